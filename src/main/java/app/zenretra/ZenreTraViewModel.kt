/*
 * Holds the ZenreTra screen's state as MutableLiveData fields, which the job classes write, each
 * paired with a LiveData view of the same object for observers. loadGuidelines and
 * checkSecurityQuestionsStatus suspend in the caller's coroutine. sendTemporaryMpin instead
 * launches its own coroutine in viewModelScope, so that request is cancelled when the view model
 * is cleared.
 */
package app.zenretra

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import auth.repository.ZenreTraRepository
import net.dorromex.core.domain.IdVerificationGuideline
import net.dorromex.core.domain.SecurityQuestion

class ZenreTraViewModel(val repository: ZenreTraRepository) : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState
    val errorMessage = MutableLiveData<String?>()
    val errorMessageLive: LiveData<String?> = errorMessage
    val mpinSentState = MutableLiveData<Boolean?>()
    val mpinSent: LiveData<Boolean?> = mpinSentState
    val guidelinesState = MutableLiveData<List<IdVerificationGuideline?>?>()
    val guidelines: LiveData<List<IdVerificationGuideline?>?> = guidelinesState
    val securityQuestionsState = MutableLiveData<List<SecurityQuestion?>?>()
    @JvmField
    val securityQuestions: LiveData<List<SecurityQuestion?>?> = securityQuestionsState

    suspend fun loadGuidelines() = LoadGuidelinesJob(this).execute()

    suspend fun checkSecurityQuestionsStatus(mobileNumber: String) =
        SecurityQuestionsStatusJob(this, mobileNumber).execute()

    /** Sends the reset code; mpinSent turns true once it is out. */
    fun sendTemporaryMpin(mobileNumber: String) {
        // Set synchronously before the launch so observers see loading before the request starts;
        // the job sets it back to false. Setting value directly requires the main thread.
        loadingState.value = true
        viewModelScope.launch { SendTemporaryMpinJob(this@ZenreTraViewModel, mobileNumber).execute() }
    }
}
