package app.coroutines2

import kotlin.coroutines.CoroutineContext

/**
 * Passes [exception] to every installed [ExceptionHandler]. Additionally, the
 * current thread's [Thread.uncaughtExceptionHandler] is invoked for the given [exception].
 */
internal fun handleException(
  context: CoroutineContext,
  exception: Throwable
) {
  handlers.forEach { handler ->
    try {
      // A throwing handler does not stop the remaining ones; its failure goes to the thread's
      // handler instead.
      handler.handleException(context, exception)
    } catch (t: Throwable) {
      val current = Thread.currentThread()
      current.uncaughtExceptionHandler.uncaughtException(current,
        if (t === exception) exception else {
          RuntimeException("Exception while trying to handle coroutine exception", t)
            .apply { addSuppressed(exception) }
        })
    }
  }
  val current = Thread.currentThread()
  // addSuppressed may throw; runCatching ensures the exception still reaches the thread's handler
  // below.
  runCatching {
    exception.addSuppressed(CoroutineContextException(context))
  }
  current.uncaughtExceptionHandler.uncaughtException(current, exception)
}

/** Installed coroutine exception handlers. */
private val handlers: List<ExceptionHandler> = v7.l_2.r(v7.h_2.o(v.m_2.b()))
