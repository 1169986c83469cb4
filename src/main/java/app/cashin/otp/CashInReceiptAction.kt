/*
 * Describes the navigation step from the OTP verify screen into the transaction receipt graph,
 * passing a service, a code and the transaction details. Every property has a default, so
 * CashInReceiptAction() with no arguments targets PAY_BILLS with no code and no details.
 */
package app.cashin.otp

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavDirections

data class CashInReceiptAction(
    val service: String = "PAY_BILLS",
    val code: String? = null,
    val transactionDetails: TransactionDetails? = null
) : NavDirections {

    override val actionId: Int = R.id.action_cashInVerifyOTPFragment_to_graph_transaction_receipt

    /**
     * Returns the complete set of arguments the destination will receive
     * for this navigation action, in the form of a new Bundle object.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("service", service)
        result.putString("code", code)
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java))
            // The details go under the key data, not transaction_details, which matches the label
            // in toString. A null value is still written under data.
            result.putParcelable("data", transactionDetails)
        else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putSerializable("data", transactionDetails as Serializable?)
        }
        return result
    }


    override fun toString(): String =
        "ActionCashInVerifyOTPFragmentToGraphTransactionReceipt(service=$service, code=$code, " +
                "data=$transactionDetails)"
}
