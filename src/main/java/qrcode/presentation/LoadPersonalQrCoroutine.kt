/*
 * Fetches the account's QR data and builds the personal QR payload from its name and subscriber
 * number, writing the account, payload or error into the view model and then clearing its loading
 * flag.
 */
package qrcode.presentation

import kotlinx.coroutines.ensureActive
import mapping.RequestParams
import net.dorromex.core.data.network.repository.Status

suspend fun loadPersonalQrCoroutine(viewModel: QrCodeViewModel) {
    val response = viewModel.getRepository().getAccountQrCodeData()
    // A load that a requested amount's QR cancelled posts nothing.
    kotlin.coroutines.coroutineContext.ensureActive()
    when (response.status) {
        Status.SUCCESS -> {
            viewModel.getMutableAccount().value = response.data
            // Missing fields become empty strings so the payload always carries all three keys.
            val name = response.data?.name ?: ""
            val subscriber = response.data?.subscriber ?: ""
            viewModel.getMutableQrJson().value = RequestParams().apply {
                add("subscriberName", name)
                add("type", "profileqr")
                add("mobileNumber", subscriber)
            }.toString()
        }
        Status.ERROR -> viewModel.getMutableError().value = response.message
        else -> {}
    }
    // Not reached after cancellation, because ensureActive throws, so the request that cancelled
    // this load keeps control of the loading flag.
    viewModel.getMutableLoading().value = false
}
