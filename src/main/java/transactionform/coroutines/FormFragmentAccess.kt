package transactionform.coroutines

import net.dorromex.transaction_form.presentation.form.TransactionFormFragment

/** The form screen's view model, as the favourite-biller click reaches it. */
fun TransactionFormFragment.viewModel(): TransactionFormViewModel = viewModel

/** Whether the merchant is already a favourite biller (isExistedFavoriteBiller). */
var net.dorromex.transaction_form.domain.Merchant.existedFavoriteBiller: Boolean
    get() = isExistedFavoriteBiller
    set(value) {
        isExistedFavoriteBiller = value
    }
