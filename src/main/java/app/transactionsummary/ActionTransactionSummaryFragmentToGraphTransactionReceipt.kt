/*
 * Navigation action from the transaction summary to the receipt graph. It carries a service name
 * ("PAY_BILLS" by default), an optional code and optional TransactionDetails, and builds a new
 * Bundle each time arguments is read.
 */
package app.transactionsummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails
import java.io.Serializable

data class ActionTransactionSummaryFragmentToGraphTransactionReceipt(
    val service: String = "PAY_BILLS",
    val code: String? = null,
    val data: TransactionDetails? = null
) : NavDirections {
    override val actionId: Int = R.id.action_transactionSummaryFragment_to_graph_transaction_receipt

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("service", this.service)
            bundle.putString("code", this.code)
            // The storage form is chosen by reflection on the TransactionDetails class: Parcelable
            // is tried first, then Serializable. If neither applies, no "data" key is written. A
            // null data is still stored under "data" as a null value.
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                bundle.putParcelable("data", this.data as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                bundle.putSerializable("data", this.data as Serializable?)
            }

            return bundle
        }
}
