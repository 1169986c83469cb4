/*
 * Validates a send-money, cash-out or load purchase before its service fee is worked out. Every
 * form detail becomes a request parameter, with the amount normalised. Extra keys and the
 * repository call are then chosen by matching the channel against TransactionType names. A 200
 * response with SUCCESS status hands off to calculateServiceFee, and failures go to errorChannel.
 * The loading flow is raised at the start and lowered at the end.
 */
package transactionform.coroutines

import splitinstall.CurrencyFormatter
import app.resource.Resource
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mapping.RequestParams
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader

suspend fun validateBalance(
    viewModel: TransactionFormViewModel,
    transactionDetails: TransactionDetails,
    partImportChannel: String,
    partnerId: Int,
    receiverPhone: String,
    amount: Double
) {
    viewModel.loading.emit(true)
    val requestParams = RequestParams()
    for (transactionDetail in transactionDetails.list) {
        var amountValue = transactionDetail.value
        if (transactionDetail.field == "amount") {
            // The amount is sent as a plain number with two decimals, "0.00" when missing
            val instance = CurrencyFormatter.instance
            val currencyDouble = amountValue?.let { instance.parse(it) }
            val currencyString = currencyDouble?.toDouble()
                ?.let { amount ->
                    DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(amount)
                }
            // When parsing fails, falls back to the raw text passed through stripLeadingZeros, and
            // to "0.00" when the detail has no value at all.
            amountValue = currencyString ?: amountValue?.let { CurrencyFormatter.instance.stripLeadingZeros(it) } ?: "0.00"
        }
        requestParams.put(transactionDetail.field, amountValue)
    }
    // Default used when the channel matches no branch. It is a SUCCESS with responseStatus 200, so
    // an unlisted type skips validation and goes straight to fee calculation.
    var tmpResponse: Resource<BaseResponse<*>> =
        Resource(Status.SUCCESS, BaseResponse(200, "", true), "", null)

    when (partImportChannel) {
        TransactionType.SEND_MONEY_MOBILE.name -> {
            // For mobile transfers, the receiver phone is sent under the "merchant" key.
            requestParams.put("merchant", transactionDetails.receiverPhone)
            tmpResponse = viewModel.repository.validateSendMoney(requestParams)
        }

        TransactionType.SEND_MONEY_BANK.name -> {
            // Bank and e-wallet transfers send the same partner id and differ only in accountType.
            requestParams.put("receivingPartnerId", partnerId)
            requestParams.put("accountType", "BANK")
            tmpResponse = viewModel.repository.validateSendMoney(requestParams)
        }

        TransactionType.SEND_MONEY_EWALLET.name -> {
            requestParams.put("receivingPartnerId", partnerId)
            requestParams.put("accountType", "E_WALLET")
            tmpResponse = viewModel.repository.validateSendMoney(requestParams)
        }

        TransactionType.CASH_OUT.name,
        TransactionType.CASH_OUT_BANK.name,
        TransactionType.CASH_OUT_REFUND.name,
        TransactionType.CASH_OUT_PARTNER.name -> {
            // The channelCode is null when the merchant is not a Merchant.
            requestParams.put("channelCode", (transactionDetails.merchant as? Merchant)?.code)
            tmpResponse = viewModel.repository.validateCashOut(requestParams)
        }

        TransactionType.RFID.name,
        TransactionType.BUY_LOAD.name,
        TransactionType.BUY_GAMING_PIN.name,
        TransactionType.BUY_OTHERS.name -> {
            // The merchant id is sent as promoId.
            requestParams.put(
                "promoId", (transactionDetails.merchant as? Merchant?)?.id
            )
            tmpResponse = viewModel.repository.validateBuyLoad(requestParams)
        }
    }
    val baseResponse = tmpResponse.data as? BaseResponse<*>
    // A missing body or any responseStatus other than 200 is reported as FATAL. Only inside a 200
    // does an ERROR status become a NONE-level error, and other statuses emit nothing.
    if (baseResponse?.responseStatus == 200) {
        when (tmpResponse.status) {
            Status.SUCCESS -> {
                viewModel.calculateServiceFee(
                    partImportChannel,
                    receiverPhone,
                    amount,
                    partnerId,
                    transactionDetails
                )
            }

            Status.ERROR -> viewModel.errorChannel.emit(
                Pair(
                    Loader.NONE, tmpResponse.message ?: ""
                )
            )

            else -> Unit
        }
    } else {
        viewModel.errorChannel.emit(
            Pair(
                Loader.FATAL, tmpResponse.message ?: ""
            )
        )
    }

    // Loading is lowered on every path that completes normally, including the error ones.
    viewModel.loading.emit(false)
}
