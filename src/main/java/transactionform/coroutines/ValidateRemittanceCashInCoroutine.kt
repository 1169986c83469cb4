/*
 * Validates a remittance cash-in on the transaction form view model. It raises the loading flag
 * and sends every form field to the repository as a request parameter. Once the call returns it
 * lowers the flag, then publishes either a formatted amount or an error message.
 */
package transactionform.coroutines

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.TransactionDetails
import transactionform.coroutines.TransactionFormViewModel
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader
import numbers.NumberParser
import app.form.AmountFormat as CurrencyFormatter

suspend fun TransactionFormViewModel.validateRemittanceCashInCoroutine(transactionDetails: TransactionDetails) {
    loading.emit(true)
    val requestParams = RequestParams()
    transactionDetails.list.forEach { form ->
        requestParams.put(form.field, form.value)
    }

    val res = repository.validateRemittanceCashIn(requestParams)
    loading.emit(false)

    when(res.status) {
        Status.SUCCESS -> {
            val amount = res.data?.amount?.toString()
            // Two-decimal amount; "0.00" when the response carries no data
            valueChannel.emit(
                if (amount != null) {
                    NumberParser.parse(CurrencyFormatter, amount)?.toDouble()?.let {
                        // Locale.US fixes the dot separator and "###0.00" drops grouping, so a
                        // parsed 1234.5 becomes "1234.50"; a null parse result sends the raw text
                        // to stripLeadingZeros instead.
                        DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it)
                    } ?: CurrencyFormatter.stripLeadingZeros(amount)
                } else {
                    "0.00"
                }
            )
        }
        // An error with a null message emits nothing, and any other status is ignored after
        // loading has already been switched off.
        Status.ERROR -> res.message?.let { errorChannel.emit(Loader.NONE to it) }
        else -> Unit
    }
}
