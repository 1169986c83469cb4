package kyc.security.questions

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.dorromex.kyc.domain.SecurityQuestionInput

/**
 * The submit button's work (ButtonClickRouter kind 26) without a reset token: sends the answered questions
 * through the view model's normal submission. The last constructor argument is the unused
 * continuation slot of the decompiled call.
 */
class SubmitQuestionsCoroutine(
    val viewModel: SecurityQuestionsViewModel,
    val questions: List<SecurityQuestionInput>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submitQuestions(questions)
    }
}
