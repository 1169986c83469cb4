/*
 * Requests a claim code for the transaction amount, stores it on the transaction's merchant and
 * emits the updated transaction, or posts the error message instead.
 */
package transactionform

import kotlinx.coroutines.CoroutineScope
import app.form.input.getAmountValue
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails

suspend fun sendWallet(
  scope: CoroutineScope,
  viewModel: SendMoneyNoAccountViewModel,
  transaction: TransactionDetails
) {
  viewModel.loading.emit(true)
  val resource = viewModel.repository.sendWallet(getAmountValue(transaction).toDouble())
  when(resource.status) {
    Status.SUCCESS -> {
      val code = resource.data
      if (code != null) {
        (transaction.merchant as Merchant).code = code
        viewModel.transactionDetailsEvents.emit(transaction)
      } else {
        viewModel.loading.emit(false)
      }
    }
    Status.ERROR -> {
      // postValue can be called from any thread; a null message posts nothing.
      resource.message?.let { viewModel.errorMessage.postValue(it) }
    }
    else -> {  }
  }
  viewModel.loading.emit(false)
}
