/*
 * Describes a navigation action from the cash-in screen to the bank information details screen,
 * carrying a cash-in channel and a bank option. The navigation component reads actionId to choose
 * the destination and reads arguments to build the Bundle that the destination receives under the
 * keys cash_in_channel and bank_option. equals and hashCode compare both values, so two actions
 * built from equal data are interchangeable.
 */
package app.cashin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R.id as ViewIds
import net.dorromex.core.domain.CashInChannel
import java.io.Serializable

class ActionToBankInformationDetails(
    val cashInChannel: CashInChannel,
    val bankOption: Int = 0
) : NavDirections
{

    override val actionId = ViewIds.action_cashInFragment_to_cashInBankInformationDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The channel type is checked at runtime, and Parcelable is tried before Serializable.
            // If the type supports neither, every read of arguments throws, because the check
            // depends only on the class and never on the instance.
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(
                    CashInChannel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // bank_option is always written, including the default 0, so the receiving side always
            // finds the key.
            result.putInt("bank_option", this.bankOption)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionToBankInformationDetails) return false
        if (cashInChannel != other.cashInChannel) return false
        if (bankOption != other.bankOption) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cashInChannel.hashCode()
        // This uses the usual 31-multiplier mix. For example, a channel hash of 10 with bankOption
        // 2 gives 31*10+2 = 312.
        result = 31 * result + bankOption
        return result
    }

    override fun toString(): String {
        return "ActionCashInFragmentToCashInBankInformationDetailsFragment(cashInChannel=$cashInChannel, bankOption=$bankOption)"
    }
}
