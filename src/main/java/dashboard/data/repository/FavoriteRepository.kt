/*
 * Serves favorites for four item kinds: billers, buy-load, gaming-pin and RFID. Each kind has a
 * paged list fetch and a toggle by id, both on FavoriteMenuApi. List fetches pass the caller's
 * query map through unchanged and return BasePaginationData, while toggles return Unit. In every
 * method, any thrown Exception becomes an error Resource through toErrorResource.
 */
package dashboard.data.repository

import api.FavoriteMenuApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller
import net.dorromex.digital_goods.domain.WeldeLinPromo

class FavoriteRepository(private val service: FavoriteMenuApi): BaseRepository() {

    /**
     * List fetches wrap only responseData through Resource.success, so the server message is
     * dropped; the toggle methods below keep it.
     */
    suspend fun getFavoriteBiller(map: Map<String, String>): Resource<BasePaginationData<Biller>> = try {
        Resource.success(service.getBillerFavorites(map).responseData)
    } catch (e: Exception){ e.toErrorResource() }

    /**
     * Buy-load, gaming-pin and RFID all page WeldeLinPromo items, so only the API endpoint tells
     * their results apart.
     */
    suspend fun getFavoriteBuyLoad(map: Map<String, String>): Resource<BasePaginationData<WeldeLinPromo>> = try {
        Resource.success(service.getBuyLoadFavorites(map).responseData)
    } catch (e: Exception){ e.toErrorResource() }

    suspend fun getFavoriteGamingPin(map: Map<String, String>): Resource<BasePaginationData<WeldeLinPromo>> = try {
        Resource.success(service.getGamingPinFavorites(map).responseData)
    } catch (e: Exception){ e.toErrorResource() }

    suspend fun getFavoriteRfid(map: Map<String, String>): Resource<BasePaginationData<WeldeLinPromo>> = try {
        Resource.success(service.getRfidFavorites(map).responseData)
    } catch (e: Exception){ e.toErrorResource() }

    /**
     * The id is forwarded unchecked, and the result keeps responseMessage for the caller to show.
     */
    suspend fun toggleFavoriteBiller(id: Int): Resource<Unit> = try {
        service.toggleBillerFavorite(id).run {  Resource(Status.SUCCESS, responseData, responseMessage, null) }
    } catch (e: Exception){ e.toErrorResource() }

    suspend fun toggleFavoriteBuyLoad(id: Int): Resource<Unit> = try {
        service.toggleBuyLoadFavorite(id).run {  Resource(Status.SUCCESS, responseData, responseMessage, null) }
    } catch (e: Exception){ e.toErrorResource() }

    suspend fun toggleFavoriteRfid(id: Int): Resource<Unit> = try {
        service.toggleRfidFavorite(id).run {  Resource(Status.SUCCESS, responseData, responseMessage, null) }
    } catch (e: Exception){ e.toErrorResource() }

    suspend fun toggleFavoriteGamingPin(id: Int): Resource<Unit> = try {
        service.toggleGamingPinFavorite(id).run {  Resource(Status.SUCCESS, responseData, responseMessage, null) }
    } catch (e: Exception){ e.toErrorResource() }
}
