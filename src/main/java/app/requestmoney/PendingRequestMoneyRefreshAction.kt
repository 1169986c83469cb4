package app.requestmoney

import net.dorromex.request_money.presentation.pending.PendingRequestMoneyFragment
import scroll.EndlessScrollListener

class PendingRequestMoneyRefreshAction(val fragment: PendingRequestMoneyFragment): EndlessScrollListener(){
    override fun onLoadMore() {
        // isRefresh is true: the next page, which the view model ignores until the first page has loaded.
        fragment.viewModel.loadPendingRequests(true, false)
    }
}
