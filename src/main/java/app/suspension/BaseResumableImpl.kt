package app.suspension

import app.util.CommonUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A continuation that runs one step of a suspending block each time it is resumed ([p]) and hands
 * the block's outcome on to [completion] once the step returns without suspending.
 */
abstract class BaseResumableImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    /**
     * Runs the next step with the resume value (a failure value when resumed with an exception);
     * returns COROUTINE_SUSPENDED while the block is suspended.
     */
    abstract fun p(o: Any?): Any?

    open fun create(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun resumeWith(result: Result<Any?>) {
        val param: Any? = result.fold({ it }, { CommonUtils.createFailure(it) })
        val outcome: Result<Any?> = try {
            val value = p(param)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}
