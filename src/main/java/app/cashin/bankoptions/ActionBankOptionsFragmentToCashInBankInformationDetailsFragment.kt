/*
 * Describes the navigation action from the bank options screen to the bank information details
 * screen. It packs the chosen channel and bank option into the argument bundle, under the keys
 * "cash_in_channel" and "bank_option".
 */
package app.cashin.bankoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel

data class ActionBankOptionsFragmentToCashInBankInformationDetailsFragment(
    val cashInChannel: CashInChannel,
    val bankOption: Int
) : NavDirections {
    override val actionId: Int = R.id.action_bankOptionsFragment_to_cashInBankInformationDetailsFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // The check tests the declared class, not the value, so the same branch is taken on
            // every call. A Parcelable channel goes in through putParcelable, otherwise a
            // Serializable one through putSerializable, and a class that is neither makes every
            // read of arguments throw.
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
            this@apply.putInt("bank_option", this@ActionBankOptionsFragmentToCashInBankInformationDetailsFragment.bankOption)
        }
}
