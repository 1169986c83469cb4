/*
 * Declares the cash-in HTTP calls as Retrofit suspend functions, each decoding its body inside a
 * BaseResponse. The listing calls take their query as a string map, so paging and filters are
 * whatever keys the caller puts in it. The action calls post bodies, seven of them a shared
 * RequestParams. Only getCashInRequest sends a header, the device id as X-DEVICE-ID. Paths have no
 * leading slash, so they resolve against the Retrofit instance's base URL.
 */
package service

import mapping.RequestParams
import net.dorromex.cash_in.data.model.BankActionRequest
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.cash_in.data.model.CashInEWalletResponse
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.cash_in.data.model.UnionBankOtpResponse
import net.dorromex.cash_in.data.model.UnlinkBankAccountRequest
import net.dorromex.cash_in.domain.PendingLoadWallet
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.data.model.cash_in.LinkBankAccountRequest
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.transaction_form.data.model.CalculateCashInFeeRequest
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.data.model.RequestVerificationResponse
import net.dorromex.transaction_form.data.model.ServiceFeeResponse
import net.dorromex.transaction_form.domain.CashInRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Cash-in endpoints of the backend, used by cashin.CashInRepository. Every response comes in the
 * BaseResponse envelope.
 */
interface CashInApiService {

    /**
     * The typed request is serialized as the JSON body.
     */
    @POST("money-transfer/cash-in/calculate-service-fee")
    suspend fun calculateCashInFee(@Body request: CalculateCashInFeeRequest): BaseResponse<ServiceFeeResponse>

    /**
     * Channels of one kind: the query carries type (CashInType's api value), page and pageSize.
     */
    @GET("money-transfer/cash-in/channels")
    suspend fun getCashInChannel(@QueryMap map: Map<String, String>): BaseResponse<BasePaginationData<CashInChannel>>

    /**
     * Each map entry becomes one query parameter, and an empty map sends none.
     */
    @GET("money-transfer/cash-in/channels/recent")
    suspend fun getRecentCashInChannel(@QueryMap map: Map<String, String>): BaseResponse<BasePaginationData<CashInChannel>>

    /**
     * No page or size defaults are set here, so the caller's map decides both.
     */
    @GET("money-transfer/cash-in/bank/linked-accounts")
    suspend fun getLinkedBankAccounts(@QueryMap map: Map<String, String>): BaseResponse<BasePaginationData<LinkedBankAccount>>

    /**
     * The online-banking page to open: its url and the redirect url that ends it.
     */
    @GET("money-transfer/cash-in/bank/url")
    suspend fun getCashInConfig(): BaseResponse<GetBankUrlResponse>

    /**
     * Links ("linking") or verifies ("direct") a bank account.
     */
    @POST("money-transfer/cash-in/bank/action")
    suspend fun bankAction(@Body request: BankActionRequest): BaseResponse<BankActionResponse>

    /**
     * The data type is Unit, so the result carries only what the envelope itself holds.
     */
    @POST("money-transfer/cash-in/bank/link")
    suspend fun linkBankAccount(@Body request: LinkBankAccountRequest): BaseResponse<Unit>

    @POST("money-transfer/cash-in/bank/unlink")
    suspend fun unlinkBankAccount(@Body request: UnlinkBankAccountRequest): BaseResponse<Unit>

    /**
     * The two bank OTP calls post the same body type but decode to different response types.
     */
    @POST("money-transfer/cash-in/bank/otp")
    suspend fun requestUnionBankOtp(@Body params: RequestParams): BaseResponse<UnionBankOtpResponse>

    @POST("money-transfer/cash-in/allbank/otp")
    suspend fun requestAllBankOtp(@Body params: RequestParams): BaseResponse<AllBankOtpResponse>

    /**
     * Sends no body and sits under the transaction path rather than the cash-in one.
     */
    @POST("transaction-v2/transaction/otp/v2")
    suspend fun requestOtp(): BaseResponse<RequestVerificationResponse>

    /**
     * Opens an e-wallet cash-in order: credits, type, method, validate (OTP or MPIN) and the code
     * under otp or pin.
     */
    @POST("money-transfer/cash-in/e-wallet/request")
    suspend fun getCashInRequest(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<CashInRequest>

    @POST("money-transfer/cash-in/e-wallet")
    suspend fun cashInEWallet(@Body params: RequestParams): BaseResponse<CashInEWalletResponse>

    /**
     * Of the three process calls, the bank one decodes to PayTransactionResponse, while the kiosk
     * and partner calls decode to CashInRequest.
     */
    @POST("money-transfer/cash-in/bank/linked-accounts/process")
    suspend fun processBankCashIn(@Body params: RequestParams): BaseResponse<PayTransactionResponse>

    @POST("money-transfer/cash-in/kiosk/process")
    suspend fun processKioskCashIn(@Body params: RequestParams): BaseResponse<CashInRequest>

    @POST("money-transfer/cash-in/partner/process")
    suspend fun processPartnerCashIn(@Body params: RequestParams): BaseResponse<CashInRequest>

    /**
     * Paged like the channel lists and follows the same query-map convention.
     */
    @GET("money-transfer/cash-in/pending")
    suspend fun getPendingLoadWallet(@QueryMap queries: Map<String, String>): BaseResponse<BasePaginationData<PendingLoadWallet>>

    /**
     * Takes no arguments, and its response has no data payload.
     */
    @POST("money-transfer/cash-in/pending/cancel/send-otp")
    suspend fun requestCancelPendingCashInOtp(): BaseResponse<Unit>
}
