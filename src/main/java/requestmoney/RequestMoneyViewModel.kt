package requestmoney

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.billing.BillingUtils
import app.requestmoney2.RequestMoneyRepositoryImpl
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import flow.MutableStateFlowFactory
import net.dorromex.request_money.data.model.RequestMoneyViaQrResponse

class RequestMoneyViewModel(
  val repository: RequestMoneyRepositoryImpl
) : ViewModel() {

  /**
   * Starts false; requestMoneyViaSms sets it back to false when a request finishes.
   */
  val loading = MutableStateFlowFactory.create(false)
  val loadingState = loading.asStateFlow()

  /**
   * Emit on the *Events flows; each paired *Flow value is built from its source for collecting.
   */
  val errorEvents = BillingUtils.createSharedFlow<String>(0, 0, null, 7)
  val errorFlow = errorEvents.asSharedFlow()

  val qrResponseEvents = BillingUtils.createSharedFlow<RequestMoneyViaQrResponse>(0, 0, null, 7)
  val qrResponseFlow = qrResponseEvents.asSharedFlow()

  val successEvents = BillingUtils.createSharedFlow<String>(0, 0, null, 7)
  val successFlow = successEvents.asSharedFlow()

  /**
   * Asks the backend for the text of an SMS request for the amount; the message is optional.
   * Commas in the amount are expected to be removed already.
   */
  fun getRequestSms(amountText: String, mobileText: String) {
    loading.value = true
    viewModelScope.launch { requestMoneyViaSms(this@RequestMoneyViewModel, amountText, mobileText) }
  }
}
