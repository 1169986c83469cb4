/*
 * Fetches the cash-in configuration from the repository and posts it as a GetBankUrlResponse on
 * mutableBankUrlResponse. The call is wrapped between loading on and loading off emissions.
 */
package app.cashin

import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInViewModel.getBankWebUrl(bankCode: String) {

    mutableLoadingState.emit(
        Pair(true, "")
    )

    val result = repository.getCashInConfig()

    when (result.status) {

        Status.SUCCESS -> (result.data as GetBankUrlResponse?)?.run {
            mutableBankUrlResponse.postValue(this)
        }

        // An error that carries no message posts nothing, leaving only the loading flag to change.
        Status.ERROR -> result.message?.run {
            mutableErrorMessage.postValue(this)
        }
        else -> Unit

    }

    mutableLoadingState.emit(
        Pair(false, "")
    )

}
