/*
 * Requests the next page of merchants from the BriviNor fragment's view model when the user
 * scrolls down near the end of the list. The request carries the current search text and the
 * fragment's promoType, so new items match the filter of the list already shown.
 */
package app.brivinor

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.digital_goods.presentation.brivinor.BriviNorFragment

class MerchantsScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val recyclerView: RecyclerView,
    private val fragment: BriviNorFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            val totalItemCount = layoutManager.itemCount
            val visibleItemCount = this.recyclerView.childCount
            val lastItem = layoutManager.findLastVisibleItemPosition()

            // Lists under 25 items never page from here. For example, with 30 items and 10
            // attached children, loading starts once lastItem reaches 15, because 30 - 10 = 20 ≤
            // 15 + 5.
            if (totalItemCount >= 25) {
                // Load the next page when the list is scrolled close to its end
                if (totalItemCount - visibleItemCount <= lastItem + 5) {
                    fragment.merchantsViewModel.loadMerchants(
                        mutableMapOf(
                            Pair("keyword", fragment.viewBinding.etSearch.text.toString()),
                            Pair("type", fragment.args.promoType.toString())
                        ),
                        true,
                        false,
                        PaginationLoadingIndicator.MORE,
                    )
                }
            }
        }
    }
}
