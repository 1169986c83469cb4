/*
 * Builds the navigation action from the cash-in input screen to the OTP verification screen,
 * bundling the channel, the type, the entered amount and an optional bank request JSON string.
 * Channel and type are stored as Parcelable or Serializable depending on what their declared
 * classes implement, with an exception if a class is neither. The two strings are put in directly.
 */
package cashin.input.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

data class ActionCashInInputFragmentToCashInVerifyOTPFragment(
    val cashInChannel: CashInChannel,
    val cashInType: CashInType,
    val amount: String,
    val bankRequestJson: String?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_cashInInputFragment_to_cashInVerifyOTPFragment

    override val arguments: Bundle
        get() {
            val __result = Bundle()
            // Channel is written before type here, the reverse of the e-wallet action; keys, not
            // order, identify values in the bundle.
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::
                    class.java)) {
                __result.putParcelable("cash_in_channel", this.cashInChannel as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::
                    class.java)) {
                __result.putSerializable("cash_in_channel", this.cashInChannel as
                        Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::
                class.java.name + " must implement Parcelable or Serializable or must be an "
                        + "Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(CashInType::
                    class.java)) {
                __result.putParcelable("cash_in_type", this.cashInType as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInType::
                    class.java)) {
                __result.putSerializable("cash_in_type", this.cashInType as
                        Serializable)
            } else {
                throw UnsupportedOperationException(CashInType::
                class.java.name + " must implement Parcelable or Serializable or must be an"
                        + " Enum.")
            }
            // amount is kept as the raw String from the caller, with no parsing or validation
            // here.
            __result.putString("amount", this.amount)
            // A null bankRequestJson is stored as a null entry, so the key is present even when
            // there is no JSON.
            __result.putString("bank_request_json", this.bankRequestJson)
            return __result
        }
}
