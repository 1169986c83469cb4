/*
 * Describes a navigation action from the cash-in screen to the bank transaction summary screen,
 * bundling the channel, the summary data, a bank option and an optional bank action response.
 * arguments writes each value under its own key. The two required objects are stored as Parcelable
 * or else Serializable, and reading arguments throws when a type supports neither. equals,
 * hashCode and toString use all four constructor values in declaration order, so actions carrying
 * the same data compare equal and hash alike.
 */
package app.cashin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R.id as ViewIds
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.cash_in.domain.CashInBankTransactionSummaryData
import net.dorromex.core.domain.CashInChannel
import java.io.Serializable

class ActionToBankTransactionSummary(
    val cashInChannel: CashInChannel,
    val cashInBankTransactionSummaryData: CashInBankTransactionSummaryData,
    val bankOption: Int = 0,
    val bankData: BankActionResponse? = null,
) : NavDirections {

    override val actionId = ViewIds.action_cashInFragment_to_cashInBankTransactionSummaryFragment

    /**
     * The suppression silences the compiler's warning about casting these domain types to
     * Parcelable. The runtime isAssignableFrom check in front of each cast decides which cast
     * actually runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The summary data follows the same rule as the channel: Parcelable first, then
            // Serializable, otherwise reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(CashInBankTransactionSummaryData::class.java)) {
                result.putParcelable("cash_in_bank_transaction_summary_data", this.cashInBankTransactionSummaryData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInBankTransactionSummaryData::class.java)) {
                result.putSerializable("cash_in_bank_transaction_summary_data", this.cashInBankTransactionSummaryData as Serializable)
            } else {
                throw UnsupportedOperationException(CashInBankTransactionSummaryData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("bank_option", this.bankOption)
            // bank_data has no throwing else branch, unlike the required values: when
            // BankActionResponse is neither Parcelable nor Serializable, the key is left out. A
            // null bankData passes through the nullable cast and is stored as a key that maps to
            // null, which CashInFragmentArgs.fromBundle reads back as null.
            if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putParcelable("bank_data", this.bankData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putSerializable("bank_data", this.bankData as Serializable?)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is ActionToBankTransactionSummary) {
            return false
        }
        if (this.cashInChannel != other.cashInChannel) {
            return false
        }
        if (this.cashInBankTransactionSummaryData != other.cashInBankTransactionSummaryData) {
            return false
        }
        if (this.bankOption != other.bankOption) {
            return false
        }
        // bankData takes part in equality, so two actions that differ only in whether bank data is
        // present are not equal.
        if (this.bankData != other.bankData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.cashInChannel.hashCode()
        result = 31 * result + this.cashInBankTransactionSummaryData.hashCode()
        result = 31 * result + this.bankOption
        // A null bankData contributes 0. For example, a running result of 7 with no bank data
        // gives 31*7 = 217.
        return 31 * result + (if (this.bankData != null) this.bankData.hashCode() else 0)
    }

    override fun toString(): String {
        return "ActionCashInFragmentToCashInBankTransactionSummaryFragment(cashInChannel=" + this.cashInChannel + ", cashInBankTransactionSummaryData=" + this.cashInBankTransactionSummaryData + ", bankOption=" + this.bankOption + ", bankData=" + this.bankData + ")"
    }
}
