/*
 * Describes a navigation action from the cash-in screen to a web view screen, carrying the bank
 * URL response, the channel, a bank option and an optional amount string. arguments packs these
 * into the Bundle that the destination reads, under the keys bank_data, cash_in_channel,
 * bank_option and amount. Both object values must be Parcelable or Serializable, or reading
 * arguments throws. equals and hashCode use all four fields in declaration order.
 */
package app.cashin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R.id as ViewIds
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.domain.CashInChannel
import java.io.Serializable

class ActionToWebView(
    val bankData: GetBankUrlResponse,
    val cashInChannel: CashInChannel,
    val bankOption: Int = 0,
    val amount: String? = null,
) : NavDirections {

    override val actionId = ViewIds.action_cashInFragment_to_webViewFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each object type is checked at runtime, and Parcelable wins over Serializable. A
            // type that supports neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(GetBankUrlResponse::class.java)) {
                result.putParcelable("bank_data", this.bankData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GetBankUrlResponse::class.java)) {
                result.putSerializable("bank_data", this.bankData as Serializable)
            } else {
                throw UnsupportedOperationException(GetBankUrlResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("bank_option", this.bankOption)
            // amount is stored even when it is null, so the amount key is always present in the
            // bundle.
            result.putString("amount", this.amount)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is ActionToWebView) {
            return false
        }
        if (this.bankData != other.bankData) {
            return false
        }
        if (this.cashInChannel != other.cashInChannel) {
            return false
        }
        if (this.bankOption != other.bankOption) {
            return false
        }
        // Amounts are compared as strings, so "5" and "5.00" make the actions unequal.
        if (this.amount != other.amount) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.bankData.hashCode()
        result = 31 * result + this.cashInChannel.hashCode()
        result = 31 * result + this.bankOption
        // A null amount adds 0. For example, a running result of 100 with no amount gives a hash
        // of 3100.
        return 31 * result + (this.amount?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ActionCashInFragmentToWebViewFragment(bankData=" + this.bankData + ", cashInChannel=" + this.cashInChannel + ", bankOption=" + this.bankOption + ", amount=" + this.amount + ")"
    }
}
