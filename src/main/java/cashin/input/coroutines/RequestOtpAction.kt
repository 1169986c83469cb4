/*
 * Requests an OTP once the limit inquiry has not failed, then emits a Unit success event on
 * success or the non-null error message on failure.
 */
package cashin.input.coroutines

import net.dorromex.core.data.network.repository.Status

suspend inline fun CashInInputViewModel.requestOTP(walletId: String) {
    mutableLoading.emit(Pair(true, ""))
    val inquiry = repository.inquireLimit(walletId)
    if (inquiry.status == Status.ERROR) {
        mutableLoading.emit(Pair(false, ""))
        mutableErrorMessage.emit(inquiry.message)
        return
    }
    val process = repository.requestOtp()
    mutableLoading.emit(Pair(false, ""))
    when (process.status) {
        Status.SUCCESS -> {
            // The event carries no data, and the shared flow keeps no replay, so it is dropped if
            // no collector is subscribed.
            mutableSuccessEvent.emit(Unit)
        }
        Status.ERROR -> {
            process.message?.let { mutableErrorMessage.emit(it) }
        }
        else -> {}
    }

}
