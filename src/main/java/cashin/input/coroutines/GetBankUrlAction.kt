/*
 * Fetches the bank page for a bank cash-in: once the limit inquiry has not failed, it asks the
 * repository for the cash-in configuration and publishes it as a GetBankUrlResponse, reporting
 * failures as error messages.
 */
package cashin.input.coroutines

import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.data.network.repository.Status

suspend inline fun CashInInputViewModel.getBankUrl(
    walletId: String,
    agentUserId: String
) {
    mutableLoading.emit(Pair(true, ""))
    val inquiry = repository.inquireLimit(walletId)
    if (inquiry.status == Status.ERROR) {
        mutableLoading.emit(Pair(false, ""))
        mutableErrorMessage.emit(inquiry.message)
        return
    }
    val process = repository.getCashInConfig()
    mutableLoading.emit(Pair(false, ""))
    when (process.status) {
        Status.SUCCESS -> {
            (process.data as GetBankUrlResponse?)?.let {
                mutableBankUrl.emit(it)
            }
        }
        Status.ERROR -> {
            // A null message is dropped, so the error flow gets nothing for it.
            process.message?.let { mutableErrorMessage.emit(it) }
        }
        else -> {}
    }

}
