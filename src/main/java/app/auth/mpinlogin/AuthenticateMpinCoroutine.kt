/*
 * Runs one MPIN login attempt for a view model, with loadingState emitting true before the attempt
 * and false after it. When checkPairedDeviceExisted returns false, it confirms the login and reads
 * the terms status. It then emits a new-PIN, up-to-date or policy event, or sets the error
 * message. Otherwise it requests a paired-device OTP and emits the pin on pinEvents.
 */
package app.auth.mpinlogin

import net.dorromex.core.data.network.repository.Status

internal class AuthenticateMpinCoroutine(
    private val viewModel: MpinLoginViewModel,
    private val mobileNumber: String,
    private val pin: String,
) {
    suspend operator fun invoke() {
        viewModel.loadingState.emit(true)

        if (!viewModel.checkPairedDeviceExisted(mobileNumber)) {
            val result = viewModel.repository.confirmLogin(mobileNumber, pin)
            // The terms status is fetched before the login result is examined, so it is requested
            // even when the login fails.
            val tosStatusResult = viewModel.repository.checkTOSStatus(mobileNumber)
            val policyStatus = tosStatusResult.data
            when (result.status) {
                Status.SUCCESS -> {
                    // A null data or user counts as no new PIN required.
                    val isNewPinRequired = result.data?.user?.isNewPinRequired == true
                    if (isNewPinRequired) {
                        viewModel.newPinRequiredEvents.emit(pin)
                    } else {
                        // Check policyStatus and display policies if needed
                        if (policyStatus == null || (!policyStatus.hasNewPolicy && !policyStatus.hasNewTOS)) {
                            viewModel.upToDateEvents.emit(true)
                        } else {
                            // The pair is ordered (hasNewPolicy, hasNewTOS); a null policy status
                            // was already treated as up to date.
                            viewModel.policyStatusEvents.emit(
                                Pair(
                                    policyStatus.hasNewPolicy, policyStatus.hasNewTOS
                                )
                            )
                        }
                    }
                }
                Status.ERROR -> {
                    result.message?.let { viewModel.errorMessage.value = it }
                }
                else -> {
                    // Do nothing
                }
            }
        } else {
            // send OTP request, then emit the pin
            viewModel.repository.sendPairedDeviceOTP(mobileNumber)
            viewModel.pinEvents.emit(pin)
        }
        viewModel.loadingState.emit(false)
    }
}
