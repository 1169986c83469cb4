/*
 * Wraps each call of a transaction API in a suspend method that returns a Resource: a success
 * carrying the response data (for most calls with the server's message too), or whatever
 * handleError from BaseRepository returns for any thrown exception. The only shared state is the
 * session preferences, read through a private deviceToken extension and passed as the first
 * argument, or as a "token" field, on the calls that need it. Some methods take ready
 * RequestParams from the caller. Others build them from TransactionDetails, Merchant fields and an
 * OTP or PIN. buildSaveAccountEnrollment maps form fields into the enrollment body that both
 * checkSavedAccountExisted and enrollAccount send.
 */
package app.transaction.repository

import app.resource.BaseRepository
import app.resource.Resource
import xd.TransactionApi
import mapping.RequestParams
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.CashOutProcessResponse
import net.dorromex.core.data.model.FavoriteResponse
import net.dorromex.core.data.model.GetBalanceResponse
import net.dorromex.core.data.model.RequestMoneyQrResponse
import net.dorromex.core.data.model.sendmoney.EnrollmentAccounts
import net.dorromex.core.data.network.repository.Status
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
import net.dorromex.transaction_form.data.model.SaveAccountEnrollment
import net.dorromex.transaction_form.data.model.SavedAccountExistedResponse
import net.dorromex.transaction_form.data.model.SendMoneyGenerateCodeRequest
import net.dorromex.transaction_form.data.model.SendMoneyRespond
import net.dorromex.transaction_form.data.model.SendmoneyToBankConfirmRequest
import net.dorromex.transaction_form.data.model.ServiceFeeResponse
import net.dorromex.transaction_form.data.model.TokenResponse
import net.dorromex.transaction_form.domain.Authenticator
import net.dorromex.transaction_form.domain.Location
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import session.prefs.SessionPreferences

/**
 * Every public suspend method follows one shape: call service inside try, and on any Exception
 * return handleError(e) as the method's result. Because coroutine CancellationException is also an
 * Exception, a cancelled call reaches handleError too.
 */
