/*
 * Carries the arguments for the navigation action from the web view screen to the success screen,
 * as a NavDirections. arguments builds a new Bundle on each read, with the channel under
 * cash_in_channel and the optional bank response under bank_data. equals and hashCode use both
 * properties.
 */
package cash_in.bank.web_view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel

class ActionWebViewFragmentToSuccessFragment(
    val cashInChannel: CashInChannel,
    val bankData: BankActionResponse?
) : NavDirections {
    override val actionId: Int = R.id.action_webViewFragment_to_successFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a type that implements both goes through
            // putParcelable. A type with neither makes the getter throw.
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike the channel, there is no throwing branch here: if BankActionResponse were
            // neither Parcelable nor Serializable, bank_data would be left out of the Bundle. A
            // null bankData is stored as a null value.
            if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putParcelable("bank_data", bankData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putSerializable("bank_data", bankData as Serializable?)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionWebViewFragmentToSuccessFragment) return false

        return if (cashInChannel != other.cashInChannel) {
            false
        } else bankData == other.bankData
    }

    override fun hashCode(): Int {
        var result = cashInChannel.hashCode()
        result = 31 * result + (bankData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionWebViewFragmentToSuccessFragment(cashInChannel=" + cashInChannel + ", " +
            "bankData=" + bankData + ")"
    }
}
