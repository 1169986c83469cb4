/*
 * Scroll listener that, on each onLoadMore, asks the fragment's view model to append the next page
 * of pending wallets.
 */
package app.ui.click_actions

import scroll.EndlessScrollListener
import net.dorromex.cash_in.presentation.pendingloadwallet.PendingLoadWalletFragment

internal class PendingLoadWalletBackCallback(
    private val fragment: PendingLoadWalletFragment
) : EndlessScrollListener() {
    override fun onLoadMore() {
        fragment.viewModel::getPendingLoadWalletData.invoke(true)
    }
}
