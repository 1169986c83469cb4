/*
 * Asks the repository whether the biller changed for a transaction and clears the loading flag. It
 * then emits the biller code with the result on checkChannel, or emits the error message tagged
 * Loader.NONE.
 */
package transactionform.coroutines

import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader

suspend fun checkForChangeBillerCoroutine(
    viewModel: TransactionFormViewModel,
    transactionId: Int,
    flowId: Int,
    apiGroupQueryParam: RequestParams,
    billerCode: String
) {
    val resource = viewModel.repository.checkForChangeBiller(transactionId, flowId, apiGroupQueryParam)
    viewModel.loading.value = false
    when (resource.status) {
        // A missing payload or flag is reported as unchanged (false).
        Status.SUCCESS -> viewModel.checkChannel.emit(
            billerCode to (resource.data?.responseData?.isChanged == true)
        )
        Status.ERROR -> resource.message?.let {
            viewModel.errorChannel.emit(Loader.NONE to it)
        }
        else -> {}
    }
}
