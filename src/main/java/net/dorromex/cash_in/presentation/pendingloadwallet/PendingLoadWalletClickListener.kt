package net.dorromex.cash_in.presentation.pendingloadwallet

import app.ui.ValueCallback2
import app.ui.click_actions.ActionPendingLoadWalletFragmentToPendingLoadWalletDetailDialog
import app.util.CommonUtils.navigate
import net.dorromex.cash_in.domain.PendingLoadWallet

class PendingLoadWalletClickListener(private val fragment: PendingLoadWalletFragment) :
    ValueCallback2<PendingLoadWallet> {
    override fun accept(t: PendingLoadWallet) {
        // Items reaching this listener must be PendingLoadWallet; any other type throws
        // ClassCastException.
        val item = t
        fragment.navigate(ActionPendingLoadWalletFragmentToPendingLoadWalletDetailDialog(item))
    }
}
