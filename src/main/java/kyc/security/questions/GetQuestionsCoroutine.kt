package kyc.security.questions

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The question picker (ClickRouter route 27) as a coroutine body: loads the security questions.
 * The last constructor argument is the unused continuation slot of the decompiled call.
 */
class GetQuestionsCoroutine(
    val viewModel: SecurityQuestionsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getQuestions()
    }
}
