package net.dorromex.transaction_form.presentation.transaction_instruction

import transaction.instruction.TransactionFormDirections

/**
 * Navigation from the instruction screen: to the OTP step that confirms a cancellation request
 * (built from all nine arguments of TransactionFormDirections).
 */
class TransactionInstructionFragmentDirections private constructor() {
    companion object {
        val actionInstructionsToOtpVerification = ::TransactionFormDirections
    }
}
