package kyc.security.questions

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.dorromex.kyc.domain.SecurityQuestionInput

/**
 * The submit button's work (ButtonClickRouter kind 26) in the forgot-MPIN flow: sends the answered questions
 * with the reset token. The last constructor argument is the unused continuation slot of the
 * decompiled call.
 */
class SubmitResetMpinQuestionsCoroutine(
    val viewModel: SecurityQuestionsViewModel,
    val token: String,
    val questions: List<SecurityQuestionInput>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submitResetMpinQuestions(token, questions)
    }
}
