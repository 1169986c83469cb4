/*
 * Confirms a login OTP with phone, pin and otp, then routes the result to the view model's
 * LiveData.
 */
package app.auth.viewmodel

import net.dorromex.core.data.network.repository.Status

public suspend fun AuthViewModel.confirmLoginWithOTP(
  phone: String,
  pin: String,
  otp: String
) {
  val result = loginRepository.confirmLogin(
            phone, pin, otp
        )
        when (result.status) {
            Status.SUCCESS -> {
                result.data?.apply {
                    // `== true` treats a null flag as false, which leads to loginSuccess.
                    if (user.isNewPinRequired == true)
                        pinMessage.postValue(pin)
                    else loginSuccess.postValue(true)
                }
            }
            Status.ERROR -> {
                result.message?.let { loginError.postValue(it) }
                // Error code 406 also fires resetEvent, in addition to any message already posted.
                if (result.exception?.errorResponse?.errorCode == 406) resetEvent.value = Unit
            }
            else -> {}
        }
        registerSuccess.postValue(false)
}
