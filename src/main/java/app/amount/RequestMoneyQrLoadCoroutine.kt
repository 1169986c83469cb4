package app.amount

import splitinstall.CurrencyFormatter
import number.NumberParser
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Loads the request-money QR data for the given amount: the amount is normalized to a
 * 2-decimal plain string (or "0.00" when absent) before being sent to the repository, and the
 * QR data, error and loading state are updated from the result.
 */

internal suspend fun AmountInputViewModel.requestMoneyQrLoad(requestAmount: String?) {
    // Normalize the amount to a fixed 2-decimal plain string, which is what gets sent to the
    // repository.
    val formattedAmount: String = if (requestAmount != null) {
        val formatter = CurrencyFormatter.instance
        val parsed = NumberParser.parse(formatter, requestAmount)
        // When parsing fails, the raw input is sent with leading zeros stripped, not as a
        // 2-decimal string.
        parsed?.let { DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble()) }
            ?: formatter.stripLeadingZeros(requestAmount)
    } else {
        "0.00"
    }

    val resource = repository.getRequestMoneyQrData(formattedAmount)
    // Statuses other than SUCCESS and ERROR leave qrData and error unchanged.
    when (resource.status) {
        net.dorromex.core.data.network.repository.Status.SUCCESS -> qrData.value = resource.data
        net.dorromex.core.data.network.repository.Status.ERROR -> error.value = resource.message
        else -> {}
    }
    // Loading is cleared whatever the status was.
    loading.value = false
}
