package net.dorromex.transaction_form.presentation.transaction_instruction

import androidx.navigation.NavDirections
import net.dorromex.transaction_form.domain.TransactionDetails
import transaction.instruction.ActionTransactionInstructionToTransactionVerifyOTPFragment

/**
 * Navigation from the instruction screen: to the OTP step that confirms a cancellation request.
 */
class TransactionInstructionFragmentDirections private constructor() {
    companion object {
        fun actionInstructionsToOtpVerification(
            service: String,
            id: Int,
            data: TransactionDetails,
            receiverPhone: String,
            code: String?,
            token: String?,
            serviceDetail: String?,
            notShowFavorite: Boolean = false,
            fromFavoriteBiller: Boolean = false,
        ): NavDirections = ActionTransactionInstructionToTransactionVerifyOTPFragment(
            service, id, data, receiverPhone, code, token, serviceDetail, notShowFavorite, fromFavoriteBiller
        )
    }
}
