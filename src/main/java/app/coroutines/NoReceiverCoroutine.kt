package app.coroutines

import app.util.h_2
import j7.g_2
import kotlin.coroutines.Continuation

/**
 * Runs [block] once with this continuation on the first resume;
 * the second resume only hands the result on.
 */
class NoReceiverCoroutine(
    completion: Continuation<Any?>,
    val block: (Continuation<Any?>) -> Any?
) : g_2(completion) {
    var label = 0

    override fun p(o: Any?): Any? {
        var result = o
        // label goes 0, 1, 2; a third resume throws, so block runs at most once.
        when (label) {
            0 -> {
                label = 1
                // The resume value goes to h_2.m before block is invoked.
                h_2.m(result)
                // block gets this object as its continuation, so a later resume re-enters p with
                // label 1.
                result = block(this)
            }
            1 -> {
                label = 2
                h_2.m(result)
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
        return result
    }
}
