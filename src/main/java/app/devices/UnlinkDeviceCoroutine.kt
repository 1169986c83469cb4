/*
 * Asks the settings repository to unlink a device, sending its id as a string, and clears action
 * loading once the call returns.
 */
package app.devices

import net.dorromex.settings.domain.LinkedDevice

/**
 * Unlinks the given device by its id and reloads the list on success.
 */

internal suspend fun LinkedDevicesViewModel.unlinkDevice(device: LinkedDevice) {
    val response = repository.unlinkDevice(device.id.toString())
    actionLoading.postValue(false)

    when (response.status) {
        // A success reloads page one with the default INITIAL indicator, replacing the whole list
        // instead of removing the row locally.
        net.dorromex.core.data.network.repository.Status.SUCCESS -> loadLinkedDevices()
        net.dorromex.core.data.network.repository.Status.ERROR -> {
            indicator.postValue(null)
            val message = response.message
            if (message != null) {
                errorMessage.postValue(message)
            }
        }
        else -> {}
    }
}
