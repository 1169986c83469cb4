package app.callbacks

import net.dorromex.cash_in.presentation.cash_in_e_wallet.CashInEWalletFragment
import runtime.MutableResultHolder

/**
 * The e-wallet page ended without transaction data: its message is shown.
 */
class ShowSuccessRunnable(
    private val fragment: CashInEWalletFragment,
    private val result: MutableResultHolder<String>
) : Runnable {
    override fun run() {
        fragment.showError(result.value)
    }
}
