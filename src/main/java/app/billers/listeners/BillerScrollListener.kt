/*
 * Requests the next page of billers through the fragment's view model when a downward scroll nears
 * the end of the list, reusing the fragment's biller id and query.
 */
package app.billers.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment

class BillerScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: SearchBillerFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val itemCount = layoutManager.itemCount
        val visibleItems = fragment.binding.rvBillerList.childCount
        val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
        if (itemCount < 25) {
            // fewer items than one page, so there is no next page
            return
        }
        val averageItemsOnScreen = 5
        // firstVisibleItem holds the last visible position. For example, with 25 items, 8 children
        // and last visible 12: 25 - 8 = 17 <= 12 + 5, so a page loads.
        if (itemCount - visibleItems <= (firstVisibleItem + averageItemsOnScreen)) {
            fragment.viewModel.search(
                billerId = fragment.initialBillerId,
                keyword = fragment.query,
                isLoadMore = true
            )
        }
    }
}
