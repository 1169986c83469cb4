package coroutine.support

import app.coroutines2.DispatcherBase
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Wraps [continuation] so that each resume runs through [dispatcher]: dispatched when the
 * dispatcher asks for it, run in place otherwise.
 */
class DispatchedContinuation<in T>(
    val dispatcher: DispatcherBase,
    val continuation: Continuation<T>
) : Continuation<T> {

    /** Set once the coroutine has completed and its interceptor has let go of this wrapper. */
    @Volatile
    var released = false
        private set

    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        check(!released) { "Resumed after the continuation was released" }
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }

    fun release() {
        released = true
    }

    override fun toString(): String = "DispatchedContinuation[$dispatcher, $continuation]"
}
