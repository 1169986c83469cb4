/*
 * Carries the three arguments for the navigation action from the OTP verification screen to the
 * transaction web view screen. When the navigation library reads arguments, it packs them into a
 * Bundle under the keys data, service and transaction_details, and the receiving screen must read
 * those same keys.
 */
package app.transaction.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.transaction_form.data.model.CashInBankResponse
import net.dorromex.transaction_form.domain.TransactionDetails
import java.io.Serializable

data class ActionTransactionVerifyOTPFragmentToTransactionWebViewFragment(
    val data: CashInBankResponse,
    val service: String,
    val transactionDetails: TransactionDetails
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_transactionVerifyOTPFragment_to_transactionWebViewFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the class, not on the instance, so the branch taken is fixed
            // for the type. If CashInBankResponse implements neither interface, reading arguments
            // throws and no Bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(CashInBankResponse::class.java)) {
                result.putParcelable("data",(this.data as Parcelable))
            } else if (Serializable::class.java.isAssignableFrom(CashInBankResponse::class.java)) {
                result.putSerializable("data", (this.data as Serializable))
            } else {
                throw UnsupportedOperationException(
                    CashInBankResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("service", this.service)
            // The same rule holds for TransactionDetails, stored under transaction_details.
            // Parcelable is tried first, so a type that implements both is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("transaction_details", (this.transactionDetails as Parcelable))
            } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("transaction_details", (this.transactionDetails as Serializable))
            } else {
                throw UnsupportedOperationException(
                    TransactionDetails::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
}
