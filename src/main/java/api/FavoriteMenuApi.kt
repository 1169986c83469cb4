/*
 * Declares Retrofit endpoints for the favorites menu in four categories: billers, load purchases,
 * RFID and gaming pins. Each category pairs a paged GET, whose filters arrive as a query map, with
 * a PUT that toggles one item by id. Billers come back as Biller entries, and the other three
 * share one promo item type, all as pagination data inside BaseResponse.
 */
package api

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.domain.Biller
import net.dorromex.digital_goods.domain.WeldeLinPromo

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface FavoriteMenuApi {

    @GET("common/favorite-menu/billers")
    suspend fun getBillerFavorites(@QueryMap params: Map<String, String?>): BaseResponse<BasePaginationData<Biller>>

    /**
     * A PUT with no body: the id is put into the {id} path segment, and the reply carries only the
     * envelope.
     */
    @PUT("common/favorite-menu/billers/{id}/toggle-favorite")
    suspend fun toggleBillerFavorite(@Path("id") id: Int): BaseResponse<Unit>

    @GET("common/favorite-menu/buy-loads")
    suspend fun getBuyLoadFavorites(@QueryMap params: Map<String, String?>): BaseResponse<BasePaginationData<WeldeLinPromo>>

    @PUT("common/favorite-menu/buy-loads/{id}/toggle-favorite")
    suspend fun toggleBuyLoadFavorite(@Path("id") id: Int): BaseResponse<Unit>

    @GET("common/favorite-menu/rfid")
    suspend fun getRfidFavorites(@QueryMap params: Map<String, String?>): BaseResponse<BasePaginationData<WeldeLinPromo>>

    @PUT("common/favorite-menu/rfid/{id}/toggle-favorite")
    suspend fun toggleRfidFavorite(@Path("id") id: Int): BaseResponse<Unit>

    @GET("common/favorite-menu/gaming-pins")
    suspend fun getGamingPinFavorites(@QueryMap params: Map<String, String?>): BaseResponse<BasePaginationData<WeldeLinPromo>>

    @PUT("common/favorite-menu/gaming-pins/{id}/toggle-favorite")
    suspend fun toggleGamingPinFavorite(@Path("id") id: Int): BaseResponse<Unit>
}
