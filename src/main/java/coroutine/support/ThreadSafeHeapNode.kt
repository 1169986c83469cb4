/*
 * Lets a heap entry record its owning ThreadSafeHeap and array slot.
 */
package coroutine.support

internal interface ThreadSafeHeapNode {
    var heap: ThreadSafeHeap<*>?
    var index: Int
}
