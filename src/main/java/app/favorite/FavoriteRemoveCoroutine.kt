/*
 * Removes a favorite by calling the repository toggle that matches its type with the id of its
 * data, then reports the outcome through the view model's LiveData. On success the favorite
 * becomes the selected one, on error a non-null message is posted, and loading is cleared after
 * any repository call.
 */
package app.favorite

import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller
import net.dorromex.dashboard.domain.Favorite
import net.dorromex.digital_goods.domain.WeldeLinPromo

suspend fun removeFavorite(
    favorite: Favorite,
    viewModel: FavoriteViewModel
) {
    val result = when (favorite.type) {
        Favorite.Type.RFID -> {
            // Data of the wrong class ends the call here, before any repository request is made.
            val promo = favorite.data as? WeldeLinPromo ?: return
            viewModel.repository.toggleFavoriteRfid(promo.id)
        }
        Favorite.Type.BUY_LOAD -> {
            val promo = favorite.data as? WeldeLinPromo ?: return
            viewModel.repository.toggleFavoriteBuyLoad(promo.id)
        }
        Favorite.Type.GAMING_PIN -> {
            val promo = favorite.data as? WeldeLinPromo ?: return
            viewModel.repository.toggleFavoriteGamingPin(promo.id)
        }
        Favorite.Type.BILLER -> {
            val biller = favorite.data as? Biller ?: return
            viewModel.repository.toggleFavoriteBiller(biller.id)
        }
        else -> return
    }

    when (result.status) {
        Status.SUCCESS -> {
            viewModel.mutableSelectedFavorite.value = favorite
        }
        Status.ERROR -> {
            result.message?.let {
                viewModel.mutableMessage.value = it
            }
        }
        else -> {}
    }

    viewModel.mutableLoading.value = false
}
