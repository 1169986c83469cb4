/*
 * Handles a tap on a pending wallet load by navigating from the owning fragment with that item.
 */
package net.dorromex.cash_in.presentation.pendingloadwallet

import app.ui.ValueCallback2
import wallet.ActionPendingLoadWallet
import util.navigate
import net.dorromex.cash_in.domain.PendingLoadWallet

class PendingLoadWalletClickListener(private val fragment: PendingLoadWalletFragment) :
    ValueCallback2<Any> {
    override fun accept(t: Any) {
        // Unchecked cast: any item that is not a PendingLoadWallet throws ClassCastException.
        val item = t as PendingLoadWallet
        fragment.navigate(ActionPendingLoadWallet(item))
    }
}
