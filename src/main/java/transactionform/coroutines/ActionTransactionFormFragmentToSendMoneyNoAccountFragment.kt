/*
 * Navigation action from the transaction form to the send-money-no-account screen, which bundles
 * the service, id, optional code and transaction details under the string keys the destination
 * reads back.
 */
package transactionform.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails

data class ActionTransactionFormFragmentToSendMoneyNoAccountFragment(
    val service: String,
    val id: Int,
    val data: TransactionDetails,
    val code: String?
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_transactionFormFragment_to_sendMoneyNoAccountFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("service", this.service)
            result.putInt("id", this.id)
            // A null code is still written as a null entry, so the "code" key is present either
            // way.
            result.putString("code", this.code)
            // The reflection check prefers Parcelable over Serializable when both apply, and
            // because the data argument is required, a type that implements neither makes the
            // getter throw.
            if(Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if(Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result;
        }
}
