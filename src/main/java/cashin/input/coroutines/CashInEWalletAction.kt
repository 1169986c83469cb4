/*
 * Runs the e-wallet cash-in as a limit inquiry followed by the cash-in call on the view model's
 * repository, raising the loading flag while they run and publishing either the inner data of the
 * response or an error message.
 */
package cashin.input.coroutines

import mapping.RequestParams
import net.dorromex.cash_in.data.model.CashInEWalletResponse
import net.dorromex.core.data.network.repository.Status

suspend inline fun CashInInputViewModel.cashInEWallet(
    walletId: String, requestParams: RequestParams
) {
    mutableLoading.emit(Pair(true, ""))
    val inquiry = repository.inquireLimit(walletId)
    when (inquiry.status) {
        Status.SUCCESS -> {}
        Status.ERROR -> {
            mutableLoading.emit(Pair(false, ""))
            mutableErrorMessage.emit(inquiry.message)
            return
        }
        // Any other status stops here without resetting the loading state
        else -> return
    }
    val process = repository.cashInEWallet(requestParams)
    mutableLoading.emit(Pair(false, ""))
    // Loading was cleared above, so it ends for every status here; a null response or null inner
    // data emits nothing.
    when (process.status) {
        Status.SUCCESS -> {
            (process.data as CashInEWalletResponse?)?.data?.let {
                mutableCashInRequest.emit(it)
            }
        }
        Status.ERROR -> {
            mutableErrorMessage.emit(process.message)
        }
        else -> {}
    }

}
