package app.coroutines2

import kotlin.coroutines.CoroutineContext

/**
 * Never dispatches: a resumed coroutine goes on in the thread that resumed it.
 */
object UnconfinedDispatcher : DispatcherBase() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()

    override fun toString(): String = "UnconfinedDispatcher"
}
