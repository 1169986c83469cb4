/*
 * Declares the dashboard's HTTP endpoints for Retrofit, which builds the implementation and
 * resolves each relative path against its base URL. Every call is a suspend function returning the
 * BaseResponse envelope around its payload; with that return type a non-2xx reply is thrown as an
 * HttpException, not returned. The calls cover the profile, balance and transactions, reference
 * lists, merchants, limits, offers and advertisements.
 */
package api

import okhttp3.MultipartBody

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.GetBalanceResponse
import net.dorromex.core.data.model.SupportContactsResponse
import net.dorromex.core.domain.User
import net.dorromex.dashboard.data.model.GetRemainingDaysToUpgradeResponse
import net.dorromex.dashboard.data.model.Merchant
import net.dorromex.dashboard.data.model.ProfileUpdateRequest
import net.dorromex.dashboard.data.model.UploadImageRespond
import net.dorromex.dashboard.domain.AdsData
import net.dorromex.dashboard.domain.Service
import net.dorromex.dashboard.domain.WalletLimit
import net.dorromex.kyc.data.model.GetCountriesResponse
import net.dorromex.kyc.data.model.GetNationalitiesResponse
import net.dorromex.transaction_history.domain.Transaction

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DashboardApi {

    @GET("users-v2/profile")
    suspend fun getProfile(): BaseResponse<User>

    @GET("common/contact-us")
    suspend fun getSupportContacts(): BaseResponse<SupportContactsResponse>

    /** GET transaction-v2/transaction/balance */
    @GET("transaction-v2/transaction/balance")
    suspend fun getBalance(): BaseResponse<GetBalanceResponse>

    /**
     * Paging goes out as plain query parameters: getNationalities(1, 20) requests
     * ?page=1&pageSize=20, and getCountries pages the same way.
     */
    @GET("common/nationality")
    suspend fun getNationalities(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResponse<GetNationalitiesResponse>

    @GET("common/country")
    suspend fun getCountries(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<GetCountriesResponse>

    @Multipart
    @POST("users-v2/profile/upload-profile-photo")
    suspend fun uploadProfilePhoto(@Part file: MultipartBody.Part): BaseResponse<UploadImageRespond>

    /**
     * Each entry becomes a query parameter; Retrofit rejects a null value when it builds the
     * request, so unset filters must be left out of the map. getMerchants takes its filters the
     * same way.
     */
    @GET("transaction-v2/transaction/recent")
    suspend fun getRecentTransactions(@QueryMap params: Map<String, String?>): BaseResponse<BasePaginationData<Transaction>>

    @GET("users-v2/kyc/application/remaining-days")
    suspend fun getRemainingDaysToUpgrade(): BaseResponse<GetRemainingDaysToUpgradeResponse>

    @GET("common/service-offers")
    suspend fun getServiceOffers(): BaseResponse<List<Service>>

    @GET("users-v2/wallet/limit")
    suspend fun getWalletLimits(): BaseResponse<List<WalletLimit>>

    @GET("users-v2/merchants")
    suspend fun getMerchants(@QueryMap params: Map<String, String?>): BaseResponse<BasePaginationData<Merchant>>

    @GET("common/advertisements")
    suspend fun getAdvertisements(@Query("type") type: String): BaseResponse<AdsData>

    @PUT("users-v2/profile")
    suspend fun updateProfile(@Body request: ProfileUpdateRequest): BaseResponse<User>

    /**
     * Sends the same request as getAdvertisements; naming the query with value = is the same as
     * the positional form.
     */
    @GET("common/advertisements")
    suspend fun getAdvertisementsByType(@Query(value = "type") type: String): BaseResponse<AdsData>
}
