package auth.login

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The number check as a coroutine body, the form the Java click dispatchers launch it in
 * (ClickHandler 1); the completion is not used.
 */
class CheckUserExistsContinuation(
    private val viewModel: LoginViewModel,
    private val mobileNumber: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.checkIfUserExists(mobileNumber)
}
