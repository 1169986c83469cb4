/*
 * Defines a coroutine context element with no data, whose companion object serves as its lookup
 * key.
 */
package app.coroutines2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public class ContextElement : AbstractCoroutineContextElement(ContextElementKey) {

  companion object ContextElementKey : CoroutineContext.Key<ContextElement>
}
