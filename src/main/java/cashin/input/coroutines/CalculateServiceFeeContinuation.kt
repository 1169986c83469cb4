/*
 * Recalculates the cash-in service fee for an amount and channel, publishing the fee, any error
 * message and a loading flag through the view model's flows.
 */
package cashin.input.coroutines

import net.dorromex.core.data.network.repository.Status

suspend fun CashInInputViewModel.calculateServiceFee(amountInput: Double?, channelId: Int) {
    // Reset fee if amount is null
    if (amountInput == null) {
        mutableAmount.emit(null)
        return
    }

    // The "_calculating_fee" tag pairs this start with the matching stop below. Other statuses,
    // and a success with a null body, leave the fee unchanged.
    mutableLoading.emit(Pair(true, "_calculating_fee"))

    val response = repository.calculateCashInServiceFee(amountInput, channelId)

    when (response.status) {
        Status.SUCCESS -> {
            val feeResponse = response.data
            if (feeResponse != null) {
                mutableAmount.emit(feeResponse.amount)
            }
        }
        Status.ERROR -> mutableErrorMessage.emit("Something went wrong, please try again.")
        else -> Unit
    }

    mutableLoading.emit(Pair(false, "_calculating_fee"))

}
