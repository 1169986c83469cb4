/*
 * Retrofit interface for the KYC HTTP endpoints, each a suspend function returning its payload
 * inside BaseResponse. Paths are relative to the Retrofit base URL. It covers the profile,
 * reference lists, account level-up steps, MPIN reset and the Prinovo verification session.
 * Address lookups form a chain: provinces are fetched without a filter, municipalities by province
 * code, and barangays by municipality code. Several POSTs take a raw Gson JsonObject aliased as
 * RequestParams, so the type system does not check the shape of their bodies.
 */
package kyc.api

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.SupportContactsResponse
import net.dorromex.core.data.model.TOSDataResponse
import net.dorromex.core.domain.IdVerificationGuideline
import net.dorromex.core.domain.SecurityQuestion
import net.dorromex.core.domain.User
import net.dorromex.kyc.data.model.AddressFormRequest
import net.dorromex.kyc.data.model.PrinovoSessionResponse
import net.dorromex.kyc.data.model.PrinovoVerifiedRequest
import net.dorromex.kyc.data.model.GetBarangayResponse
import net.dorromex.kyc.data.model.GetBenefitFeaturesAndLimitsResponse
import net.dorromex.kyc.data.model.GetCountriesResponse
import net.dorromex.kyc.data.model.GetMunicipalityResponse
import net.dorromex.kyc.data.model.GetNationalitiesResponse
import net.dorromex.kyc.data.model.GetProvinceResponse
import net.dorromex.kyc.data.model.KycAlertResponse
import net.dorromex.kyc.data.model.TokenResponse
import net.dorromex.kyc.data.model.UpdateAccountToStandardResponse
import net.dorromex.kyc.data.model.UpdatePersonalInformationRequest
import com.google.gson.JsonObject as RequestParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface KycApi {
    @GET("users-v2/profile")
    suspend fun getProfile(): BaseResponse<User>

    @GET("common/contact-us")
    suspend fun getContactUs(): BaseResponse<SupportContactsResponse>

    /**
     * Each map entry becomes one query parameter, so the caller chooses both names and values.
     */
    @GET("common/security-questions")
    suspend fun getSecurityQuestions(
        @QueryMap mapQuery: Map<String, String>
    ): BaseResponse<BasePaginationData<SecurityQuestion>>

    /**
     * Paged list; page and pageSize are sent as query parameters and shape the payload of
     * GetNationalitiesResponse.
     */
    @GET("common/nationality")
    suspend fun getNationalities(
        @Query("page")
        page: Int,
        @Query("pageSize")
        pageSize: Int
    ): BaseResponse<GetNationalitiesResponse>

    @GET("common/country")
    suspend fun getCountries(
        @Query("page")
        page: Int,
        @Query("pageSize")
        pageSize: Int
    ): BaseResponse<GetCountriesResponse>

    @GET("users-v2/kyc/upgrade-account/level-up/id-verification-content")
    suspend fun getIdVerificationContent(): BaseResponse<List<IdVerificationGuideline>>

    /**
     * Both type and language are free strings sent as query parameters.
     */
    @GET("common/tos-settings")
    suspend fun getTosSettings(
        @Query("type") type: String,
        @Query("language") language: String
    ): BaseResponse<TOSDataResponse>

    /**
     * Untyped JSON body; its fields must match what the server expects for step 4.
     */
    @POST("users-v2/kyc/upgrade-account/level-up/step-4")
    suspend fun submitLevelUpStep4(
        @Body requestParams: RequestParams
    ): BaseResponse<Unit>

    /**
     * Answers are sent as untyped JSON; a Unit result means only the BaseResponse wrapper carries
     * the outcome.
     */
    @POST("users-v2/reset-mpin/answer-security-questions")
    suspend fun answerSecurityQuestions(
        @Body requestParams: RequestParams
    ): BaseResponse<Unit>

    /**
     * Shares its request type with prinovoPreCallback but posts to the MPIN reset path instead of
     * the KYC path.
     */
    @POST("users-v2/reset-mpin/pre-callback")
    suspend fun preCallbackResetMpin(
        @Body prinovoVerifiedRequest: PrinovoVerifiedRequest
    ): BaseResponse<Unit>

    @GET("common/source-income")
    suspend fun getSourceIncome(): BaseResponse<List<String>>

    /**
     * Unlike steps 2 and 4, step 1 takes a typed address request.
     */
    @POST("users-v2/kyc/upgrade-account/level-up/step-1")
    suspend fun submitLevelUpStep1(
        @Body addressFormRequest: AddressFormRequest
    ): BaseResponse<Unit>

    /**
     * Sends no body; the server decides the application from the caller's session.
     */
    @POST("users-v2/kyc/application/process")
    suspend fun processKycApplication(): BaseResponse<UpdateAccountToStandardResponse>

    @POST("users-v2/kyc/prinovo/pre-callback")
    suspend fun prinovoPreCallback(
        @Body prinovoVerifiedRequest: PrinovoVerifiedRequest
    ): BaseResponse<Unit>

    /**
     * Untyped JSON body, like step 4.
     */
    @POST("users-v2/kyc/upgrade-account/level-up/step-2")
    suspend fun submitLevelUpStep2(
        @Body requestParams: RequestParams
    ): BaseResponse<Unit>

    @GET("common/estimated-transaction-per-month")
    suspend fun getEstimatedTransactionPerMonth(): BaseResponse<List<String>>

    @GET("common/nature-of-work")
    suspend fun getNatureOfWork(): BaseResponse<List<String>>

    @GET("users-v2/kyc/application/kyc-alert")
    suspend fun getKycAlert(): BaseResponse<KycAlertResponse>

    @GET("common/user-benefit")
    suspend fun getUserBenefit(): BaseResponse<GetBenefitFeaturesAndLimitsResponse>

    /**
     * Second link of the address chain: results are filtered by a province code as well as paged.
     */
    @GET("common/municipality")
    suspend fun getMunicipalities(
        @Query("provinceCode")
        provinceCode: String,
        @Query("page")
        page: Int,
        @Query("pageSize")
        pageSize: Int
    ): BaseResponse<GetMunicipalityResponse>

    /**
     * Fetches a token for the Prinovo mobile flow, separate from the web view URL below.
     */
    @GET("users-v2/kyc/prinovo/mobile-token")
    suspend fun getPrinovoMobileToken(): BaseResponse<TokenResponse>

    @GET("users-v2/kyc/prinovo/generate-webview-url")
    suspend fun getPrinovoWebviewUrl(): BaseResponse<PrinovoSessionResponse>

    /**
     * Basic-tier step, distinct from the level-up steps above; takes typed personal information.
     */
    @POST("users-v2/kyc/upgrade-account/basic/step-1")
    suspend fun submitBasicStep1(
        @Body updatePersonalInformationRequest: UpdatePersonalInformationRequest
    ): BaseResponse<Unit>

    /**
     * Last link of the address chain: barangays filtered by a municipality code.
     */
    @GET("common/barangay")
    suspend fun getBarangays(
        @Query("municipalityCode")
        municipalityCode: String,
        @Query("page")
        page: Int,
        @Query("pageSize")
        pageSize: Int
    ): BaseResponse<GetBarangayResponse>

    /**
     * Top of the address chain: provinces take only paging and no parent code.
     */
    @GET("common/province")
    suspend fun getProvinces(
        @Query("page")
        page: Int,
        @Query("pageSize")
        pageSize: Int
    ): BaseResponse<GetProvinceResponse>
}
