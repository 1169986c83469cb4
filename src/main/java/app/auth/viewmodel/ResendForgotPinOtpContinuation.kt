/*
 * Asks zenreTraRepository to resend the forgot-pin OTP. It signals success on zenreTraSent, then
 * sets registerSuccess to false.
 */
package app.auth.viewmodel

import net.dorromex.core.data.network.repository.Status

public suspend fun AuthViewModel.resendForgotPinOtp(
  phone: String
) {
  val result = zenreTraRepository.requestOtp(phone)
        when (result.status) {
            Status.SUCCESS -> zenreTraSent.setValue(Unit)
            Status.ERROR -> {
                // Errors without a message leave loginError untouched.
                result.message?.let { loginError.setValue(it) }
            }
            else -> {}
        }
        registerSuccess.setValue(false)
}
