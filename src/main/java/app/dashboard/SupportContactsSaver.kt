/*
 * Asks the home repository to fetch and store the support contacts, suspending until that call
 * returns.
 */
package app.dashboard

import kotlinx.coroutines.CoroutineScope

internal class SupportContactsSaver(private val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.homeRepository.getAndSaveSupportContacts()
    }
}
