package requestmoney

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.billing.BillingUtils
import app.requestmoney2.RequestMoneyRepositoryImpl
import com.google.android.play.core.assetpacks.z0_2
import flow.MutableStateFlowFactory
import net.dorromex.request_money.data.model.RequestMoneyViaQrResponse

class RequestMoneyViewModel(
  val repository: RequestMoneyRepositoryImpl
) : ViewModel() {

  /**
   * Starts false; requestMoneyViaSms sets it back to false when a request finishes.
   */
  val loading = MutableStateFlowFactory.create(false)
  val loadingState = z0_2.f(loading)

  /**
   * Emit on the *Events flows; each paired *Flow value is built from its source for collecting.
   */
  val errorEvents = BillingUtils.createSharedFlow<String>(0, 0, null, 7)
  val errorFlow = z0_2.e(errorEvents)

  val qrResponseEvents = BillingUtils.createSharedFlow<RequestMoneyViaQrResponse>(0, 0, null, 7)
  val qrResponseFlow = z0_2.e(qrResponseEvents)

  val successEvents = BillingUtils.createSharedFlow<String>(0, 0, null, 7)
  val successFlow = z0_2.e(successEvents)

  /**
   * Asks the backend for the text of an SMS request for the amount; the message is optional.
   * Commas in the amount are expected to be removed already.
   */
  fun getRequestSms(amountText: String, mobileText: String) {
    loading.value = true
    viewModelScope.launch { requestMoneyViaSms(this@RequestMoneyViewModel, amountText, mobileText) }
  }
}
