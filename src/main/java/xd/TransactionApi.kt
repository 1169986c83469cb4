/*
 * Declares the Retrofit HTTP endpoints the app calls for balance and OTP, enrolled accounts, bill
 * payment, send money, cash in and out, request money, digital goods, location search, favorites
 * and receipts. Retrofit generates the implementation, and each suspend method sends one request
 * per call and returns the decoded BaseResponse envelope, with the typed payload as its generic
 * argument. The interface keeps no state. Steps such as inquiry, validate and process are separate
 * calls, so the caller must carry any ids, tokens or results from one call into the parameters of
 * the next.
 */
package xd

import mapping.RequestParams
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.CashOutProcessResponse
import net.dorromex.core.data.model.FavoriteResponse
import net.dorromex.core.data.model.GetBalanceResponse
import net.dorromex.core.data.model.RequestMoneyQrResponse
import net.dorromex.core.data.model.sendmoney.EnrollmentAccounts
import net.dorromex.core.domain.Biller
import net.dorromex.transaction_form.data.model.BillerCheckForChange
import net.dorromex.transaction_form.data.model.BillerCheckForExisted
import net.dorromex.transaction_form.data.model.CalculateBuyLoadFeeRequest
import net.dorromex.transaction_form.data.model.CalculateCashInFeeRequest
import net.dorromex.transaction_form.data.model.CalculateCashOutFeeRequest
import net.dorromex.transaction_form.data.model.CalculatePayBillFeeRequest
import net.dorromex.transaction_form.data.model.CalculateSendMoneyFeeRequest
import net.dorromex.transaction_form.data.model.CashInBankResponse
import net.dorromex.transaction_form.data.model.EditAccount
import net.dorromex.transaction_form.data.model.GetProfileByAccountNumber
import net.dorromex.transaction_form.data.model.InquireResponse
import net.dorromex.transaction_form.data.model.MobileRequest
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.data.model.RemittanceValidationResponse
import net.dorromex.transaction_form.data.model.RequestVerificationResponse
import net.dorromex.transaction_form.data.model.SaveAccountEnrollment
import net.dorromex.transaction_form.data.model.SavedAccountExistedResponse
import net.dorromex.transaction_form.data.model.SendMoneyGenerateCodeRequest
import net.dorromex.transaction_form.data.model.SendMoneyGenerateCodeRespond
import net.dorromex.transaction_form.data.model.SendMoneyRespond
import net.dorromex.transaction_form.data.model.ServiceFeeResponse
import net.dorromex.transaction_form.data.model.TokenResponse
import net.dorromex.transaction_form.domain.Location
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Transaction Service API
 */
interface TransactionApi {

    // ── Transaction v2 — OTP & Balance ─────────────────────────────────────────

    @POST("transaction-v2/transaction/otp/v2")
    suspend fun requestTransactionOtp(@Header("X-DEVICE-ID") deviceId: String): BaseResponse<RequestVerificationResponse>

    /**
     * Like every suspend method here, a non-2xx status makes Retrofit throw HttpException instead
     * of returning an envelope, and a network failure throws IOException, so callers need to catch
     * around each call.
     */
    @GET("transaction-v2/transaction/balance")
    suspend fun getBalance(): BaseResponse<GetBalanceResponse>

    /**
     * The Int id is written into the path, so 42 becomes
     * transaction-v2/transaction/42/repeat/send-otp. The call returns only an envelope, so the
     * caller links it to confirmRepeatTransaction by reusing the same id.
     */
    @POST("transaction-v2/transaction/{id}/repeat/send-otp")
    suspend fun sendRepeatTransactionOtp(@Path("id") id: Int): BaseResponse<Unit>

    /**
     * This returns PayTransactionResponse, the same payload type as processPayBill and
     * getTransactionReceipt, so one result screen can read all three.
     */
    @POST("transaction-v2/transaction/{id}/repeat/confirm")
    suspend fun confirmRepeatTransaction(@Path("id") id: Int, @Body params: RequestParams): BaseResponse<PayTransactionResponse>

    // ── Users v2 — Enrolled Accounts ───────────────────────────────────────────

