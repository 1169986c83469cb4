package app.zenretra

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2
import auth.repository.ZenreTraRepository
import net.dorromex.core.domain.IdVerificationGuideline
import net.dorromex.core.domain.SecurityQuestion

class ZenreTraViewModel(val repository: ZenreTraRepository) : ViewModel() {
    /**
     * Each mutable holder is paired with a read-only LiveData view of the same object. Observers
     * should use the view, while the jobs update the holder.
     */
    val loadingState = v_2<Boolean>()
    val loading: LiveData<Boolean> = loadingState
    val errorMessage = v_2<String?>()
    val errorMessageLive: LiveData<String?> = errorMessage
    val mpinSentState = v_2<Boolean?>()
    val mpinSent: LiveData<Boolean?> = mpinSentState
    val guidelinesState = v_2<List<IdVerificationGuideline?>?>()
    val guidelines: LiveData<List<IdVerificationGuideline?>?> = guidelinesState
    val securityQuestionsState = v_2<List<SecurityQuestion?>?>()
    val securityQuestions: LiveData<List<SecurityQuestion?>?> = securityQuestionsState
}
