/*
 * Confirms a registration OTP through registerRepository. It publishes the token or the error
 * message, then always posts false to registerSuccess.
 */
package app.auth.viewmodel

import net.dorromex.core.data.network.repository.Status

public suspend fun AuthViewModel.confirmRegisterOTP(
  phone: String,
  otp: String
) {
  val result = registerRepository.confirmOtp(
            otp = otp, mobile = phone
        )
        when (result.status) {
            // A missing response or token is published as an empty string.
            Status.SUCCESS -> { val token = (result.data?.token) ?: ""
                loginMessage.setValue(token)
            }
            Status.ERROR -> {
                result.message?.let { loginError.postValue(it) }
            }
            else -> {}
        }
        registerSuccess.postValue(false)
}
