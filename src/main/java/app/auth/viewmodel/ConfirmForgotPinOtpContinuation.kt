/*
 * Confirms a forgot-pin OTP through zenreTraRepository. On success it publishes the returned token
 * on loginMessage, and on error it posts the message on loginError.
 */
package app.auth.viewmodel

import net.dorromex.core.data.network.repository.Status

public suspend fun AuthViewModel.confirmForgotPinOTP(
  phone: String,
  otp: String
) {
  val result = zenreTraRepository.confirmOtp(
            phone , otp
        )
        when (result.status) {
            Status.SUCCESS -> {
                // A missing response or token becomes an empty string.
                val token = (result.data?.token) ?: ""
                loginMessage.setValue(token)
            }
            Status.ERROR -> {
                result.message?.let { loginError.postValue(it) }
            }
            else -> {}
        }
        // This runs after every status, including ones not matched above.
        registerSuccess.postValue(false)
}
