/*
 * Declares a context element that receives coroutine exceptions and is found in a context through
 * the HandlerKey companion.
 */
package app.coroutines2

import kotlin.coroutines.CoroutineContext

public interface ExceptionHandler : CoroutineContext.Element {
  public fun handleException(
    context: CoroutineContext,
    exception: Throwable
  )

  public companion object HandlerKey : CoroutineContext.Key<ExceptionHandler>
}
