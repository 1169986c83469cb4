/*
 * Declares the Retrofit endpoints for browsing billers, biller categories and favorites, and for
 * flipping one biller's favorite flag. Each call is a suspend function, so it must run inside a
 * coroutine. Each returns the server's BaseResponse wrapper, which holds a page of results for the
 * three list calls.
 */
package app.billpayment.api

import retrofit2.http.GET as GetMapping
import retrofit2.http.Path as PathVariable
import retrofit2.http.PUT as PutMapping
import retrofit2.http.Query as QueryParam
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.FavoriteResponse
import net.dorromex.core.domain.Biller
import net.dorromex.pay_bills.domain.BillerCategory

interface BillerApi {

    /**
     * The filters default to null, and Retrofit leaves a null query out, so a call with only page
     * and pageSize lists billers unfiltered.
     */
    @GetMapping("biller-v2/institutions")
    suspend fun getBillers(
        @QueryParam("page")page:Int,
        @QueryParam("pageSize") pageSize: Int,
        @QueryParam("keyword") keyword: String? = null,
        @QueryParam("categoryId")categoryId:Int? = null,
        @QueryParam("favoriteOnly") favoriteOnly: Boolean? = null
    ) : BaseResponse<BasePaginationData<Biller>>

    @GetMapping("biller-v2/favorites")
    suspend fun getGarleMex(
        @QueryParam("page") page: Int,
        @QueryParam("pageSize") pageSize: Int
    ) : BaseResponse<BasePaginationData<Biller>>


    /**
     * keyword may be null here too: Retrofit leaves a null query out, which lists every category.
     */
    @GetMapping("biller-v2/biller-categories")
    suspend fun getBillerCategories(
        @QueryParam("page")page:Int,
        @QueryParam("pageSize") pageSize: Int,
        @QueryParam("keyword") keyword: String?
    ) : BaseResponse<BasePaginationData<BillerCategory>>



    /**
     * The biller id goes into the path, and the reply is read as a FavoriteResponse instead of a
     * page.
     */
    @PutMapping("biller-v2/institutions/{id}/toggle-favorite")
    suspend fun toggleFavorite(
        @PathVariable("id") id: Int
    ): BaseResponse<FavoriteResponse>



}
