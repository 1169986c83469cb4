/*
 * Toggles one biller's favorite state through the view model's repository and reports the result.
 * On success it sets the added flag to true and patches that biller in the loaded list. On error
 * it sets the flag to false.
 */
package app.garlemex

import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller

class AddToFavoritesCoroutine(
    private val viewModel: GarleMexViewModel,
    private val biller: Biller
) {
    suspend operator fun invoke() {
        val response = viewModel.billerRepository.toggleFavoriteBiller(biller.id)
        when (response.status) {
            Status.SUCCESS -> {
                viewModel.mutableFavoriteAdded.value = true
                // When the response carries no flag, the biller is taken as favorite.
                val isFavorite = response.data?.responseData?.isFavorite ?: true
                // Update UI for toggle success
                GarleMexViewModel.updateBillerFavorite(viewModel, biller, isFavorite)
            }

            Status.ERROR -> {
                viewModel.mutableFavoriteAdded.value = false
            }

            else -> {

            }
        }

    }
}
