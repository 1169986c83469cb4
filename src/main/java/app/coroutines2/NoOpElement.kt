package app.coroutines2

import kotlin.coroutines.CoroutineContext

/** Context element that serves as its own key. */
object NoOpElement : CoroutineContext.Element, CoroutineContext.Key<NoOpElement> {
  /**
   * Being its own key, a context holds at most one NoOpElement.
   */
  override val key = this
}
