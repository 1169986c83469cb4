package transaction.instruction

import androidx.navigation.NavDirections
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * The instruction screen's directions to OTP verification of data for service (see
 * ActionTransactionInstructionToTransactionVerifyOTPFragment).
 */
class TransactionFormDirections(
    service: String,
    id: Int,
    data: TransactionDetails,
    receiverPhone: String,
    code: String?,
    token: String?,
    serviceDetail: String?,
    notShowFavorite: Boolean,
    fromFavoriteBiller: Boolean
) : NavDirections by ActionTransactionInstructionToTransactionVerifyOTPFragment(
    service, id, data, receiverPhone, code, token, serviceDetail, notShowFavorite, fromFavoriteBiller
)
