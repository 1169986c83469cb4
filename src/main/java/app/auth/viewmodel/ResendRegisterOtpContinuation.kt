/*
 * Requests a fresh registration OTP through registerRepository. It publishes success or the error
 * message, and resets registerSuccess to false whatever the status.
 */
package app.auth.viewmodel

import net.dorromex.core.data.network.repository.Status

public suspend fun AuthViewModel.resendRegisterOtp(
  phone: String
) {
  val result = registerRepository.requestOtp(phone)
        when (result.status) {
            // Also signals success through zenreTraSent, like the other resend paths.
            Status.SUCCESS -> zenreTraSent.setValue(Unit)
            Status.ERROR -> {
                // Errors without a message leave loginError untouched.
                result.message?.let { loginError.setValue(it) }
            }
            else -> {}
        }
        registerSuccess.setValue(false)
}
