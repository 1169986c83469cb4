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
            val totalItemCount = layoutManager.itemCount
            val childCount = this.recyclerView.childCount
            val firstVisibleItemPosition =
                layoutManager.findFirstVisibleItemPosition()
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
                        params = queryMap,
                        loadMore = true,
                        isRefresh = false,
                        paginationLoadingIndicator = PaginationLoadingIndicator.MORE
                    )
                }
            }
        }
    }
}
