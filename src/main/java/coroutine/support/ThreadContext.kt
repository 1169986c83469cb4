package coroutine.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Sentinel returned by updateThreadContext when the context has no ThreadContextElement, so the
 * restore step can return at once.
 */
@JvmField
internal val NO_THREAD_ELEMENTS = ConditionFalseToken("NO_THREAD_ELEMENTS")

// 'oldState' type is either Any? or Int.
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    @Suppress("NAME_SHADOWING")
    val oldState = oldState ?: countAll(context)
    return when {
        // countAll returns the same boxed 0 it folded from, so an identity check is enough.
        oldState === 0 -> NO_THREAD_ELEMENTS
        oldState is Int -> { // slow-path  -- there are threading context elements
            // Each element's previous value is stored at the same index as the element, so the
            // restore step can pair them.
            context.fold<ThreadState>(ThreadState(context, oldState)) { state, element ->
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val contextElement = element as ThreadContextElement<Any?>
                    state.values[state.index] = contextElement.updateThreadContext(state.context)
                    state.states[state.index++] = contextElement
                }
                state
            }
        }
        else -> { // oldState is the only ThreadContextElement of the context
            @Suppress("UNCHECKED_CAST")
            (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}

// result is 0 without elements, the element itself when there is exactly one, else the element count
private fun countAll(context: CoroutineContext) =
    context.fold<Any>(0) { count, element ->
        if (element is ThreadContextElement<*>) {
            // Example: no elements gives 0, one gives the element, a second gives 2, a third gives
            // 3.
            val inCount = if (count is Int) count else 1
            if (inCount == 0) element else inCount + 1
        } else count
    }

// restores state
// 'oldState' type is either ThreadState or Any?
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return // very fast path
        oldState is ThreadState -> { // slow path
            // Elements are restored in the reverse of the order they were updated.
            for (index in oldState.states.indices.reversed()) {
                oldState.states[index]!!.restoreThreadContext(context, oldState.values[index])
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val element = context.fold<ThreadContextElement<*>?>(null) { acc, element ->
                acc ?: (element as? ThreadContextElement<*>)
            } as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}
