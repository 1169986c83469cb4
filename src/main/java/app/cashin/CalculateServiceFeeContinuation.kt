/*
 * Turns an entered amount into a server-computed amount for a channel and publishes it on
 * mutableAmount. A null input clears the amount without a network call. Otherwise the code raises
 * a loading flag tagged "_calculating_service_fee", queries the repository and lowers the flag
 * with the same tag once the call returns.
 */
package app.cashin

import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.data.model.ServiceFeeResponse

internal suspend fun CashInViewModel.calculateServiceFee(input: Double?, channelId: Int) {

    if (input == null) {

        mutableAmount.emit(null)

    }
    else {

        mutableLoadingState.emit(
            Pair(true, "_calculating_service_fee")
        )

        val result = repository.calculateCashInServiceFee(input, channelId)
        when (result.status) {

            Status.SUCCESS -> {

                (result.data as ServiceFeeResponse?)?.run {
                    mutableAmount.emit(this.amount)
                }

            }

            Status.ERROR -> {
                // An error sets a fixed text rather than the repository's message.
                mutableErrorMessage.setValue("Something went wrong, please try again.")
            }
            else -> Unit
        }

        mutableLoadingState.emit(
            Pair(false, "_calculating_service_fee")
        )

    }

}
