package app.cashin3

import kotlinx.coroutines.CoroutineScope

import net.dorromex.core.data.network.repository.Status

// Requests an OTP for the entered bank details and publishes the outcome to the view model. The
// repository passes its arguments on by position into LinkBankPersonalInfoRequest, so the caller
// hands them over in that order (see CashInBankInformationDetailsFragment.onNextClicked).
class VerifyAllBankInfoCoroutine(
    val viewModel: CashInViewModel,
    val firstName: String,
    val lastName: String,
    val idNumber: String,
    val birthDate: String,
    val phoneNumber: String,
    val accountNumber: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val otpRepository = viewModel.otpRepository
        val resource = otpRepository.verifyAllBankInfoAndRequestOtp(firstName, lastName, idNumber, birthDate, phoneNumber, accountNumber)
        // Any other status is ignored. A null payload or message publishes nothing.
        when (resource.status) {
            Status.SUCCESS -> {
                val otpResponse = resource.data
                if (otpResponse != null) {
                    viewModel.mutableOtpResponse.postValue(otpResponse)
                }
            }
            Status.ERROR -> {
                val message = resource.message
                if (message != null) {
                    viewModel.mutableError.postValue(message)
                }
            }
            else -> {}
        }
        // Loading is cleared after every handled status, including ignored ones.
        viewModel.mutableLoading.postValue(false)
    }
}
