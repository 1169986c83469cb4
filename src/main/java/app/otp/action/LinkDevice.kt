/*
 * Handles linking the current device through the shared OTP screen as a VerifyOtpHandler at step
 * 6. onOtpResent submits the entered code with the input's device name through linkDevice.
 * onOtpFailed and onOtpExpired both ask for a new device-linking OTP. onOtpCancelled subscribes
 * the fragment to the OTP message, connection and link-success streams, and a connection event
 * navigates to the device-connected screen.
 */
package app.otp.action

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.callbacks2.OtpMessageObserver
import app.otp.listeners.VerifyOtpLoadingObserver
import app.otp.listeners.VerifyOtpViewModel
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment
import net.dorromex.otp.util.OtpOperationInput
import otp.verify.VerifyOtpHandler
import binding.OtpVerifyView

/**
 * As a data class, two handlers are equal when their operation inputs are equal.
 */
data class LinkDevice(
    val otpOperationInput: OtpOperationInput.LinkDeviceInput
) : VerifyOtpHandler {
    override val step: Int get() = 6

    override fun onOtpResent(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel,
    ) {
        val deviceName = otpOperationInput.deviceName
        // The code is taken as typed, without trimming.
        val otpCode = binding.otpInput.text.toString()

        viewModel.isLoading.postValue(true)
        viewModel.linkDevice(
            deviceName,
            otpCode
        )
    }

    override fun onOtpAccepted(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {

    }

    override fun onOtpFailed(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        // Unlike onOtpResent, this does not raise isLoading before the request.
        viewModel.sendDeviceLinkingOtp()
    }

    override fun onOtpExpired(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        viewModel.sendDeviceLinkingOtp()
    }

    override fun onOtpCancelled(
        fragment: VerifyOtpFragment,
        binding: OtpVerifyView,
        viewModel: VerifyOtpViewModel
    ) {
        // OtpMessageObserver gets the OTP view as well as the fragment, so it can act on the input
        // view.
        viewModel.otpMessage.observe(fragment, OtpMessageObserver(binding, fragment))
        // The emitted value is ignored, and any emission triggers the navigation.
        viewModel.deviceConnected.observe(fragment) {
            fragment.navigateToDeviceConnected()
        }
        viewModel.linkSuccess.observe(
            fragment, VerifyOtpLoadingObserver(
                fragment
            )
        )
    }
}
