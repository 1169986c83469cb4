package app.callbacks

import net.dorromex.cash_in.presentation.cash_in_e_wallet.CashInEWalletFragment
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import runtime.MutableResultHolder

/**
 * The e-wallet page ended with the transaction: its receipt opens.
 */
class ShowTransactionRunnable(
    private val fragment: CashInEWalletFragment,
    private val data: MutableResultHolder<PayTransactionResponse>
) : Runnable {
    override fun run() {
        data.value?.let { fragment.showReceipt(it) }
    }
}
