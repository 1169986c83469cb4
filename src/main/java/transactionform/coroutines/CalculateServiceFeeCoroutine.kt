/*
 * Looks up the service fee for an entered amount and pushes the outcome through the view model's
 * flows. The transaction type name selects one of five repository fee calls, each keyed by the
 * merchant id, and unrecognized types succeed with no data. A busy flag on feedbackState is raised
 * before the lookup and lowered after it, so the loader brackets the call; a null amount skips
 * both and only clears balanceState. Results land on balanceState on success, or on errorChannel
 * with a generic message on error.
 */
package transactionform.coroutines

import kotlinx.coroutines.CoroutineScope
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.data.model.ServiceFeeResponse
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader
import app.resource.Resource

class CalculateServiceFeeCoroutine(
    private val amount: Double?,
    private val viewModel: TransactionFormViewModel,
    private val transactionType: String,
    private val merchant: Merchant
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // A null amount means there is nothing to price, so the fee value is cleared and the
        // loader is never shown.
        if (amount == null) {
            viewModel.balanceState.emit(null)

            return
        }

        viewModel.feedbackState.emit(Pair(true, "_calculating_service_fee"))

        // Type names are matched as strings against enum names, so SEND_MONEY_QR routes to the
        // send-money fee, while any other type yields SUCCESS with null data.
        val serviceFeeResp: Resource<ServiceFeeResponse> =
            when (transactionType) {
                TransactionType.PAY_BILLS.name, TransactionType.PAY_BILLS_FROM_FAVOURITE.name ->
                    viewModel.repository.calculateBillerServiceFee(
                        amountToSend = amount,
                        serviceProviderId = merchant.id,
                    )
                TransactionType.SEND_MONEY.name,
                TransactionType.SEND_MONEY_BANK.name,
                TransactionType.SEND_MONEY_EWALLET.name,
                TransactionType.SEND_MONEY_QR.name,
                TransactionType.SEND_MONEY_REMITTANCE.name ->
                    viewModel.repository.calculateSendMoneyServiceFee(
                        amountToSend = amount,
                        serviceProviderId = merchant.id,
                    )
                TransactionType.CASH_IN.name,
                TransactionType.CASH_IN_BANK.name,
                TransactionType.CASH_IN_REMITTANCE.name ->
                    viewModel.repository.calculateCashInServiceFee(
                        amountToSend = amount,
                        serviceProviderId = merchant.id,
                    )
                TransactionType.CASH_OUT.name,
                TransactionType.CASH_OUT_BANK.name,
                TransactionType.CASH_OUT_PARTNER.name,
                TransactionType.CASH_OUT_REMITTANCE.name ->
                    viewModel.repository.calculateCashOutServiceFee(
                        amountToSend = amount,
                        serviceProviderId = merchant.id,
                    )
                TransactionType.BUY_GAMING_PIN.name,
                TransactionType.BUY_LOAD.name,
                TransactionType.BUY_OTHERS.name,
                TransactionType.RFID.name ->
                    viewModel.repository.calculateRfidServiceFee(
                        amountToSend = amount,
                        serviceProviderId = merchant.id,
                    )
                else -> Resource(Status.SUCCESS, null, "No need to check service fee", null)
            }


        when (serviceFeeResp.status) {
            Status.SUCCESS -> {
                // Null data, as from the fallback branch, is shown as a fee of 0.0.
                viewModel.balanceState.emit(serviceFeeResp.data?.amount ?: 0.0)
            }
            Status.ERROR -> {
                viewModel.errorChannel.emit(
                    Pair(
                        Loader.NONE,
                        "Something went wrong, please try again."
                    )
                )
            }
            else -> {
                // Other statuses are ignored
            }
        }

        // Uses the same key as the start signal so the listener can pair them, and an ERROR result
        // still reaches this line.
        viewModel.feedbackState.emit(Pair(false, "_calculating_service_fee"))
    }
}
