/*
 * If the fragment has a merchant, this click converts the merchant's id to Int and calls the view
 * model's deleteNewFavoriteRFIDAccount with it. With no merchant, the click does nothing.
 */
package app.transaction.receipt

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment

internal class MerchantActionClickFour(private val fragment: TransactionReceiptFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val merchant = fragment.merchant
        if (merchant != null) {
            val id = merchant.id.toInt()
            val viewModel = fragment.viewModel
            // postValue delivers true to observers later on the main thread. The request runs in
            // viewModelScope, so it is cancelled when the view model is cleared.
            viewModel._loading.postValue(true)
            viewModel.viewModelScope.launch { viewModel.deleteNewFavoriteRFIDAccount(id) }
        }
    }
}
