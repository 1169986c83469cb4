package transaction_summary

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

/**
 * From the summary of a cash-in from a linked bank account to its OTP step. [bankRequestJson] is
 * the request the OTP screen completes with the code.
 */
data class ActionSummaryToVerifyOtp(
    val cashInChannel: CashInChannel,
    val cashInType: CashInType,
    val amount: String,
    val bankRequestJson: String?
) : NavDirections {
    override val actionId: Int = R.id.action_cashInBankTransactionSummaryFragment_to_cashInVerifyOTPFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("cash_in_channel", cashInChannel)
            putSerializable("cash_in_type", cashInType)
            putString("amount", amount)
            putString("bank_request_json", bankRequestJson)
        }
}
