/*
 * Holds the SMS notification screen's state as read-only flows. Each is backed by an internal
 * mutable flow that the toggle extension in the same module writes to.
 */
package notification

import androidx.lifecycle.ViewModel
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationSettingViewModel (
    internal val repository: SettingsRepository
) : ViewModel() {

    internal val smsEnabledState = MutableStateFlow(false)
    val smsEnabled: StateFlow<Boolean> = smsEnabledState.asStateFlow()

    internal val errorState = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorState.asStateFlow()

    /**
     * With no replay or buffer, outcomes emitted while nothing collects are lost, and emit waits
     * for any active collectors.
     */
    internal val toggleChannel = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>()
    val toggleFlow = toggleChannel.asSharedFlow()

}
