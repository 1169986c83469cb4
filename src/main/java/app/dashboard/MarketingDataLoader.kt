/*
 * Fetches marketing data and pushes it into bannerState only when the call reports SUCCESS; any
 * other status leaves the state unchanged.
 */
package app.dashboard

import kotlinx.coroutines.CoroutineScope
import net.dorromex.core.data.network.repository.Status

internal class MarketingDataLoader(private val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getMarketingData()
            .run { if (status == Status.SUCCESS) viewModel.bannerState.emit(data) }
    }
}