    @GET("users-v2/enrolled-account")
    suspend fun getEnrolledAccounts(
        @Query("pageSize") pageSize: Int,
    ): BaseResponse<EnrollmentAccounts>

    /**
     * This takes the same SaveAccountEnrollment body as checkEnrolledAccountExists, so one object
     * can be sent to the check first and then here. Nothing in the interface makes the check
     * happen first.
     */
    @POST("users-v2/enrolled-account")
    suspend fun addEnrolledAccount(@Body body: SaveAccountEnrollment): BaseResponse<Unit>

    @POST("users-v2/enrolled-account/check-for-exist")
    suspend fun checkEnrolledAccountExists(@Body body: SaveAccountEnrollment): BaseResponse<SavedAccountExistedResponse>

    /**
     * The id goes in the path and the changed fields go in the EditAccount body. The result is
     * Unit, so success shows only in the envelope.
     */
    @PUT("users-v2/enrolled-account/{enrolledAccountId}")
    suspend fun updateEnrolledAccount(
        @Path("enrolledAccountId") id: Int,
        @Body body: EditAccount,
    ): BaseResponse<Unit>

    /**
     * With encoded = true, Retrofit puts the ids string into the query as given, without escaping
     * it. The caller must therefore join the ids and escape them in the form the server expects.
     */
    @DELETE("users-v2/enrolled-account")
    suspend fun deleteEnrolledAccounts(
        @Query(value = "ids", encoded = true) ids: String,
    ): BaseResponse<Unit>

    /**
     * The phone string is percent-encoded as one path segment, so reserved characters such as a
     * slash become escapes instead of extra path levels.
     */
    @GET("users-v2/profile/{phone}")
    suspend fun getProfileByPhone(@Path("phone") phone: String): BaseResponse<GetProfileByAccountNumber>

    /**
     * Only the envelope comes back, so the caller reads whether validation passed from
     * BaseResponse itself.
     */
    @POST("users-v2/auth/mobile/validate")
    suspend fun validateMobile(@Body body: MobileRequest): BaseResponse<Unit>

    // ── Biller v2 ──────────────────────────────────────────────────────────────

    @GET("biller-v2/institutions/{idOrCode}")
    suspend fun getBillerInstitution(@Path("idOrCode") idOrCode: Int): BaseResponse<Biller>

    /**
     * getBillerInstitution types its idOrCode path value as Int, so only numeric identifiers can
     * be passed there.
     */
    @POST("biller-v2/pay-bill/inquiry")
    suspend fun inquirePayBill(@Body params: RequestParams): BaseResponse<InquireResponse>

    @POST("biller-v2/pay-bill/calculate-service-fee")
    suspend fun calculatePayBillFee(@Body request: CalculatePayBillFeeRequest): BaseResponse<ServiceFeeResponse>

    /**
     * Validation returns a TokenResponse, but nothing here forwards it to processPayBill. Any link
     * between the two is carried in the RequestParams the caller builds.
     */
    @POST("biller-v2/pay-bill/validate")
    suspend fun validatePayBill(@Body params: RequestParams): BaseResponse<TokenResponse>

    /**
     * Unlike the money-transfer process calls, this one sends no X-DEVICE-ID header.
     */
    @POST("biller-v2/pay-bill/process")
    suspend fun processPayBill(@Body params: RequestParams): BaseResponse<PayTransactionResponse>

    @POST("biller-v2/favorites")
    suspend fun addBillerFavorite(@Body params: RequestParams): BaseResponse<*>

    /**
     * Both favorite checks take loosely typed RequestParams but return dedicated result types, so
     * the caller must fill the fields the server reads.
     */
    @POST("biller-v2/favorites/check-for-exist")
    suspend fun checkBillerFavoriteExists(@Body params: RequestParams): BaseResponse<BillerCheckForExisted>

    @POST("biller-v2/favorites/check-for-changed")
    suspend fun checkBillerFavoriteChanged(@Body params: RequestParams): BaseResponse<BillerCheckForChange>

    @PUT("biller-v2/favorites/{billerId}")
    suspend fun updateBillerFavorite(@Path("billerId") billerId: Int, @Body params: RequestParams): BaseResponse<*>

    @DELETE("biller-v2/favorites/{billerId}")
    suspend fun deleteBillerFavorite(@Path("billerId") billerId: Int): BaseResponse<*>

