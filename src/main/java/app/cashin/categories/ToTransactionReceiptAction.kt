/*
 * Navigation directions to the transaction receipt graph. Every field has a default, so
 * ToTransactionReceiptAction() sends service "PAY_BILLS" with null code and data. Each read of
 * arguments builds a new Bundle in which "service" and "code" are always set.
 */
package app.cashin.categories

import android.os.Bundle
import android.os.Parcelable
import app.nav.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails

data class ToTransactionReceiptAction(
    val service: String = "PAY_BILLS",
    val code: String? = null,
    val data: TransactionDetails? = null
) : NavDirections {
    override val actionId = R.id.action_cashInCategoriesFragment_to_graph_transaction_receipt
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("service", this.service)
            result.putString("code", this.code)
            // Null data is stored as a null value. If TransactionDetails is neither kind, "data"
            // is left out instead of throwing.
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("data", this.data as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("data", this.data as Serializable?)
            }
            return result
        }

    override fun toString(): String =
        "ActionCashInCategoriesFragmentToGraphTransactionReceipt(service=$service, code=$code, data=$data)"
}
