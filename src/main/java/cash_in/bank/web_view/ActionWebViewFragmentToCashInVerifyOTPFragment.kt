/*
 * Carries the arguments for the navigation action from the web view screen to the cash-in OTP
 * verification screen, as a NavDirections that the Navigation library passes to navigate. The
 * library reads actionId to pick the destination. It calls arguments to build a fresh Bundle each
 * time, keyed by the names the destination reads back. equals and hashCode compare all four
 * properties, so two directions built from equal values count as the same.
 */
package cash_in.bank.web_view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

class ActionWebViewFragmentToCashInVerifyOTPFragment(
    val cashInChannel: CashInChannel,
    val cashInType: CashInType,
    val amount: String,
    val bankRequestJson: String?
) : NavDirections {
    override val actionId: Int = R.id.action_webViewFragment_to_cashInVerifyOTPFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a type that implements both is stored
            // as Parcelable. A Java enum is Serializable and lands in the second branch, and any
            // other type makes building the Bundle fail.
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(CashInType::class.java)) {
                result.putParcelable("cash_in_type", cashInType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInType::class.java)) {
                result.putSerializable("cash_in_type", cashInType as Serializable)
            } else {
                throw UnsupportedOperationException(CashInType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("amount", amount)
            // This is stored even when null, so the key is present with a null value.
            result.putString("bank_request_json", bankRequestJson)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionWebViewFragmentToCashInVerifyOTPFragment) return false

        return if (cashInChannel != other.cashInChannel) {
            false
        } else if (cashInType != other.cashInType) {
            false
        } else if (amount != other.amount) {
            false
        } else bankRequestJson == other.bankRequestJson
    }

    override fun hashCode(): Int {
        var result = cashInChannel.hashCode()
        // This is a standard 31-multiplier combine: with hashes 1, 2 and 3 and a null
        // bankRequestJson, ((1*31+2)*31+3)*31+0 gives 31806.
        result = 31 * result + cashInType.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (bankRequestJson?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionWebViewFragmentToCashInVerifyOTPFragment(cashInChannel=" + cashInChannel + ", " +
            "cashInType=" + cashInType + ", " +
            "amount=" + amount + ", " +
            "bankRequestJson=" + bankRequestJson + ")"
    }
}
