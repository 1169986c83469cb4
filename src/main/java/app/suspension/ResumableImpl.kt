package app.suspension

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A [BaseResumableImpl] running in its own context, which caches the continuation its
 * interceptor wraps it in.
 */
abstract class ResumableImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext
) : BaseResumableImpl(completion) {

    override val context: CoroutineContext
        get() = _context

    var intercepted: Continuation<Any?>? = null
}
