package app.cashin2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.cash_in.presentation.brivinor.BriviNorFragment
import net.dorromex.core.constant.PaginationLoadingIndicator

class MerchantScrollListener(
    val layoutManager: LinearLayoutManager,
    val recyclerView: RecyclerView,
    val fragment: BriviNorFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only downward scrolls can trigger a load.
        if (dy > 0) {
            val totalItemCount = layoutManager.H()
            val childCount = this.recyclerView.childCount
            val firstVisibleItemPosition =
                layoutManager.V0()
            // Lists with fewer than 25 items never request more.
            if (totalItemCount >= 25) {
                // Example: 30 items, 10 children and first visible position 15 give 30 - 10 = 20
                // <= 15 + 5, so a load starts.
                if (totalItemCount - childCount <= firstVisibleItemPosition + 5) {
                    val search =
                        (fragment.binding.etSearch.text.toString())
                    val queryMap = mutableMapOf(
                        Pair("keyword", search)
                    )
                    // The request always carries the search text. type is added only when apiValue
                    // is non-null.
                    val apiValue = fragment.args.cashInType.apiValue
                    if (apiValue != null) {
                        queryMap["type"] = apiValue
                    }
                    fragment.viewModel.loadMerchants(
                        queryParams = queryMap,
                        isSearch = true,
                        isPagination = false,
                        PaginationLoadingIndicator.MORE
                    )
                }
            }
        }
    }
}

// The R8 names of the two LinearLayoutManager members read above: the adapter's item count and
// the first visible position.
private fun LinearLayoutManager.H(): Int = itemCount
private fun LinearLayoutManager.V0(): Int = findFirstVisibleItemPosition()

// The next-page request under the argument names this listener passes: isSearch is passed on as
// loadMore (ask for the next page) and isPagination as isRefresh (restart from page 1).
private fun BriviNorViewModel.loadMerchants(
    queryParams: MutableMap<String, String>,
    isSearch: Boolean,
    isPagination: Boolean,
    indicator: PaginationLoadingIndicator
) = loadMerchants(params = queryParams, loadMore = isSearch, isRefresh = isPagination, paginationLoadingIndicator = indicator)
