/*
 * Validates a bill payment. It builds request parameters from the form with a normalised amount
 * and records on the merchant whether the biller is already a favourite. It then calls
 * validateBiller. A 302 is reported as fatal. On success the biller fee is fetched and stored on
 * the merchant as a peso fee, and any token in the validation response is emitted on codeChannel.
 * Loading is raised before this work and lowered after it.
 */
package transactionform.coroutines

import splitinstall.CurrencyFormatter
import app.form.input.getAmountValue
import app.number.NumberParser
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mapping.RequestParams
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.FeeType
import net.dorromex.transaction_form.data.model.ServiceFeeResponse
import net.dorromex.transaction_form.data.model.TokenResponse
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader

suspend fun validateBiller(viewModel: TransactionFormViewModel, transactionDetails: TransactionDetails) {
    viewModel.loading.emit(true)
    val requestParams = RequestParams()
    for (transactionDetail in transactionDetails.list) {
        var amountValue = transactionDetail.value
        if (transactionDetail.field == "amount") {
            // The amount is sent as a plain number with two decimals, "0.00" when missing
            val instance = CurrencyFormatter.instance
            val currencyDouble = amountValue?.let { NumberParser.parse(instance, it) }
            val currencyString = currencyDouble?.toDouble()?.let { amount ->
                DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(amount)
            }
            amountValue = currencyString ?: amountValue?.let { CurrencyFormatter.instance.stripLeadingZeros(it) } ?: "0.00"
        }
        requestParams.put(transactionDetail.field, amountValue)
    }

    // This value is read separately from the normalised request parameter and is used only for the
    // fee lookup. If it does not parse as a double, the fee is requested for 0.0.
    val amountValue = getAmountValue(transactionDetails)

    val existedFavoriteBiller = viewModel.isBillerExisted(
        (transactionDetails.merchant as? Merchant)?.id ?: 0,
        (transactionDetails.merchant as? Merchant)?.favoriteBillerId ?: 0,
        transactionDetails
    )
    (transactionDetails.merchant as? Merchant)?.existedFavoriteBiller = existedFavoriteBiller

    val response = viewModel.repository.validateBiller(requestParams)

    val baseResponse = response.data as? BaseResponse<*>
    // A 302 counts whether it arrives in the response body or in the error response, and it is
    // reported as FATAL before the status is checked.
    if (baseResponse?.responseStatus == 302 || response.exception?.errorResponse?.errorCode == 302) {
        viewModel.errorChannel.emit(Pair(Loader.FATAL, response.message ?: ""))
    } else {
        when (response.status) {
            Status.SUCCESS -> {
                val serviceFeeResponse = viewModel.repository.calculateBillerServiceFee(
                    amountValue.toDoubleOrNull() ?: 0.0,
                    (transactionDetails.merchant as? Merchant)?.id ?: 0
                )
                // The fee is overwritten only on success. A failed fee call keeps the previous fee
                // and still lets the token below be emitted.
                if (serviceFeeResponse.status == Status.SUCCESS) {
                    val serviceFee = serviceFeeResponse.data as? ServiceFeeResponse
                    (transactionDetails.merchant as? Merchant)?.fee =
                        serviceFee?.amount.toString()
                    (transactionDetails.merchant as? Merchant)?.feeType = FeeType.PESO.name
                }
                // The token is taken from the validation response, not the fee response.
                val tokenResponse = baseResponse?.responseData as? TokenResponse
                tokenResponse?.token?.let { showToken ->
                    viewModel.codeChannel.emit(showToken)
                }
            }

            Status.ERROR -> viewModel.errorChannel.emit(Pair(Loader.NONE, response.message ?: ""))

            else -> Unit
        }
    }

    viewModel.loading.emit(false)
}
