/*
 * Sends edited enrolled-account details to the repository and posts the response data to
 * messageLive, whatever the status. It then clears the loading flag.
 */
package transactionform.coroutines

import androidx.lifecycle.MutableLiveData
import net.dorromex.transaction_form.domain.TransactionDetails

suspend fun editEnrolledAccountCoroutine(
    viewModel: TransactionFormViewModel,
    transactionDetails: TransactionDetails
) {
    val resource =
        viewModel.repository.editEnrollAccount(transactionDetails)
    (viewModel.messageLive as MutableLiveData<Any?>).value = resource.data
    viewModel.loading.value = false
}
