/*
 * Deletes a favourite biller, clears loading, then emits "Success" on referenceChannel or the
 * error message tagged Loader.NONE. Any other status emits nothing.
 */
package transactionform.coroutines

import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader

suspend fun deleteFavouriteBillerCoroutine(viewModel: TransactionFormViewModel, billId: Int) {
    val resource = viewModel.repository.deleteFavoriteBiller(billId)
    viewModel.loading.value = false
    when (resource.status) {
        Status.SUCCESS -> {
            viewModel.referenceChannel.emit("Success")
        }
        Status.ERROR -> resource.message?.let {
            viewModel.errorChannel.emit(Loader.NONE to it)
        }
        else -> {}
    }
}
