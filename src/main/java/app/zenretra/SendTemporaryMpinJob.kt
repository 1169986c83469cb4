/*
 * Requests an OTP for the mobile number and reports the result through the view model:
 * mpinSentState turns true on success, errorMessage gets the message on error, and loadingState
 * goes false after either. The class is also a suspend function of a CoroutineScope, so it can be
 * passed where such a block is expected; invoke ignores the scope and runs execute.
 */
package app.zenretra

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.dorromex.core.data.network.repository.Status

class SendTemporaryMpinJob(
    private val viewModel: ZenreTraViewModel,
    private val mobileNumber: String
) : suspend (CoroutineScope) -> Unit {

    /** The form the Java click dispatchers build it in; the completion is not used. */
    constructor(viewModel: ZenreTraViewModel, mobileNumber: String, completion: Continuation<*>?) :
        this(viewModel, mobileNumber)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        val result = viewModel.repository.requestOtp(mobileNumber)
        when (result.status) {
            Status.SUCCESS -> viewModel.mpinSentState.value = true
            Status.ERROR -> {
                val message = result.message
                if (message != null) {
                    viewModel.errorMessage.value = message
                }
            }
            else -> {}
        }
        viewModel.loadingState.value = false
    }

}
