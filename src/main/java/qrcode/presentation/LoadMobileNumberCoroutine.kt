/*
 * Reads the saved mobile number from the repository's preferences and posts it to the view model's
 * mobile-number LiveData, or posts the error message if reading throws.
 */
package qrcode.presentation

import app.resource.Resource
import net.dorromex.core.data.network.repository.Status

internal suspend fun loadMobileNumberCoroutine(viewModel: QrCodeViewModel) {
    val result = try {
        // A missing number becomes an empty string, so success always posts a value.
        val data = viewModel.getRepository().preferences.getMobile().orEmpty()
        Resource(Status.SUCCESS, data, null, null)
    } catch (e: Exception) {
        with(viewModel.getRepository()) { e.toErrorResource() }
    }
    when (result.status) {
        Status.SUCCESS -> {
            result.data?.let { viewModel.getMutableMobileNumber().postValue(it) }
        }
        Status.ERROR -> {
            result.message?.let { viewModel.getMutableError().postValue(it) }
        }
        else -> {}
    }
}
