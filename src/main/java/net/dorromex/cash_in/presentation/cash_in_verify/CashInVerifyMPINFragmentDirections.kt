package net.dorromex.cash_in.presentation.cash_in_verify

import androidx.navigation.NavDirections
import app.cashin.otp.ActionCashInVerifyMPINFragmentToCashInEWalletFragment
import app.cashin.otp.ActionCashInVerifyMPINFragmentToTransactionInstructionFragment
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * The actions that leave the MPIN step of a cash-in (graph_cash_in).
 */
class CashInVerifyMPINFragmentDirections private constructor() {
    companion object {
        fun actionCashInVerifyMPINFragmentToCashInEWalletFragment(
            cashInType: CashInType,
            cashInRequest: CashInRequest,
            cashInChannel: CashInChannel
        ): NavDirections = ActionCashInVerifyMPINFragmentToCashInEWalletFragment(cashInType, cashInRequest, cashInChannel)

        fun actionCashInVerifyMPINFragmentToTransactionInstructionFragment(
            service: String,
            koinKey: String,
            cashInRequest: CashInRequest?,
            cashInChannel: CashInChannel?,
            showGeoLocation: Boolean = true,
            transactionDetails: TransactionDetails? = null
        ): NavDirections = ActionCashInVerifyMPINFragmentToTransactionInstructionFragment(
            service, koinKey, cashInRequest, cashInChannel, showGeoLocation, transactionDetails
        )
    }
}
