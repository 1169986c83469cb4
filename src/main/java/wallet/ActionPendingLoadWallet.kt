package wallet

/** Opens the detail sheet of a pending cash-in (the pending list's row action). */
typealias ActionPendingLoadWallet = app.ui.click_actions.ActionPendingLoadWalletFragmentToPendingLoadWalletDetailDialog
