/*
 * Fetches the walkthrough slides from the repository and publishes them to the view model's
 * mutableTabs. A successful response with listings uses those listings. An empty listing or any
 * status other than success uses defaultWalkthroughs, and a success with null data leaves
 * mutableTabs unchanged. Setting value on LiveData needs the main thread.
 */
package app.walkthrough

import android.util.Log
import net.dorromex.auth.data.model.WalkthroughResponse
import net.dorromex.core.data.network.repository.Status

internal class GetWalkthroughTabsContinuation(val viewModel: WalkthroughViewModel) {
    suspend fun invokeSuspend() {
        val response = viewModel.repository.getWalkthrough()
        Log.d("WalkthroughFragment", "Dev_debug:WalkthroughFragment getWalkthroughTabs response")
        when (response.status) {
            Status.SUCCESS -> {
                val walkthrough = response.data as WalkthroughResponse?
                if (walkthrough != null) {
                    viewModel.mutableTabs.value = if (walkthrough.listings.isNotEmpty()) {
                        walkthrough.listings.toList()
                    } else {
                        viewModel.defaultWalkthroughs().toList()
                    }
                }
            }
            else -> {
                viewModel.mutableTabs.value = viewModel.defaultWalkthroughs().toList()
            }
        }
    }
}
