/*
 * Holds the terms screen state: getTosContent and acceptTermsOfService raise the loading flag,
 * then launch a helper coroutine in viewModelScope that calls the repository and writes the result
 * back through the internal mutable fields.
 */
package app.kyc.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.repository.TermsOfServiceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TermsOfServiceViewModel(
    internal val repository: TermsOfServiceRepository
) : ViewModel() {

    /**
     * The internal mutable fields are written by GetTOSContentCoroutine and AcceptTOSCoroutine,
     * and the public read-only views expose them to the UI.
     */
    @JvmField internal val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    internal val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableIsLoading

    internal val mutableTosContent = MutableStateFlow<String?>(null)
    val tosContent: StateFlow<String?> = mutableTosContent.asStateFlow()

    @JvmField internal val mutableAccepted = MutableLiveData<Boolean>()
    val accepted: LiveData<Boolean> = mutableAccepted

    fun getTosContent(type: String, language: String) {
        // Set on the calling thread before the launch, because the coroutine clears it when it
        // finishes.
        mutableIsLoading.value = true
        viewModelScope.launch { GetTOSContentCoroutine(this@TermsOfServiceViewModel, language, type)() }
    }

    fun acceptTermsOfService() {
        mutableIsLoading.value = true
        viewModelScope.launch { AcceptTOSCoroutine(this@TermsOfServiceViewModel)() }
    }
}
