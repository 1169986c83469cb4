/*
 * Requests a new OTP with the given params and puts any error message into the error state; the
 * loading flag is cleared afterwards whatever the status.
 */
package app.cashin.otp

import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status

internal suspend fun ResendUnionBankOtpContinuation(viewModel: CashInVerifyViewModel, params: RequestParams) {
    viewModel.repository.requestUnionBankOtp(params).also { resource ->
        when (resource.status) {
            Status.ERROR -> {
                if (resource.message != null) {
                    viewModel.mutableErrorMessage.value = resource.message!!
                }
            }
            else -> {
            }
        }
        viewModel.mutableLoading.value = false
    }
}
