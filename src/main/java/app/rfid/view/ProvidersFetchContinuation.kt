/*
 * Loads the first four providers, reports any error message, and clears the loading flag only
 * after the result is applied.
 */
package app.rfid.view

import net.dorromex.core.data.network.repository.Status

suspend fun RfidViewModel.loadProviders() {
    val resource = repository.getRfidProviders(mapOf("page" to "1", "pageSize" to "4"))
    when (resource.status) {
        Status.SUCCESS -> {
            resource.data?.let {
                mutableProviders.value = it.items
                // Only the first page is shown here; flag whether more providers exist
                mutableHasMore.value = it.pagination.total > 4
            }
        }
        Status.ERROR -> {
            resource.message?.let {
                mutableError.value = it
            }
        }

        else -> {}
    }
    mutableLoading.value = false
}
