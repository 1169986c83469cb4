/*
 * Requests a device-linking OTP and clears the shared action-loading flag whatever the outcome. It
 * then publishes isDeviceConnected from a successful response, or the server's message on error.
 */
package app.devices

/**
 * Sends the device-linking OTP request and publishes whether the device is already connected.
 */

internal suspend fun LinkedDevicesViewModel.sendOtpDeviceLinking() {
    val response = otpRepository.sendOtpDeviceLinking()
    actionLoading.postValue(false)

    when (response.status) {
        net.dorromex.core.data.network.repository.Status.SUCCESS -> {
            if (response.data != null) {
                // A null body leaves deviceConnected unchanged, so observers keep its previous
                // value.
                deviceConnected.postValue(response.data.isDeviceConnected)
            }
        }
        net.dorromex.core.data.network.repository.Status.ERROR -> {
            val message = response.message
            if (message != null) {
                errorMessage.postValue(message)
            }
        }
        else -> {}
    }
}
