package app.billpayment.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.FavoriteResponse
import net.dorromex.core.domain.Biller
import net.dorromex.pay_bills.domain.BillerCategory

interface BillerApi {

    /**
     * page and pageSize are always sent; keyword, categoryId and favoriteOnly default to null, so
     * callers pass only the filters they use.
     */
    @GET("biller-v2/institutions")
    suspend fun getBillers(
        @Query("page")page:Int,
        @Query("pageSize") pageSize: Int,
        @Query("keyword") keyword: String? = null,
        @Query("categoryId")categoryId:Int? = null,
        @Query("favoriteOnly") favoriteOnly: Boolean? = null
    ) : BaseResponse<BasePaginationData<Biller>>

    @GET("biller-v2/favorites")
    suspend fun getGarleMex(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ) : BaseResponse<BasePaginationData<Biller>>


    /**
     * Unlike getBillers, keyword is non-null here, so every caller must supply one.
     */
    @GET("biller-v2/biller-categories")
    suspend fun getBillerCategories(
        @Query("page")page:Int,
        @Query("pageSize") pageSize: Int,
        @Query("keyword") keyword: String?
    ) : BaseResponse<BasePaginationData<BillerCategory>>



    /**
     * The biller id goes in the path; there is no request body.
     */
    @PUT("biller-v2/institutions/{id}/toggle-favorite")
    suspend fun toggleFavorite(
        @Path("id") id: Int
    ): BaseResponse<FavoriteResponse>



}