    // ── Money Transfer — Send Money ────────────────────────────────────────────

    @POST("money-transfer/send-money/calculate-service-fee")
    suspend fun calculateSendMoneyFee(@Body request: CalculateSendMoneyFeeRequest): BaseResponse<ServiceFeeResponse>

    /**
     * A scanned QR is sent as RequestParams and decoded into the shared transaction payload, not
     * into SendMoneyRespond.
     */
    @POST("money-transfer/send-money/scan-qr")
    suspend fun scanSendMoneyQr(@Body params: RequestParams): BaseResponse<PayTransactionResponse>

    /**
     * The device id is supplied by the caller on every call and sent as the X-DEVICE-ID header.
     * The interface adds no default value.
     */
    @POST("money-transfer/send-money/confirm")
    suspend fun confirmSendMoney(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<SendMoneyRespond>

    /**
     * The Boolean is the envelope's data field, so a false result still arrives as a normal
     * response rather than as an exception.
     */
    @POST("money-transfer/send-money/validate")
    suspend fun validateSendMoney(@Body params: RequestParams): BaseResponse<Boolean>

    @POST("money-transfer/send-money/remittance/transfer")
    suspend fun transferSendMoneyRemittance(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<SendMoneyRespond>

    // ── Money Transfer — Cash In ───────────────────────────────────────────────

    @POST("money-transfer/cash-in/calculate-service-fee")
    suspend fun calculateCashInFee(@Body request: CalculateCashInFeeRequest): BaseResponse<ServiceFeeResponse>

    /**
     * Bank cash-in returns its own CashInBankResponse, while remittance cash-in returns the shared
     * PayTransactionResponse.
     */
    @POST("money-transfer/cash-in/bank/process")
    suspend fun processCashInBank(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<CashInBankResponse>

    /**
     * This returns RemittanceValidationResponse, a separate call from processCashInRemittance. The
     * caller chooses what, if anything, to carry from it into the process body.
     */
    @POST("money-transfer/cash-in/remittance/validate")
    suspend fun validateCashInRemittance(@Body params: RequestParams): BaseResponse<RemittanceValidationResponse>

    @POST("money-transfer/cash-in/remittance/process")
    suspend fun processCashInRemittance(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<PayTransactionResponse>

    // ── Money Transfer — Cash Out ──────────────────────────────────────────────

    @POST("money-transfer/cash-out/calculate-cashout-service-fee")
    suspend fun calculateCashOutFee(@Body request: CalculateCashOutFeeRequest): BaseResponse<ServiceFeeResponse>

    /**
     * As with the other validate endpoints, the answer is a Boolean inside the envelope.
     */
    @POST("money-transfer/cash-out/validate")
    suspend fun validateCashOut(@Body params: RequestParams): BaseResponse<Boolean>

    /**
     * Processing returns CashOutProcessResponse. Its reference is what cancelCashOut expects as
     * refNo.
     */
    @POST("money-transfer/cash-out/process")
    suspend fun processCashOut(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<CashOutProcessResponse>

    /**
     * refNo is percent-encoded into the path, so a value such as AB/1 is sent as AB%2F1 and stays
     * one segment.
     */
    @POST("money-transfer/cash-out/{refNo}/cancel")
    suspend fun cancelCashOut(@Path("refNo") refNo: String, @Body params: RequestParams): BaseResponse<Unit>

    // ── Money Transfer — Request Money ─────────────────────────────────────────

    @POST("money-transfer/request-money/validate")
    suspend fun validateRequestMoney(@Body params: RequestParams): BaseResponse<Boolean>

    /**
     * This declaration and the two below it post to the same URL and differ only in the type the
     * body is decoded into. Each invocation is a separate request, so calling two of them sends
     * the confirmation twice.
     */
    @POST("money-transfer/request-money/confirm")
    suspend fun confirmRequestMoney(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<SendMoneyRespond>

    // Same endpoint and response type as confirmRequestMoney
    @POST("money-transfer/request-money/confirm")
    suspend fun confirmRequestMoneyRespond(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<SendMoneyRespond>

    // Same endpoint, read as a transaction response
    @POST("money-transfer/request-money/confirm")
    suspend fun confirmRequestMoneyTransaction(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<PayTransactionResponse>

    /**
     * This takes no arguments, so the server decides which QR to return.
     */
    @GET("money-transfer/request-money/qr")
    suspend fun getRequestMoneyQr(): BaseResponse<RequestMoneyQrResponse>

    /**
     * The typed request body is serialized as JSON by the configured converter, and the new code
     * comes back in SendMoneyGenerateCodeRespond.
     */
    @POST("money-transfer/request-money/send-money/generate-new-code")
    suspend fun generateRequestMoneyCode(
        @Body request: SendMoneyGenerateCodeRequest,
    ): BaseResponse<SendMoneyGenerateCodeRespond>

    // ── Digital Goods ──────────────────────────────────────────────────────────

    @POST("buying/digital-goods/calculate-service-fee")
    suspend fun calculateBuyLoadFee(@Body request: CalculateBuyLoadFeeRequest): BaseResponse<ServiceFeeResponse>

    /**
     * This returns a Boolean in the envelope, like the other validate calls.
     */
    @POST("buying/digital-goods/validate")
    suspend fun validateWeldeLin(@Body params: RequestParams): BaseResponse<Boolean>

    /**
     * The purchase takes the same per-call device header as the transfer confirmations and returns
     * the shared transaction payload.
     */
    @POST("buying/digital-goods/promo-purchase")
    suspend fun purchasePromo(
        @Header("X-DEVICE-ID") deviceId: String,
        @Body params: RequestParams,
    ): BaseResponse<PayTransactionResponse>

    // ── Location (geolocation) ─────────────────────────────────────────────────

    @GET("common/geolocation/location/search")
    suspend fun searchLocations(
        @QueryMap params: Map<String, String>,
    ): BaseResponse<BasePaginationData<Location>>

    /**
     * Each map entry becomes a query parameter, so a map of a=1 and b=2 produces ?a=1&b=2. An
     * empty map sends the bare path.
     */
    @GET("common/geolocation/nearby-kiosks")
    suspend fun getNearbyKiosks(
        @QueryMap params: Map<String, String>,
    ): BaseResponse<BasePaginationData<Location>>

    // ── Digital Goods — Favorites ──────────────────────────────────────────────

    @PUT("buying/digital-goods/other-promos/{id}/toggle-favorite")
    suspend fun toggleOtherPromoFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    /**
     * The check-favorite calls are GETs that only read state, while the toggle-favorite calls are
     * bodiless PUTs that carry just the path id.
     */
    @GET("buying/digital-goods/other-promos/{id}/check-favorite")
    suspend fun checkOtherPromoFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    /**
     * This returns a FavoriteResponse, so the caller can read the state after the toggle from the
     * response without a separate check call.
     */
    @PUT("buying/digital-goods/rfid-promos/{id}/toggle-favorite")
    suspend fun toggleRfidPromoFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    /**
     * This check path uses rfid/{id}, while the toggle above uses rfid-promos/{id}.
     */
    @GET("buying/digital-goods/rfid/{id}/check-favorite")
    suspend fun checkRfidFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    /**
     * The epin and mobile promo groups declare only a toggle here, with no matching check call.
     */
    @PUT("buying/digital-goods/epin-promos/{id}/toggle-favorite")
    suspend fun toggleEpinPromoFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    @PUT("buying/digital-goods/mobile-promos/{id}/toggle-favorite")
    suspend fun toggleMobilePromoFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    /**
     * The gaming-pin and buy-load groups declare only a check here, with no toggle.
     */
    @GET("buying/digital-goods/gaming-pins/{id}/check-favorite")
    suspend fun checkGamingPinFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    /**
     * All favorite calls return the same FavoriteResponse, so one handler can read the result for
     * any category.
     */
    @GET("buying/digital-goods/buy-loads/{id}/check-favorite")
    suspend fun checkBuyLoadFavorite(@Path("id") id: Int): BaseResponse<FavoriteResponse>

    // ── Transaction — Receipt ──────────────────────────────────────────────────

    @GET("transaction-v2/transaction/receipt/{refno}")
    suspend fun getTransactionReceipt(@Path("refno") refno: String): BaseResponse<PayTransactionResponse>
}