class TransactionRepository(
    private val service: TransactionApi,
    val preferences: SessionPreferences
) : BaseRepository() {

    /**
     * Calls getDeviceToken() on each access, so a token saved after construction is seen. It may
     * be null; most callers turn that into an empty string with orEmpty().
     */
    private val SessionPreferences.deviceToken: String? get() = getDeviceToken()


    /**
     * Only checks the number through validateMobile. The response body is ignored and success
     * carries Unit, so a rejected number shows up only as an exception handled by handleError.
     */
    suspend fun getProfile(mobile: String): Resource<Unit> = try {
        val params = MobileRequest(mobile)
        service.validateMobile(params)
        Resource.success(Unit)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun getProfileByPhone(accountNumber: String): Resource<String> = try {
        val data: GetProfileByAccountNumber = service.getProfileByPhone(accountNumber).responseData
        // A null fullname gives success with an empty string, so the status alone does not tell a
        // missing name apart.
        Resource.success(data.fullname ?: "")
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun getQrPaymentCode(): Resource<RequestMoneyQrResponse> {
        return try {
            // Returns only responseData. The server's message is dropped, unlike in methods built
            // with the four-argument Resource constructor.
            Resource.success(service.getRequestMoneyQr().responseData)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    suspend fun getSavedAccounts(currencyId: Int): Resource<EnrollmentAccounts> = try {
        val response = service.getEnrolledAccounts(currencyId)
        // Rebuilds the response as a BaseResponse from its own three fields and reads them
        // straight back, so the result is the same as reading response directly.
        val mapped = BaseResponse(response.responseStatus, response.responseMessage, response.responseData)
        // Success form used throughout: Status.SUCCESS, the data, the server's message, and a null
        // last argument.
        Resource(Status.SUCCESS, mapped.responseData, mapped.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * payId is passed through unchanged. The receipt data and message come back as they are.
     */
    suspend fun getTransactionReceipt(payId: String): Resource<PayTransactionResponse> = try {
        val response = service.getTransactionReceipt(payId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun inquireTransaction(params: RequestParams): Resource<BaseResponse<InquireResponse>> = try {
        // Unlike most methods here, this wraps the whole BaseResponse, so the caller reads its
        // status and message itself.
        Resource.success(service.inquirePayBill(params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun payTransaction(params: RequestParams): Resource<PayTransactionResponse> = try {
        // Sends the device token, or an empty string when none is stored, ahead of the caller's
        // params.
        val response = service.confirmRequestMoneyTransaction(preferences.deviceToken.orEmpty(), params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Also reached through cashInBank, which adds service to the params first.
     */
    suspend fun processCashInBank(params: RequestParams): Resource<CashInBankResponse> = try {
        val response = service.processCashInBank(preferences.deviceToken.orEmpty(), params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun processCashInRemittance(params: RequestParams): Resource<PayTransactionResponse> = try {
        val response = service.processCashInRemittance(preferences.deviceToken.orEmpty(), params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Builds its own request instead of taking one from the caller, so the form's amount and the
     * merchant's codes are the only details sent.
     */
    suspend fun processCashOut(otpOrPin: String, isOtp: Boolean, transactionDetails: TransactionDetails, merchant: Merchant?): Resource<CashOutProcessResponse> = try {
        val params = RequestParams()
        // isOtp picks the key. With isOtp true and 123456 the request has otp=123456; with false
        // it has pin=123456, never both.
        params.put(if (isOtp) "otp" else "pin", otpOrPin)
        // With a null merchant, channelCode and disbursement_method are put with a null value.
        params.put("channelCode", merchant?.code)
        params.put("disbursement_method", merchant?.disbursementCode)
        // The first entry whose field is exactly amount supplies the value, converted with
        // toString().
        params.put("amount", transactionDetails.list.firstOrNull { it.field == "amount" }?.value.toString())
        val response = service.processCashOut(preferences.deviceToken.orEmpty(), params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Same endpoint as processCashOut, but the caller supplies the whole params.
     */
    suspend fun processCashOutRemittance(params: RequestParams): Resource<CashOutProcessResponse> = try {
        val response = service.processCashOut(preferences.deviceToken.orEmpty(), params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun processPayBill(params: RequestParams): Resource<PayTransactionResponse> = try {
        val response = service.processPayBill(params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun processPayPersonalQr(params: RequestParams): Resource<PayTransactionResponse> = try {
        // Same endpoint and handling as processPayQr; the two differ only in name.
        val response = service.scanSendMoneyQr(params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun processPayQr(params: RequestParams): Resource<PayTransactionResponse> = try {
        val response = service.scanSendMoneyQr(params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Second step of a repeat: after repeatTransaction asks for an OTP for transactionId, this
     * sends that OTP back. The params hold nothing else.
     */
    suspend fun processRepeat(transactionId: Int, otp: String): Resource<PayTransactionResponse> = try {
        val params = RequestParams()
        params.put("otp", otp)
        val response = service.confirmRepeatTransaction(transactionId, params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * First step of a repeat. The OTP it triggers is later passed to processRepeat with the same
     * transactionId.
     */
    suspend fun repeatTransaction(transactionId: Int): Resource<Unit> = try {
        val response = service.sendRepeatTransactionOtp(transactionId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun requestTransactionOTP(): Resource<Int> {
        return try {
            val token = preferences.deviceToken.orEmpty()
            // Only deviceConnected, an Int, is taken from the response data.
            Resource.success(service.requestTransactionOtp(token).responseData.deviceConnected)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * The secret goes under otp or pin by isOtp, as in processCashOut. With a null merchant, code
     * is put as null and no form fields are added.
     */
    suspend fun sendMoneyToDorroMexViaQr(otpOrPin: String, isOtp: Boolean, merchant: Merchant?, merchantName: String): Resource<SendMoneyRespond> = try {
        val params = RequestParams()
        params.put("merchant", merchantName)
        params.put("code", merchant?.code)
        params.put(if (isOtp) "otp" else "pin", otpOrPin)
        // Merchant form fields are put after the fixed keys, each under its own field name.
        merchant?.form?.forEach { params.put(it.field, it.value) }
        val token = preferences.deviceToken.orEmpty()
        val response = service.confirmRequestMoneyRespond(token, params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun sendMoneyToBank(otp: String, accountType: String, details: TransactionDetails, merchant: Merchant?): Resource<SendMoneyRespond> = try {
        // A null merchant gives an empty receiver and a partner id of 0 below.
        val receiver = merchant?.code.orEmpty()
        val name = details.list.firstOrNull { it.field == "accountName" }?.value
        val account = details.list.firstOrNull { it.field == "accountNo" || it.field == "bank_account_no" }?.value
        val amount = details.list.firstOrNull { it.field == "amount" }?.value.toString()
        val id = merchant?.id ?: 0
        val token = preferences.deviceToken.orEmpty()
        // Built but not sent; the request below carries the merchant's form fields instead
        val params = SendmoneyToBankConfirmRequest(accountType, account, otp, receiver, amount, name, id, name, account)

        // receivingPartnerId is merchant.id, or 0 without a merchant. accountType and otp come
        // from the arguments.
        val paramsFull = RequestParams()
        paramsFull.put("code", merchant?.code)
        paramsFull.put("receivingPartnerId", id)
        paramsFull.put("accountType", accountType)
        paramsFull.put("otp", otp)
        merchant?.form?.forEach { paramsFull.put(it.field, it.value) }

        // The device token, or an empty string, goes first, as in the other confirm calls.
        val response = service.confirmSendMoney(token, paramsFull)
        val mapped = BaseResponse(response.responseStatus, response.responseMessage, response.responseData)
        Resource(Status.SUCCESS, mapped.responseData, mapped.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Unlike sendMoneyToBank, every entry of details.list is sent under its own field name after
     * otp and remittanceCode. A null merchant sends an empty remittanceCode.
     */
    suspend fun sendMoneyToRemittance(otp: String, details: TransactionDetails, merchant: Merchant?): Resource<SendMoneyRespond> = try {
        val params = RequestParams()
        params.put("otp", otp)
        val code = merchant?.code.orEmpty()
        params.put("remittanceCode", code)
        details.list.forEach { params.put(it.field, it.value) }
        val response = service.transferSendMoneyRemittance(preferences.deviceToken.orEmpty(), params)
        val mapped = BaseResponse(response.responseStatus, response.responseMessage, response.responseData)
        Resource(Status.SUCCESS, mapped.responseData, mapped.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun sendWallet(amount: Double): Resource<String> = try {
        val params = SendMoneyGenerateCodeRequest(amount)
        // Only the generated code string is returned. The amount is wrapped in
        // SendMoneyGenerateCodeRequest.
        Resource.success(service.generateRequestMoneyCode(params).responseData.code)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * The four toggle methods share this shape and differ only in the endpoint they call with
     * productId.
     */
    suspend fun toggleEpinFavorite(productId: Int): Resource<FavoriteResponse> = try {
        val response = service.toggleEpinPromoFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun toggleMobileLoadFavorite(productId: Int): Resource<FavoriteResponse> = try {
        val response = service.toggleMobilePromoFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun toggleOthersFavorite(productId: Int): Resource<FavoriteResponse> = try {
        val response = service.toggleOtherPromoFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun toggleRfidFavorite(productId: Int): Resource<FavoriteResponse> = try {
        val response = service.toggleRfidPromoFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Adds token to the caller's params object, so that object changes. orEmpty() is not applied
     * here, so the value put may be null. The id travels as its own argument.
     */
    suspend fun updateFavoriteBiller(id: Int, params: RequestParams): Resource<Any> = try {
        params.put("token", preferences.deviceToken)
        Resource.success(service.updateBillerFavorite(id, params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun validateBiller(params: RequestParams): Resource<BaseResponse<TokenResponse>> = try {
        // Returns the whole BaseResponse of TokenResponse for the caller to read.
        Resource.success(service.validatePayBill(params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun validateBuyLoad(params: RequestParams): Resource<BaseResponse<Boolean>> = try {
        // Goes to validateWeldeLin and returns its whole BaseResponse of Boolean.
        Resource.success(service.validateWeldeLin(params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun addFavoriteBiller(params: RequestParams): Resource<Any> = try {
        // Adds token to the caller's params in the same way updateFavoriteBiller does.
        params.put("token", preferences.deviceToken)
        Resource.success(service.addBillerFavorite(params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun validateCashOut(params: RequestParams): Resource<BaseResponse<Boolean>> = try {
        // Returns the whole BaseResponse, as validateBuyLoad does.
        Resource.success(service.validateCashOut(params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun validateRemittanceCashIn(params: RequestParams): Resource<RemittanceValidationResponse> {
        return try {
            // Unlike the other validate methods, this unwraps the data and keeps the message.
            val response = service.validateCashInRemittance(params)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Not suspend and makes no network call. A non-empty details.meta is copied entry by entry as
     * it is. Otherwise list entries are copied with bank_account_no renamed to accountNo, and
     * mobile or name in any letter case renamed to mobileNumber or accountName.
     */
    fun buildSaveAccountEnrollment(details: TransactionDetails): SaveAccountEnrollment {
        val params = RequestParams()
        // takeIf turns an empty meta into null, so the elvis falls through to the list branch. run
        // returns the Unit from forEach, which is not null, so a non-empty meta never reaches the
        // list branch.
        details.meta?.takeIf { it.isNotEmpty() }?.run {
            forEach {
                val field = it.key
                val value = it.value
                params.put(field, value)
            }
        } ?: details.list.forEach {
            // Examples: bank_account_no becomes accountNo, Mobile becomes mobileNumber, NAME
            // becomes accountName, and email stays email.
            val field = if (it.field == "bank_account_no") "accountNo" else it.field
            val value = it.value
            params.put(
                when {
                    field.equals("mobile", true) -> "mobileNumber"
                    field.equals("name", true) -> "accountName"
                    else -> field
                },
                value
            )
        }
        // The first entry labelled exactly Account Name, Name or Recipient's Name gives the alias,
        // else an empty string. It is read from the list even when meta supplied the params.
        val alias = details.list.firstOrNull { it.label == "Account Name" || it.label == "Name" || it.label == "Recipient's Name" }?.value.orEmpty()

        // With meta present the partner id comes only from meta; otherwise from the merchant
        val id = if (!details.meta.isNullOrEmpty()) {
            // A meta receivingPartnerId of "42" gives 42; a missing key gives 0. A non-numeric
            // value makes toInt() throw, and that exception leaves this method and reaches
            // handleError in the suspend caller.
            details.meta?.get("receivingPartnerId")?.toInt() ?: 0
        } else {
            // When merchant is not a Merchant the cast throws. The fallback then uses it as an Int
            // id, or 0 for anything else, including null.
            try {
                (details.merchant as Merchant).id
            } catch (e: Exception) {
                details.merchant as? Int ?: 0
            }
        }
        // The partner id, alias and params together form the body for both the existence check and
        // the enrollment.
        return SaveAccountEnrollment(id, alias, params)
    }

    suspend fun validateSendMoney(params: RequestParams): Resource<BaseResponse<Boolean>> = try {
        Resource.success(service.validateSendMoney(params))
    } catch (e: Exception) {
        handleError(e)
    }

    /**
     * Buys a digital-goods item (load, gaming pin, other promo or RFID reload) once the PIN or OTP
     * step is done: a non-empty PIN is sent as the pin, otherwise the OTP.
     */
    suspend fun submitVerification(pin: String?, transactionDetails: TransactionDetails, otp: String?): Resource<PayTransactionResponse> =
        buyWeldeLinPromo(
            (if (!pin.isNullOrEmpty()) Authenticator.PIN(pin) else Authenticator.OTP(otp.orEmpty())).initialize(transactionDetails)
        )

    /**
     * Processes a bank transfer for service with the reference (the OTP or PIN entered) and the
     * form fields of transactionDetails; the result carries the bank's page to finish it on.
     */
    suspend fun cashInBank(service: String, referenceNumber: String?, transactionDetails: TransactionDetails): Resource<CashInBankResponse> {
        val params = Authenticator.OTP(referenceNumber.orEmpty()).initialize(transactionDetails)
        // service is added after the params are built from the details, under the fixed key
        // service.
        params.put("service", service)
        // Delegates so that the device token and error handling match a direct processCashInBank
        // call.
        return processCashInBank(params)
    }

    /**
     * Also callable directly with ready params. Only responseData is returned and the message is
     * dropped.
     */
    suspend fun buyWeldeLinPromo(params: RequestParams): Resource<PayTransactionResponse> {
        return try {
            Resource.success(service.purchasePromo(preferences.deviceToken.orEmpty(), params).responseData)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * The fee methods share this shape: amount and code are wrapped in the request type for that
     * service, and the fee data and message are returned.
     */
    suspend fun calculateBillerServiceFee(amount: Double, code: Int): Resource<ServiceFeeResponse> = try {
        val response = service.calculatePayBillFee(CalculatePayBillFeeRequest(amount, code))
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun calculateCashInServiceFee(amount: Double, code: Int): Resource<ServiceFeeResponse> = try {
        val response = service.calculateCashInFee(CalculateCashInFeeRequest(amount, code))
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun calculateCashOutServiceFee(amount: Double, code: Int): Resource<ServiceFeeResponse> = try {
        val response = service.calculateCashOutFee(CalculateCashOutFeeRequest(amount, code))
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    /** calculateRFIDServiceFee, by the name the form's view model calls it. */
    suspend fun calculateRfidServiceFee(amount: Double, code: Int): Resource<ServiceFeeResponse> = calculateRFIDServiceFee(amount, code)

    /**
     * The RFID fee uses the buy-load endpoint and CalculateBuyLoadFeeRequest.
     */
    suspend fun calculateRFIDServiceFee(amount: Double, code: Int): Resource<ServiceFeeResponse> = try {
        val response = service.calculateBuyLoadFee(CalculateBuyLoadFeeRequest(amount, code))
        val mapped = BaseResponse(response.responseStatus, response.responseMessage, response.responseData)
        Resource(Status.SUCCESS, mapped.responseData, mapped.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun calculateSendMoneyServiceFee(amount: Double, code: Int): Resource<ServiceFeeResponse> = try {
        val response = service.calculateSendMoneyFee(CalculateSendMoneyFeeRequest(amount, code))
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun cashOutCancelConfirm(type: String, params: RequestParams): Resource<Unit> = try {
        // type goes to cancelCashOut as its own argument, alongside the caller's params.
        val response = service.cancelCashOut(type, params)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun checkEpinFavorite(productId: Int): Resource<FavoriteResponse> = try {
        // The epin favorite state is read from the gaming-pin endpoint, matching
        // toggleEpinFavorite.
        val response = service.checkGamingPinFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun checkExistedBiller(id: Int, billerInstitutionId: Int, params: RequestParams): Resource<BaseResponse<BillerCheckForExisted>> = try {
        // Adds token, which may be null, to the caller's params, as the favorite add and update
        // calls do.
        params.put("token", preferences.deviceToken)
        // With id 7 and billerInstitutionId 3 the params get id=3, billerId="7" and
        // institutionId="7".
        params.put("id", billerInstitutionId)
        params.put("billerId", id.toString())
        params.put("institutionId", id.toString())
        Resource.success(service.checkBillerFavoriteExists(params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun checkForChangeBiller(id: Int, billerInstitutionId: Int, params: RequestParams): Resource<BaseResponse<BillerCheckForChange>> = try {
        // Puts the same keys as checkExistedBiller; only the endpoint and response type differ.
        params.put("token", preferences.deviceToken)
        params.put("id", billerInstitutionId)
        params.put("billerId", id.toString())
        params.put("institutionId", id.toString())
        Resource.success(service.checkBillerFavoriteChanged(params))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun checkMobileLoadFavorite(productId: Int): Resource<FavoriteResponse> = try {
        val response = service.checkBuyLoadFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun checkOthersFavorite(productId: Int): Resource<FavoriteResponse> = try {
        val response = service.checkOtherPromoFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun checkRfidFavorite(productId: Int): Resource<FavoriteResponse> = try {
        val response = service.checkRfidFavorite(productId)
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun checkSavedAccountExisted(details: TransactionDetails): Resource<SavedAccountExistedResponse> = try {
        // Sends the same body enrollAccount would build from the same details, through
        // buildSaveAccountEnrollment.
        val response = service.checkEnrolledAccountExists(buildSaveAccountEnrollment(details))
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun deleteFavoriteBiller(id: Int): Resource<Any> = try {
        Resource.success(service.deleteBillerFavorite(id))
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun deleteSaveAccounts(accountId: String): Resource<Unit> = try {
        val response = service.deleteEnrolledAccounts(accountId)
        // The response data is replaced by Unit, so only the status and message are used.
        val mapped = BaseResponse(response.responseStatus, response.responseMessage, Unit)
        Resource(Status.SUCCESS, mapped.responseData, mapped.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun editEnrollAccount(details: TransactionDetails): Resource<String> = try {
        val params = RequestParams()
        // details.merchant must be a Merchant. Any other value makes the cast throw, which ends in
        // handleError. Its id picks the enrolled account to update.
        val merchant = details.merchant as Merchant
        // Unlike buildSaveAccountEnrollment, fields keep their own names here and meta is not
        // read.
        details.list.forEach {
            val field = it.field
            val value = it.value
            params.put(field, value)
        }
        // The alias is the accountName entry's value, or an empty string when there is none.
        val account = EditAccount(details.list.firstOrNull { it.field == "accountName" }?.value.orEmpty(), params)
        val response = service.updateEnrolledAccount(merchant.id, account)
        // The response message is passed on as the result data
        val mapped = BaseResponse(response.responseStatus, response.responseMessage, response.responseMessage)
        Resource(Status.SUCCESS, mapped.responseData, mapped.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun enrollAccount(details: TransactionDetails): Resource<String> = try {
        // The body comes from buildSaveAccountEnrollment, so meta, renaming and the partner id
        // rules there apply.
        val response = service.addEnrolledAccount(buildSaveAccountEnrollment(details))
        // The response message is passed on as the result data
        val mapped = BaseResponse(response.responseStatus, response.responseMessage, response.responseMessage)
        Resource(Status.SUCCESS, mapped.responseData, mapped.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun getBalance(): Resource<GetBalanceResponse> = try {
        // The balance data and message are returned unchanged.
        val response = service.getBalance()
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun getBillerById(id: Int): Resource<Biller> = try {
        // Only the Biller in responseData is returned.
        Resource.success(service.getBillerInstitution(id).responseData)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun getKiosksLocation(params: Map<String, String?>): Resource<List<Location>> = try {
        // Only items is returned. Paging or other fields of the response are dropped. Entries
        // without a value are left out of the query.
        Resource.success(service.getNearbyKiosks(params.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()).responseData.items)
    } catch (e: Exception) {
        handleError(e)
    }

    suspend fun getMerchantsLocation(params: Map<String, String?>): Resource<List<Location>> = try {
        // Same null filtering as getKiosksLocation: a map of q to "x" and page to null sends only
        // q=x, and only the items list is returned.
        Resource.success(service.searchLocations(params.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()).responseData.items)
    } catch (e: Exception) {
        handleError(e)
    }

}
