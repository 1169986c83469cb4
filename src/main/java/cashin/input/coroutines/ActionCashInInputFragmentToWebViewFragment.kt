/*
 * Builds the navigation action from the cash-in input screen to a web view screen. It bundles the
 * bank URL response, the channel, an integer bank option and an optional amount string. The two
 * objects are stored as Parcelable or Serializable according to their declared classes, and the
 * getter throws if either class implements neither.
 */
package cashin.input.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.domain.CashInChannel

data class ActionCashInInputFragmentToWebViewFragment(
    val bankData: GetBankUrlResponse,
    val cashInChannel: CashInChannel,
    val bankOption: Int,
    val amount: String?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_cashInInputFragment_to_webViewFragment

    override val arguments: Bundle
        get() {
            val __result = Bundle()
            // Parcelable is tested first, so a class implementing both interfaces is written with
            // putParcelable.
            if (Parcelable::class.java.isAssignableFrom(GetBankUrlResponse::
                    class.java)) {
                __result.putParcelable("bank_data", this.bankData as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GetBankUrlResponse::
                    class.java)) {
                __result.putSerializable("bank_data", this.bankData as
                        Serializable)
            } else {
                throw UnsupportedOperationException(GetBankUrlResponse::
                class.java.name + " must implement Parcelable or Serializable or must be an"
                        + " Enum.")
            }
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
            // bankOption is a plain int passed through unchanged; its meaning is not interpreted
            // here.
            __result.putInt("bank_option", this.bankOption)
            // A null amount is written as a null entry, so the key exists either way.
            __result.putString("amount", this.amount)
            return __result
        }
}
