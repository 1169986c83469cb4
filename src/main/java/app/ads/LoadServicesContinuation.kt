/*
 * Loads the service list and sorts it by sequence, then by name where sequences are equal. It
 * stores the full sorted list on the view model and publishes a possibly shortened copy to
 * servicesState, with errorState pairs tagged _event_load_services around the call.
 */
package app.ads

import net.dorromex.core.data.network.repository.Status
import net.dorromex.dashboard.domain.Service

internal suspend fun LoadServicesContinuation(viewModel: DashboardViewModel) {
    viewModel.errorState.emit(Pair(true, "_event_load_services"))
    val resource = viewModel.repository.getServices()
    when (resource.status) {
        Status.SUCCESS -> {
            resource.data?.let { data ->
                viewModel.services = data.sortedWith(ServiceNameFallbackComparator(ServiceSequenceComparator()))
                // Trimming applies only while loaded is false and there are more than 9 services:
                // 12 services become the first 8 plus More, 9 entries in all, while exactly 9 are
                // shown as they are.
                if (!viewModel.loaded && viewModel.services.size > 9) {
                    // show the first 8 services followed by a "More" entry
                    val services = viewModel.services.subList(0, 8).toMutableList()
                    val more = Service(0L, "More", "MORE", null, 100, true, true)
                    services.add(more)
                    viewModel.servicesState.value = services
                } else {
                    viewModel.servicesState.value = viewModel.services
                }
            }
        }
        Status.ERROR -> {
            resource.message?.let { message ->
                viewModel.messageState.value = message
            }
        }
        else -> {
        }
    }
    viewModel.errorState.emit(Pair(false, "_event_load_services"))
}
