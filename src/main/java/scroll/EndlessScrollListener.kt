/*
 * Calls onLoadMore when a RecyclerView is scrolled near its last item. On each scroll event it
 * adds a threshold to the last visible position and compares the result with the layout manager's
 * item count. It remembers the count at which it last fired, so one list end triggers only once
 * until the count changes.
 */
package scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    private val threshold: Int? = null
) : RecyclerView.OnScrollListener() {

    /**
     * The largest number of attached child views seen so far, used for the default threshold.
     */
    private var maxChildCount = 0

    private var previousTotal = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val currentChildCount = recyclerView.childCount

        if (currentChildCount > maxChildCount) {
            maxChildCount = currentChildCount
        }

        // Back at the top: start counting afresh
        if (!recyclerView.canScrollVertically(-1)) {
            maxChildCount = 0
            previousTotal = 0
        }

        val totalItemCount = recyclerView.layoutManager?.itemCount

        val lastVisibleItem = when (recyclerView.layoutManager) {
            is GridLayoutManager -> (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            is LinearLayoutManager -> (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            else -> throw RuntimeException("Unsupported layout manager")
        }

        // Without a fixed threshold, use twice the largest child count seen so far
        val effectiveThreshold = threshold ?: maxChildCount * 2

        // Example: with no threshold and at most 10 children, the threshold is 20. A last visible
        // position of 30 with 50 items fires, since 30 + 20 >= 50, and previousTotal becomes 50.
        val isEndReached = totalItemCount != null && lastVisibleItem + effectiveThreshold >= totalItemCount
        val hasPreviouslyLoaded = totalItemCount != null && previousTotal == totalItemCount

        if (totalItemCount != null && isEndReached && !hasPreviouslyLoaded) {
            previousTotal = totalItemCount
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
