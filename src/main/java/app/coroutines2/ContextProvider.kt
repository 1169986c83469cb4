/*
 * Declares a type that exposes a coroutine context.
 */
package app.coroutines2

import kotlin.coroutines.CoroutineContext

public interface ContextProvider {

  public val context: CoroutineContext
}
