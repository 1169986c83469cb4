/*
 * Loads paginated favorites of a single kind, picked by the "type" entry in the request params,
 * and wraps each repository item in a Favorite. The loader lambda handed to the base class
 * switches on that type name, and each branch converts its page with toFavoriteResource. The
 * removing and removedFavoriteData fields are shared with the removal function, which clears
 * removing and posts the removed item.
 */
package app.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BasePaginatedMerchantsViewModel
import dashboard.data.repository.FavoriteRepository
import app.resource.Resource
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.dashboard.domain.Favorite

/**
 * A missing or unknown "type" param throws RuntimeException. The value must be an enum name such
 * as "BILLER".
 */
class ViewAllFavoriteViewModel(
    val repository: FavoriteRepository
) : BasePaginatedMerchantsViewModel<Favorite>({ params ->
    when (params["type"] as String?) {
        Favorite.Type.BILLER.name -> {
            repository.getFavoriteBiller(params).toFavoriteResource {
                Favorite(
                    Favorite.Type.BILLER,
                    it.name,
                    it.logo,
                    data = it
                )
            }
        }
        // Buy-load, gaming-pin and RFID favorites carry no logo, unlike billers, whose logo is
        // passed through.
        Favorite.Type.BUY_LOAD.name -> {
            repository.getFavoriteBuyLoad(params).toFavoriteResource {
                Favorite(
                    Favorite.Type.BUY_LOAD,
                    it.name,
                    null,
                    data = it
                )
            }
        }
        Favorite.Type.GAMING_PIN.name -> {
            repository.getFavoriteGamingPin(params).toFavoriteResource {
                Favorite(
                    Favorite.Type.GAMING_PIN,
                    it.name,
                    null,
                    data = it
                )
            }
        }
        Favorite.Type.RFID.name -> {
            repository.getFavoriteRfid(params).toFavoriteResource {
                Favorite(
                    Favorite.Type.RFID,
                    it.name,
                    null,
                    data = it
                )
            }
        }
        else -> throw RuntimeException("invalid type")
    }
}) {
    val removing = MutableLiveData<Boolean>()
    val removedFavoriteData = MutableLiveData<Favorite>()
    val removedFavorite: LiveData<Favorite> = removedFavoriteData

    companion object {
        /**
         * Copies status, message and exception unchanged and maps only the page items, keeping
         * pagination as it is. Null data stays null, so a resource without data converts without
         * ever calling toFavorite.
         */
        fun <T> Resource<BasePaginationData<T>>.toFavoriteResource(
            toFavorite: (T) -> Favorite
        ) : Resource<BasePaginationData<Favorite>> {
            return Resource(
                status = status,
                data = data?.let {
                    BasePaginationData(
                        it.items.map(toFavorite),
                        pagination = it.pagination
                    )
                },
                message = message,
                exception = exception
            )
        }
    }
}
