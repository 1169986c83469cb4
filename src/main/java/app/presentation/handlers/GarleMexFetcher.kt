/*
 * Loads the initial biller data through the view model's repository and pushes the outcome into
 * the view model's mutable holders. On success the pair is split into billers and the empty state;
 * on error the message is posted.
 */
package app.presentation.handlers

import net.dorromex.core.data.network.repository.Status

class GarleMexFetcher(
    private val viewModel: BillerCategoriesViewModel
) {
    suspend operator fun invoke() {
        val result = viewModel.repository.getInitialGarleMexV2()
        when (result.status) {
            Status.SUCCESS -> {
                result.data?.let {
                    viewModel.billersMutable.value = it.first
                    viewModel.emptyMutable.postValue(it.second)
                }
            }
            Status.ERROR -> {
                viewModel.errorMutable.postValue(result.message)
            }

            else -> {
                // NoOp;
            }
        }
        // This runs after every status, including the no-op branch, so loading always ends.
        viewModel.loadingMutable.postValue(false)
    }
}
