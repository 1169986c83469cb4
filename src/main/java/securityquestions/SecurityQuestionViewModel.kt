/*
 * Holds the security-question screen state as mutable flows that the load and submit extensions
 * write, each paired with a read-only view that observers collect.
 */
package securityquestions

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.core.domain.SecurityQuestion
import app.settings.SettingsRepository

class SecurityQuestionViewModel(val repository: SettingsRepository) : ViewModel() {
    /**
     * The pair carries the in-progress flag and a key naming the operation that is running.
     */
    val loadingState: MutableStateFlow<Pair<Boolean, String>> = MutableStateFlow(Pair(false, ""))
    val loading: StateFlow<Pair<Boolean, String>> = loadingState.asStateFlow()
    val errorState: MutableStateFlow<String?> = MutableStateFlow(null)
    val error: StateFlow<String?> = errorState.asStateFlow()
    val questionsState: MutableStateFlow<List<SecurityQuestion>> = MutableStateFlow(emptyList())
    val questions: StateFlow<List<SecurityQuestion>> = questionsState.asStateFlow()
    /**
     * There is no replay or buffer: a submit result emitted while nobody collects is lost, and
     * emit suspends until the current collectors take it.
     */
    val submitChannel = MutableSharedFlow<Boolean>()
    val submitEvents: SharedFlow<Boolean> = submitChannel.asSharedFlow()
}
