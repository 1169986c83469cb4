/*
 * Wraps a list of PendingLoadWallet items taken from the cash_in domain package.
 */
package net.dorromex.dashboard.data.model

import net.dorromex.cash_in.domain.PendingLoadWallet

data class PendingLoadWalletData(val items: List<PendingLoadWallet>)
