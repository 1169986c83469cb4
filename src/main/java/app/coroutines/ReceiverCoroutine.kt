package app.coroutines

import app.util.CommonUtils
import app.suspension.BaseResumableImpl
import kotlin.coroutines.Continuation

/**
 * Runs [block] once with [receiver] and this continuation on the first resume;
 * the second resume only hands the result on.
 */
class ReceiverCoroutine(
    completion: Continuation<Any?>,
    val block: (Any?, Continuation<Any?>) -> Any?,
    val receiver: Any?
) : BaseResumableImpl(completion) {
    var label = 0

    override fun p(o: Any?): Any? {
        var result = o
        // label goes 0, 1, 2; a third resume throws, so block runs at most once with receiver.
        when (label) {
            0 -> {
                label = 1
                // The resume value goes to CommonUtils.throwIfFailure before block is invoked.
                CommonUtils.throwIfFailure(result)
                // receiver is passed first and this object second, as block's continuation.
                result = block(receiver, this)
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
