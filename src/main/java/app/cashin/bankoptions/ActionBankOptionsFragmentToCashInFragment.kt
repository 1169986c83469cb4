/*
 * Builds the navigation action from the bank options screen to the cash-in screen. Each read of
 * arguments writes the channel, the selected bank option and an optional bank response into a new
 * Bundle. Each object goes under a fixed key, with the Parcelable or Serializable put method
 * chosen from its declared class.
 */
package app.cashin.bankoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel

data class ActionBankOptionsFragmentToCashInFragment(
    val cashInChannel: CashInChannel,
    val bankOption: Int,
    val bankData: BankActionResponse?
) : NavDirections {
    override val actionId: Int = R.id.action_bankOptionsFragment_to_cashInFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // If the channel class fails both checks, UnsupportedOperationException is thrown, so
            // reading arguments fails rather than returning a bundle without the channel.
            if (Parcelable::class.java.isAssignableFrom(
                    CashInChannel::class.java
                )
            ) {
                this@apply.putParcelable(
                    "cash_in_channel",
                    cashInChannel as? Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(
                    CashInChannel::class.java
                )
            ) {
                this@apply.putSerializable(
                    "cash_in_channel",
                    cashInChannel as Serializable
                )
            } else {
                throw UnsupportedOperationException(
                    CashInChannel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            this@apply.putInt("bank_option", this@ActionBankOptionsFragmentToCashInFragment.bankOption)
            // bankData may be null, and either put method still stores that null under
            // "bank_data". The key is therefore present even when there is no response.
            if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                this@apply.putParcelable("bank_data", this@ActionBankOptionsFragmentToCashInFragment.bankData)
            } else if (Serializable::class.java.isAssignableFrom(
                    BankActionResponse::class.java
                )
            ) {
                this@apply.putSerializable(
                    "bank_data",
                    this@ActionBankOptionsFragmentToCashInFragment.bankData as Serializable?
                )
            }
        }
}
