package app.coroutines2

import java.util.ServiceLoader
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
private val handlers: List<ExceptionHandler> = ServiceLoader.load(
  ExceptionHandler::class.java, ExceptionHandler::class.java.classLoader
).iterator().asSequence().toList()

/**
 * Attached as suppressed to an unhandled exception so its report names the coroutine context;
 * it carries no stack trace of its own.
 */
private class CoroutineContextException(private val context: CoroutineContext) : RuntimeException() {
  override fun getLocalizedMessage(): String = context.toString()

  override fun fillInStackTrace(): Throwable {
    stackTrace = emptyArray()
    return this
  }
}
