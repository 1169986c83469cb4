package app.coroutines

import app.util.CommonUtils
import app.suspension.ResumableImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] once with this continuation on the first resume;
 * the second resume only hands the result on.
 */
class NoReceiverContextCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: (Continuation<Any?>) -> Any?
) : ResumableImpl(completion, context) {
    var label = 0

    override fun p(o: Any?): Any? {
        var result = o
        // label goes 0, 1, 2; a third resume throws, so block runs at most once.
        when (label) {
            0 -> {
                label = 1
                // The resume value goes to CommonUtils.throwIfFailure before block is invoked.
                CommonUtils.throwIfFailure(result)
                // block gets this object as its continuation; the context given to ResumableImpl is the one
                // it resumes under.
                result = block(this)
            }
            1 -> {
                label = 2
                CommonUtils.throwIfFailure(result)
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
        return result
    }
}
