package app.auth.viewmodel

import net.dorromex.core.data.network.repository.Status

public suspend fun AuthViewModel.resendPairDevicePinOtp(
  phone: String
) {
  val result = loginRepository.sendPairedDeviceOTP(phone)
        when (result.status) {
            // Success reuses the zenreTraSent signal, the same one the forgot-pin resend uses.
            Status.SUCCESS -> zenreTraSent.setValue(Unit)
            Status.ERROR -> {
                result.message?.let { loginError.setValue(it) }
            }
            else -> {}
        }
        registerSuccess.setValue(false)
}
