/*
 * Holds the terms-of-service screen state: a loading flag, an error message and the loaded text.
 * Each is kept as a mutable holder that TosContentLoader writes and as a read-only view for
 * observers. loadTosContent raises loading, then hands the fetch to TosContentLoader in
 * viewModelScope.
 */
package tos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.kyc.repository.KycRepository

class TermsOfServiceViewModel(
  repository: KycRepository
) : ViewModel()
{

    val repository: KycRepository = repository

    val mutableLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableLoading


    val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError


    /**
     * Holds null until the first successful load, and a success without data emits null again.
     */
    val mutableTosContent: MutableStateFlow<String?> = MutableStateFlow(null)
    val tosContent: StateFlow<String?> = mutableTosContent.asStateFlow()

    fun loadTosContent(type: String, language: String) {
        // This uses .value, so the method must be called on the main thread, and loading is raised
        // before the coroutine starts.
        mutableLoading.value = true
        // Each call starts an independent load, and the load is cancelled if the ViewModel is
        // cleared.
        viewModelScope.launch { TosContentLoader(this@TermsOfServiceViewModel, type, language).load() }
    }
}
