/*
 * Sends an SMS money request through the view model's repository and routes the result to its
 * error or success event stream, then clears the loading flag.
 */
package requestmoney

import net.dorromex.core.data.network.repository.Status

suspend fun requestMoneyViaSms(
  viewModel: RequestMoneyViewModel,
  requestForNumber: String,
  message: String?
) {
  // An empty message is sent as null
  val response = viewModel.repository.requestMoneyViaSms(
    requestForNumber,
    if (message.isNullOrEmpty()) null else message
  )
  when(response.status) {
    Status.ERROR -> response.message?.let { viewModel.errorEvents.emit(it) }
    Status.SUCCESS -> response.data?.let { viewModel.successEvents.emit(it) }
    else -> { }
  }
  viewModel.loading.value = false
}
