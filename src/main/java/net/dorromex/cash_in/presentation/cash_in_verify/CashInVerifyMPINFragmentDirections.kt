package net.dorromex.cash_in.presentation.cash_in_verify

import app.cashin.otp.ActionCashInVerifyMPINFragmentToCashInEWalletFragment
import app.cashin.otp.ActionCashInVerifyMPINFragmentToTransactionInstructionFragment

/**
 * The actions that leave the MPIN step of a cash-in (graph_cash_in); each builds its action from
 * all of the action's arguments.
 */
class CashInVerifyMPINFragmentDirections private constructor() {
    companion object {
        val actionCashInVerifyMPINFragmentToCashInEWalletFragment = ::ActionCashInVerifyMPINFragmentToCashInEWalletFragment

        val actionCashInVerifyMPINFragmentToTransactionInstructionFragment =
            ::ActionCashInVerifyMPINFragmentToTransactionInstructionFragment
    }
}
