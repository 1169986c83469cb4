/*
 * Describes the navigation action from the success screen to the cash-in screen. Each read of
 * arguments builds a fresh Bundle under the keys "cash_in_channel", "bank_option" and "bank_data".
 * The channel must be Parcelable or Serializable, or reading arguments throws. The optional bank
 * data is written only when its class is one of those two.
 */
package cashin.success

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel
import androidx.navigation.NavDirections

data class ActionSuccessFragmentToCashInFragment(
    val cashInChannel: CashInChannel,
    val bankOption: Int,
    val bankData: BankActionResponse?
) : NavDirections {
    override val actionId: Int = R.id.action_successFragment_to_cashInFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The check is on the declared class, not on the runtime value, so every call takes the
        // same branch.
        if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
            result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                throw UnsupportedOperationException(CashInChannel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("cash_in_channel", this.cashInChannel as Serializable)
        }

        result.putInt("bank_option", this.bankOption)
        // A null bankData is still written under its key, so a reader finds the key holding null.
        if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
            result.putParcelable("bank_data", this.bankData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
            // If BankActionResponse is neither Parcelable nor Serializable, "bank_data" is left
            // out without any error.
            result.putSerializable("bank_data", this.bankData as Serializable?)
        }

        return result
    }

}
