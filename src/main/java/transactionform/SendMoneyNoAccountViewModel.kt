package transactionform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.transaction.repository.TransactionRepository
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import flow.MutableStateFlowFactory
import net.dorromex.transaction_form.domain.TransactionDetails

class SendMoneyNoAccountViewModel(
  val repository: TransactionRepository
) : ViewModel() {

  /**
   * Starts false; sendWallet sets it true for the request and false afterwards.
   */
  val loading = MutableStateFlowFactory.create(false)
  val loadingState = loading.asStateFlow()
  /**
   * Receives the repository's error text when sendWallet fails.
   */
  val errorMessage = MutableLiveData<String>()

  /**
   * On success it carries the details with the merchant code already set.
   */
  val transactionDetailsEvents = MutableSharedFlow<TransactionDetails>()
  val transactionDetailsFlow = transactionDetailsEvents.asSharedFlow()

  /**
   * Generates the claim code for a recipient without an account; the details, with the code on the
   * merchant, come back on transactionDetailsFlow.
   */
  fun sendDepositNewAccount(transaction: TransactionDetails) {
    viewModelScope.launch { sendWallet(this, this@SendMoneyNoAccountViewModel, transaction) }
  }
}
