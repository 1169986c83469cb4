/*
 * Unlinks a bank account with the given OTP and publishes the outcome. Success posts the result
 * message; error posts an empty linked-account list plus the error message. postValue allows a
 * call from off the main thread, and loading stays on until those posts are queued.
 */
package app.cashin

import java.util.ArrayList

import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInViewModel.unlinkBankAccountCoroutine(
    bankCode: String,
    otp: String,
) {
    mutableLoadingState.emit(Pair(true, ""))

    val result = repository.unlinkBankAccount(bankCode, otp)

    when (result.status) {
        Status.SUCCESS -> {
            result.message?.let {
                mutableUnlinkMessage.postValue(it)
            }
        }
        Status.ERROR -> {
            // An error without a message leaves both the linked-account list and the error message
            // untouched.
            result.message?.let {
                mutableLinkedBankAccounts.postValue(ArrayList())
                mutableErrorMessage.postValue(it)
            }
        }
        else -> {
        }
    }

    mutableLoadingState.emit(Pair(false, ""))
}
