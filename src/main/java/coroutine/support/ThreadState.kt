package coroutine.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Previous states of the context's thread context elements, restored in reverse order
internal class ThreadState(
    @JvmField val context: CoroutineContext,
    n: Int
) {
    /**
     * Next free slot, shared by values and states and filled in fold order.
     */
    @JvmField
    var index = 0

    @JvmField
    val values = arrayOfNulls<Any?>(n)

    @JvmField
    val states = arrayOfNulls<ThreadContextElement<Any?>>(n)
}
