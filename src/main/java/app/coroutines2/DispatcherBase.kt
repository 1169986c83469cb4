// The polymorphic key checks below read members that the standard library keeps internal.
@file:OptIn(ExperimentalStdlibApi::class)
@file:Suppress("UNCHECKED_CAST")

package app.coroutines2

import coroutine.support.DispatchedContinuation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base for coroutine dispatchers. It acts as the context's ContinuationInterceptor and wraps each
 * continuation so that resumes go through dispatch. It answers both the plain interceptor key and
 * polymorphic keys built on that key.
 */
abstract class DispatcherBase :
  AbstractCoroutineContextElement(ContinuationInterceptor),
  ContinuationInterceptor {

  abstract fun dispatch(
    context: CoroutineContext,
    block: Runnable
  )

  /**
   * By default this returns false only for UnconfinedDispatcher instances; subclasses may override
   * it.
   */
  open fun isDispatchNeeded(context: CoroutineContext) =
    this !is UnconfinedDispatcher

  final override fun releaseInterceptedContinuation(
    continuation: Continuation<*>
  ) {
    (continuation as DispatchedContinuation<*>).release()
  }

  /**
   * Each intercepted continuation is wrapped in a DispatchedContinuation bound to this dispatcher.
   * releaseInterceptedContinuation expects that same wrapper type back.
   */
  final override fun <T> interceptContinuation(
    continuation: Continuation<T>
  ): Continuation<T> = DispatchedContinuation(this, continuation)

  @Suppress("UNCHECKED_CAST")
  override fun <E : CoroutineContext.Element> get(
    key: CoroutineContext.Key<E>
  ): E? {
    return when (key) {
      is AbstractCoroutineContextKey<*, *> -> {
        var element: CoroutineContext.Element? = null
        val thisKey = this.key
        // A polymorphic key matches when it is the interceptor key itself or has that key as its
        // topmost key. The key's own cast then decides the result, so context[DispatcherKey]
        // returns this only because this is a DispatcherBase.
        if (thisKey === key || key.topmostKey === thisKey) {
          val cast = key.tryCast(this)
          if (cast is CoroutineContext.Element) {
            element = cast
          }
        }
        element as E?
      }
      ContinuationInterceptor -> this as E
      else -> null
    }
  }

  override fun minusKey(
    key: CoroutineContext.Key<*>
  ): CoroutineContext {
    return when (key) {
      is AbstractCoroutineContextKey<*, *> -> {
        val thisKey = this.key
        if (thisKey === key || key.topmostKey === thisKey) {
          // Removal uses the same matching. Subtracting DispatcherKey or ContinuationInterceptor
          // leaves an empty context, while any other key leaves this unchanged.
          if (key.tryCast(this) != null) {
            return EmptyCoroutineContext
          }
        }
        this
      }
      ContinuationInterceptor -> EmptyCoroutineContext
      else -> this
    }
  }

  override fun toString() =
    "${javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(this))}"

  companion object DispatcherKey : AbstractCoroutineContextKey<
    ContinuationInterceptor, DispatcherBase>(
    ContinuationInterceptor,
    { it as? DispatcherBase }
  )
}

// The standard library keeps AbstractCoroutineContextKey's topmostKey and tryCast internal (the
// JVM backend cannot reach them from another module), so these read the same private fields.
private val AbstractCoroutineContextKey<*, *>.topmostKey: CoroutineContext.Key<*>
  get() = AbstractCoroutineContextKey::class.java.getDeclaredField("topmostKey")
    .apply { isAccessible = true }.get(this) as CoroutineContext.Key<*>

/**
 * Looks up the private field by reflection on every call and applies the key's stored cast. A null
 * result means the element is not of the key's type.
 */
private fun AbstractCoroutineContextKey<*, *>.tryCast(
  element: CoroutineContext.Element
): CoroutineContext.Element? =
  (AbstractCoroutineContextKey::class.java.getDeclaredField("safeCast")
    .apply { isAccessible = true }.get(this) as (CoroutineContext.Element) -> CoroutineContext.Element?)(element)
