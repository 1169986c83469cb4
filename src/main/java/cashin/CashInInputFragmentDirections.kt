/*
 * Builds the NavDirections for each way out of the cash-in amount screen. Each factory passes its
 * arguments, in order, to the action class whose name follows its own, and supplies defaults so
 * callers can leave out the optional ones.
 */
package cashin

import androidx.navigation.NavDirections
import cashin.input.coroutines.ActionCashInInputFragmentToCashInEWalletFragment
import cashin.input.coroutines.ActionCashInInputFragmentToCashInVerifyOTPFragment
import cashin.input.coroutines.ActionCashInInputFragmentToGraphTransactionInstruction
import cashin.input.coroutines.ActionCashInInputFragmentToWebViewFragment
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * The actions that leave the cash-in amount screen (graph_cash_in).
 */
class CashInInputFragmentDirections private constructor() {
    companion object {
        // This action serves the direct load from a bank (option 1) alone.
        fun actionCashInInputFragmentToWebViewFragment(
            bankData: GetBankUrlResponse,
            cashInChannel: CashInChannel,
            bankOption: Int = 1,
            amount: String? = null
        ): NavDirections = ActionCashInInputFragmentToWebViewFragment(bankData, cashInChannel, bankOption, amount)

        /**
         * Verifying the OTP needs the channel, type and amount; bankRequestJson stays null unless
         * a caller passes one along.
         */
        fun actionCashInInputFragmentToCashInVerifyOTPFragment(
            cashInChannel: CashInChannel,
            cashInType: CashInType,
            amount: String,
            bankRequestJson: String? = null
        ): NavDirections = ActionCashInInputFragmentToCashInVerifyOTPFragment(cashInChannel, cashInType, amount, bankRequestJson)

        /**
         * Opens the transaction instruction graph. The request and channel may be null, and
         * showGeoLocation stays true unless a caller turns it off.
         */
        fun actionCashInInputFragmentToGraphTransactionInstruction(
            service: String,
            koinKey: String,
            cashInRequest: CashInRequest?,
            cashInChannel: CashInChannel?,
            showGeoLocation: Boolean = true,
            transactionDetails: TransactionDetails? = null
        ): NavDirections = ActionCashInInputFragmentToGraphTransactionInstruction(
            service, koinKey, cashInRequest, cashInChannel, showGeoLocation, transactionDetails
        )

        /**
         * Unlike the other factories, this one has no nullable or defaulted arguments, so every
         * caller must supply a CashInRequest and a channel.
         */
        fun actionCashInInputFragmentToCashInEWalletFragment(
            cashInType: CashInType,
            cashInRequest: CashInRequest,
            cashInChannel: CashInChannel
        ): NavDirections = ActionCashInInputFragmentToCashInEWalletFragment(cashInType, cashInRequest, cashInChannel)
    }
}
