/*
 * Handles the add-favorite click on the receipt, using the fragment's args.originalData, and does
 * nothing if that is null. When args.fromFavoriteBiller is set, it copies every form field into
 * RequestParams, turns on loading, and launches updateFavoriteBiller in the view model's scope.
 * After the call it clears loading. It then either emits "Success" or shows the error message if
 * the result carries one. Otherwise it navigates to the add-favorite-biller screen with the
 * merchant and the original details.
 */
package app.transaction.receipt

import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.form.AmountFormat as CurrencyFormatter
import app.number.NumberParser
import app.util.CommonUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment

class AddFavoriteBillerClick(
    private val fragment: TransactionReceiptFragment,
    private val merchant: Merchant
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val currentTransactionDetails: TransactionDetails? = fragment.args.originalData
        if (currentTransactionDetails == null) return
        if (fragment.args.fromFavoriteBiller) {
            val viewModel = fragment.viewModel
            val favoriteBillerId = merchant.favoriteBillerId
            // Loading is turned on before the params are built. It is turned off only inside the
            // coroutine, once the repository call has returned.
            viewModel._loading.value = true
            val params = RequestParams()
            for (form in currentTransactionDetails.list) {
                val field = form.field
                Log.d("TransactionRepository", "Dev_debug:addToFavouriteBiller transactionDetails field:$field")
                var value = form.value
                // Amounts are sent with two decimals; missing amounts default to zero
                if (field == "amount") {
                    // If NumberParser cannot parse the text, the value falls back to
                    // CurrencyFormatter.normalize instead of the fixed two-decimal format.
                    value = if (value != null) {
                        val number = NumberParser.parse(CurrencyFormatter, value)
                        var formatted: String? = null
                        if (number != null) {
                            // US symbols force a dot as the decimal separator whatever the device
                            // locale is, and the pattern has no grouping. A parsed 1234.5
                            // therefore becomes "1234.50".
                            formatted = DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(number.toDouble())
                        }
                        formatted ?: CurrencyFormatter.normalize(value)
                    } else {
                        "0.00"
                    }
                }
                // Fields other than "amount" are sent exactly as read, null included.
                params.put(field, value)
            }
            viewModel.viewModelScope.launch {
                val result = viewModel.repository.updateFavoriteBiller(favoriteBillerId, params)
                viewModel._loading.value = false
                // Any status other than SUCCESS or ERROR changes nothing except clearing loading.
                when (result.status) {
                    Status.SUCCESS -> viewModel.successEvent.emit("Success")
                    Status.ERROR -> {
                        val message = result.message
                        if (message != null) {
                            viewModel.errorMessage.value = message
                        }
                    }
                    else -> {}
                }
            }
        } else {
            CommonUtils.navigate(
                fragment,
                ActionTransactionReceiptToAddFavoriteBiller(merchant, currentTransactionDetails)
            )
        }
    }
}
