/*
 * Runs a partner cash-in as a limit inquiry and then the partner call, raising the loading flag
 * around both and emitting the CashInRequest or error message to the view model's flows.
 */
package cashin.input.coroutines

import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.CashInRequest

suspend inline fun CashInInputViewModel.cashInPartner(
    walletId: String, requestParams: RequestParams
) {
    mutableLoading.emit(Pair(true, ""))
    val inquiry = repository.inquireLimit(walletId)
    if (inquiry.status == Status.ERROR) {
        mutableLoading.emit(Pair(false, ""))
        mutableErrorMessage.emit(inquiry.message)
        return
    }
    val process = repository.processPartnerCashIn(requestParams)
    mutableLoading.emit(Pair(false, ""))
    when (process.status) {
        Status.SUCCESS -> {
            (process.data as CashInRequest?)?.let {
                mutableCashInRequest.emit(it)
            }
        }
        Status.ERROR -> {
            // The message is emitted even when null, since the error flow accepts String?.
            mutableErrorMessage.emit(process.message)
        }
        else -> {}
    }

}
