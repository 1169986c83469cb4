/*
 * Removes a favorite from the view-all list through the repository toggle for its type. Only
 * buy-load, gaming-pin and biller are handled, and other types or data of the wrong class return
 * before any call. On success removedFavoriteData receives the item, and removing is cleared after
 * every completed call, with no error message posted.
 */
package app.favorite

import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller
import net.dorromex.dashboard.domain.Favorite
import net.dorromex.digital_goods.domain.WeldeLinPromo

suspend fun removeFavorite(
    favorite: Favorite,
    viewModel: ViewAllFavoriteViewModel
) {
    val result = when (favorite.type) {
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
            viewModel.removedFavoriteData.value = favorite
        }
        else -> {}
    }

    viewModel.removing.value = false
}
