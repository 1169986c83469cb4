package app.cashin3

import app.cashin.j
import kotlinx.coroutines.CoroutineScope

import net.dorromex.core.data.network.repository.Status

// Requests an OTP for the entered bank details and publishes the outcome to the view model.
class VerifyAllBankInfoCoroutine(
    val viewModel: CashInViewModel,
    val bankCode: String,
    val accountNumber: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val birthDate: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val otpRepository = viewModel.otpRepository
        val resource = otpRepository.verifyAllBankInfoAndRequestOtp(bankCode, accountNumber, firstName, middleName, lastName, birthDate)
        // Any other status is ignored. A null payload or message publishes nothing.
        when (resource.status) {
            Status.SUCCESS -> {
                val otpResponse = resource.data
                if (otpResponse != null) {
                    viewModel.mutableOtpResponse.j(otpResponse)
                }
            }
            Status.ERROR -> {
                val message = resource.message
                if (message != null) {
                    viewModel.mutableError.j(message)
                }
            }
            else -> {}
        }
        // Loading is cleared after every handled status, including ignored ones.
        viewModel.mutableLoading.j(false)
    }
}
