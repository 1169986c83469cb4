/*
 * Sends the SMS notification choice to the server in viewModelScope. It reports success or failure
 * through toggleChannel and errorState, and saves the choice locally only after a successful
 * response.
 */
package notification

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.settings.data.model.UserSettingsRequest

fun NotificationSettingViewModel.toggleSMSNotification(enabled: Boolean) = viewModelScope.launch {
        // The flag goes true while the request runs, whatever value enabled has.
        smsEnabledState.emit(true)
        val response = repository.updateUserSettings(UserSettingsRequest(enabled))
        when (response.status) {
            Status.SUCCESS -> {
                toggleChannel.emit(true)
                repository.preference.setSmsNotificationEnabled(enabled)
            }
            Status.ERROR ->{
                toggleChannel.emit(false)
                // A StateFlow skips a value equal to its current one, so the same message twice in
                // a row is not re-sent.
                response.message?.let {
                    errorState.emit(it)
                }
            }
            else -> {}
        }
        // Cleared for every outcome once the request is handled
        smsEnabledState.emit(false)
    }
