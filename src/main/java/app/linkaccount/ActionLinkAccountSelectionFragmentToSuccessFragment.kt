/*
 * Carries the navigation from the account-selection screen to the success screen and packs the
 * cash-in channel and the optional bank response into a Bundle. Each value is stored as Parcelable
 * if its class implements that, and otherwise as Serializable.
 */
package app.linkaccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel

data class ActionLinkAccountSelectionFragmentToSuccessFragment(
    val cashInChannel: CashInChannel,
    val bankData: BankActionResponse?
) : NavDirections {

    override val actionId : Int
        get() = R.id.action_linkAccountSelectionFragment_to_successFragment

    override val arguments : Bundle
        get() {
            val result = Bundle()
            // The check looks at the declared class; if CashInChannel is neither Parcelable nor
            // Serializable, reading arguments throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike cashInChannel, if BankActionResponse is neither kind the key is simply left
            // out, and a null bankData is stored as null.
            if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putParcelable("bank_data", bankData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putSerializable("bank_data", bankData as Serializable?)
            }
            return result
        }
}
