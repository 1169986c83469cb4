/*
 * Asks the repository for an AllBank OTP to unlink the given account. It then publishes the
 * response paired with that account number, so the observer knows which account the code is for,
 * or it publishes the error message. Loading is switched off before the result is handled, and
 * setValue means this must run on the main thread.
 */
package app.cashin

import mapping.RequestParams

import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInViewModel.requestAllBankUnlinkOtpCoroutine(accountNo: String) {
    val params = RequestParams().apply {
        put("action", "unlink")
        put("bank", "AB")
        put("accountNo", accountNo)
    }

    mutableLoadingState.emit(Pair(true, ""))
    val result = repository.requestAllBankOtp(params)
    mutableLoadingState.emit(Pair(false, ""))

    // A SUCCESS with null data or an ERROR with a null message posts nothing, so observers see no
    // change.
    when (result.status) {
        Status.SUCCESS -> {
            result.data?.let {
                mutableUnlinkOtp.setValue(Pair(accountNo, it))
            }
        }
        Status.ERROR -> {
            result.message
                ?.let { mutableErrorMessage.setValue(it) }
        }
        else -> {
        }
    }
}
