package bankoptions

import androidx.navigation.NavDirections
import app.cashin.bankoptions.ActionBankOptionsFragmentToCashInBankInformationDetailsFragment
import app.cashin.bankoptions.ActionBankOptionsFragmentToCashInFragment
import app.cashin.bankoptions.ActionBankOptionsFragmentToCashInInputFragment
import app.cashin.bankoptions.ActionBankOptionsFragmentToWebViewFragment
import app.cashin.bankoptions.BankOptionsToInstructionsDirections
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * The actions that leave a bank's options screen (graph_cash_in).
 */
class BankOptionsFragmentDirections private constructor() {
    companion object {
        /**
         * The bank's online-banking page for [bankOption]: 0 links an account, 1 is the direct
         * top-up.
         */
        fun actionBankOptionsToBankWebView(
            bankData: GetBankUrlResponse,
            cashInChannel: CashInChannel,
            bankOption: Int
        ): NavDirections = ActionBankOptionsFragmentToWebViewFragment(
            bankData, cashInChannel, bankOption, null
        )

        /**
         * Cash in from the bank's linked accounts; the cash-in screen loads [linkedAccounts] of the
         * bank itself, so only the channel and the linking mode travel.
         */
        fun actionBankOptionsToDirectBank(
            cashInChannel: CashInChannel,
            linkedAccounts: Array<LinkedBankAccount>,
            skipInstructions: Boolean
        ): NavDirections = ActionBankOptionsFragmentToCashInFragment(
            cashInChannel, if (skipInstructions) 1 else 0, null
        )

        fun actionBankOptionsToBankInformationDetails(
            cashInChannel: CashInChannel,
            bankOption: Int = 0
        ): NavDirections = ActionBankOptionsFragmentToCashInBankInformationDetailsFragment(cashInChannel, bankOption)

        fun actionBankOptionsToCashIn(cashInChannel: CashInChannel): NavDirections =
            ActionBankOptionsFragmentToCashInFragment(cashInChannel, 0, null)

        fun actionBankOptionsToCashInInput(cashInType: CashInType, cashInChannel: CashInChannel): NavDirections =
            ActionBankOptionsFragmentToCashInInputFragment(cashInType, cashInChannel)

        /**
         * The instructions of one bank option, shown on the transaction instruction screen.
         */
        fun bankOptionsToInstructions(
            service: String,
            koinKey: String,
            imagePath: CashInRequest?,
            cashInChannel: CashInChannel?,
            navigateToEnterAmount: Boolean = false,
            instruction: TransactionDetails? = null,
            enabledSingleButton: Boolean = true
        ): NavDirections = BankOptionsToInstructionsDirections(
            service, koinKey, imagePath, cashInChannel, navigateToEnterAmount, instruction, enabledSingleButton
        )
    }
}
