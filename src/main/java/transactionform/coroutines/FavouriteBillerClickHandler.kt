/*
 * On a click, builds request parameters from the transaction form's current fields and starts a
 * favourite-biller update in the view model's scope. Each field becomes one parameter under its
 * own name, and the amount is normalised first. The loading flag is raised before the coroutine is
 * launched.
 */
package transactionform.coroutines

import android.util.Log
import android.view.View
import splitinstall.CurrencyFormatter
import app.form.input.buildTransactionDetails
import app.number.NumberParser
import java.text.DecimalFormat
import androidx.lifecycle.viewModelScope
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment

class FavouriteBillerClickHandler(
    private val fragment: TransactionFormFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val transactionDetails1 = buildTransactionDetails(fragment.formFields)
        val viewModel = fragment.viewModel()
        val selectedMerchant = fragment.selectedMerchant()
        // Falls back to 0 when no merchant is selected or the merchant has no favourite biller id.
        val favouriteBillerId = selectedMerchant?.favoriteBillerId ?: 0

        viewModel.loading.value = true

        val requestParams = RequestParams()
        for (transactionDetail in transactionDetails1.list) {
            val field: String = transactionDetail.field
            Log.d(
                "TransactionRepository",
                "Dev_debug:" + ("addToFavouriteBiller transactionDetails field:" + field)
            )
            // A missing value is sent as an empty string.
            val value: String = transactionDetail.value ?: ""
            if (field == "amount") {
                // The amount is sent as a plain number with two decimals
                val instance = CurrencyFormatter.instance
                val currencyDouble = NumberParser.parse(instance, value)
                // For example, a parsed 1234.5 becomes "1234.50", with no grouping separator and
                // always a dot, whatever the device locale.
                val currencyString = currencyDouble?.toDouble()
                    ?.let { amount -> DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(amount) }
                // If parsing yields nothing, the raw text is sent after stripLeadingZeros instead.
                val amountValue =
                    currencyString ?: CurrencyFormatter.instance.stripLeadingZeros(value)
                requestParams.put(field, amountValue)
            } else {
                requestParams.put(field, value)
            }
        }
        // The launch is tied to viewModelScope, so the update is cancelled if the view model is
        // cleared.
        viewModel.viewModelScope.launch(
            block = UpdateFavoriteBillerCoroutine(viewModel, favouriteBillerId, requestParams)
        )
    }
}
