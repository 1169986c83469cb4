/*
 * Navigation action from the MPIN verification step to the transaction-instruction screen. It
 * carries a service name, a koinKey, an optional cash-in request, channel and transaction details,
 * and a geo-location flag, which arguments writes into a new Bundle under snake_case keys.
 */
package app.cashin.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

data class ActionCashInVerifyMPINFragmentToTransactionInstructionFragment(
    val service:String,
    val koinKey:String,
    val cashInRequest: CashInRequest?,
    val cashInChannel: CashInChannel?,
    val showGeoLocation:Boolean,
    val transactionDetails:TransactionDetails?
) : NavDirections {
    override val actionId: Int = R.id.action_cashInVerifyMPINFragment_to_transactionInstructionFragment

    override val arguments: Bundle
        get() = Bundle().also {
            it.putString("service", this.service)
            it.putString("koin_key", this.koinKey)
            // Unlike the e-wallet action, this has no else branch: a type that is neither
            // Parcelable nor Serializable leaves its key out of the bundle instead of throwing.
            when {
                // A null request is still written as a null value under the key, because the cast
                // is to a nullable type.
                Parcelable::class.java.isAssignableFrom(CashInRequest::class.java) -> it.putParcelable("cash_in_request", this.cashInRequest as Parcelable?)
                Serializable::class.java.isAssignableFrom(CashInRequest::class.java) -> it.putSerializable("cash_in_request", cashInRequest as Serializable?)
            }
            when {
                Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) -> it.putParcelable("cash_in_channel", this.cashInChannel as Parcelable?)
                Serializable::class.java.isAssignableFrom(CashInChannel::class.java) -> it.putSerializable("cash_in_channel", cashInChannel as Serializable?)
            }
            it.putBoolean("show_geo_location", this.showGeoLocation)

            when {
                Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) -> it.putParcelable("transaction_details", this.transactionDetails as Parcelable?)
                Serializable::class.java.isAssignableFrom(TransactionDetails::class.java) -> it.putSerializable("transaction_details", transactionDetails as Serializable?)
            }
        }
}
