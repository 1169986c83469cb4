/*
 * Toggles one biller's favorite state through the view model's repository, setting the removed
 * flag by outcome. On success it also writes the returned favorite state into the matching biller
 * in the loaded list.
 */
package app.garlemex

import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller

class RemoveFromFavoritesCoroutine(
    private val viewModel: GarleMexViewModel,
    private val biller: Biller
) {

    suspend operator fun invoke() {
        val response = viewModel.billerRepository.toggleFavoriteBiller(biller.id)
        when (response.status) {
            Status.SUCCESS -> {
                viewModel.mutableFavoriteRemoved.value = true
                // Update UI for toggle success
                val isFavorite = response.data?.responseData?.isFavorite ?: false
                // If the response has no flag, it falls back to false, so the biller is shown as
                // no longer favorite.
                GarleMexViewModel.updateBillerFavorite(viewModel, biller, isFavorite)

            }

            Status.ERROR -> {
                viewModel.mutableFavoriteRemoved.value = false
            }

            else -> {}
        }

    }
}
