/*
 * Wraps each cash-in call of CashInApiService in a suspend method that returns a Resource. On
 * success it carries the response data, and any exception thrown along the way is turned into a
 * Resource by toErrorResource. Most methods forward the caller's params unchanged. A few build
 * their input first: getCashInRequest assembles the verification form with the device token from
 * SessionPreferences, getLinkedBankAccounts builds a paging query, and inquireLimit normalizes an
 * amount before checking it through UserApi. The fee and bank-action requests are built by the
 * private builders at the end of the file.
 */
package cashin

import app.resource.BaseRepository
import app.resource.Resource
import auth.api.UserApi
import mapping.RequestParams
import net.dorromex.cash_in.data.model.BankActionRequest
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.cash_in.data.model.CashInEWalletResponse
import net.dorromex.cash_in.data.model.UnionBankOtpResponse
import net.dorromex.cash_in.data.model.UnlinkBankAccountRequest
import net.dorromex.cash_in.domain.PendingLoadWallet
import net.dorromex.cash_in.domain.Validate
import net.dorromex.core.constant.InquireLimitType
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse
import net.dorromex.core.data.model.cash_in.LinkBankAccountRequest
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.transaction_form.data.model.CalculateCashInFeeRequest
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.data.model.RequestVerificationResponse
import net.dorromex.transaction_form.data.model.ServiceFeeResponse
import net.dorromex.transaction_form.domain.CashInRequest
import session.prefs.SessionPreferences
import splitinstall.CurrencyFormatter
import service.CashInApiService
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * service carries every cash-in endpoint. coreService is used only by inquireLimit, and
 * preferences only for the device token in getCashInRequest.
 */
class CashInRepository(
    private val service: CashInApiService,
    val preferences: SessionPreferences,
    private val coreService: UserApi,
) : BaseRepository() {
    /**
     * The named argument type is handed to the fee request as the loading channel id. The server's
     * responseMessage is kept in the result next to the fee data.
     */
    suspend fun calculateCashInServiceFee(amount: Double, type: Int): Resource<ServiceFeeResponse> {
        return try {
            val request = CalculateCashInFeeRequest(amount = amount, type = type)
            val response = service.calculateCashInFee(request)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Uses Resource.success with the data alone, so unlike the four-argument form the server's
     * responseMessage is not passed on. getCashInChannel, getLinkedBankAccounts and
     * getRecentCashInChannel do the same.
     */
    suspend fun cashInEWallet(params: RequestParams): Resource<CashInEWalletResponse> {
        return try {
            val response = service.cashInEWallet(params)
            Resource.success(response.responseData)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun getCashInConfig(): Resource<CashInConfig> {
        return try {
            val response = service.getCashInConfig()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun getCashInChannel(map: Map<String, String>): Resource<BasePaginationData<CashInChannel>> {
        return try {
            val response = service.getCashInChannel(map)
            Resource.success(response.responseData)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Assembles the cash-in form. validate.name is sent as the verification method, and the same
     * code is sent under pin for Validate.MPIN and under otp for every other Validate value.
     */
    suspend fun getCashInRequest(
        credits: String,
        type: String,
        method: String,
        code: String,
        validate: Validate,
    ): Resource<CashInRequest> {
        return try {
            val param = RequestParams()
            param.put("credits", credits)
            param.put("type", type)
            param.put("method", method)
            param.put("validate", validate.name)
            if (validate == Validate.MPIN) {
                param.put("pin", code)
            } else {
                param.put("otp", code)
            }

            // A missing device token is sent as an empty string instead of failing before the
            // call.
            val deviceToken = preferences.getDeviceToken() ?: ""
            val response = service.getCashInRequest(deviceToken, param)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Requests one page of at most ten linked accounts, page 1 unless the caller passes another.
     * When bankCode is null the bankCode key is left out of the query entirely rather than sent
     * empty.
     */
    suspend fun getLinkedBankAccounts(
        bankCode: String?,
        page: String = "1",
    ): Resource<BasePaginationData<LinkedBankAccount>> {
        return try {
            val hashMap = HashMap<String, String>().apply {
                put("page", page)
                put("pageSize", "10")
                if (bankCode != null) {
                    put("bankCode", bankCode)
                }
            }
            val response = service.getLinkedBankAccounts(hashMap)
            Resource.success(response.responseData)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun getPendingLoadWallet(queries: Map<String, String>): Resource<BasePaginationData<PendingLoadWallet>> {
        return try {
            val response = service.getPendingLoadWallet(queries)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun getRecentCashInChannel(map: Map<String, String>): Resource<BasePaginationData<CashInChannel>> {
        return try {
            val response = service.getRecentCashInChannel(map)
            Resource.success(response.responseData)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Checks the cash-in limit for an amount through UserApi. The check's own return value is
     * ignored, so success here means only that it returned without throwing. Any thrown exception
     * becomes the error Resource.
     */
    suspend fun inquireLimit(amount: String?): Resource<Unit> {
        return try {
            val type = InquireLimitType.CASH_IN.name
            // The amount is normalized to two decimals before the limit check
            val finalAmount = if (amount == null) "0.00" else {
                CurrencyFormatter.instance.let {
                    val finalValue = it.removeCommas(
                        it.keepDigitsAndDot(it.stripLeadingZeros(amount))
                    )
                    val number = finalValue.toDoubleOrNull()
                    if (number != null) {
                        DecimalFormat(
                            "###0.00",
                            DecimalFormatSymbols(Locale.US)
                        ).format(number.toDouble())
                    } else {
                        // If the cleaned text still does not parse as a double, the raw input goes
                        // through stripLeadingZeros alone. It skips the other cleanups and the
                        // two-decimal format, and is sent as is.
                        CurrencyFormatter.instance.stripLeadingZeros(amount)
                    }
                }
            }

            inquireLimit(coreService, finalAmount, type)
            Resource.success(Unit)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Links through the shared bankAction endpoint with action "linking". verifyBankAccount uses
     * the same endpoint with "direct", while linkVerifiedBankAccount calls a separate endpoint
     * with a full LinkBankAccountRequest.
     */
    suspend fun linkBankAccount(
        bankCode: String,
        accountNumber: String,
    ): Resource<BankActionResponse> {
        return try {
            val request = BankActionRequest(
                bankCode = bankCode,
                accountNumber = accountNumber,
                action = "linking",
            )
            val response = service.bankAction(request)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Links an account that the bank has verified (see BankVerificationResponse).
     */
    suspend fun linkVerifiedBankAccount(request: LinkBankAccountRequest): Resource<Unit> {
        return try {
            val response = service.linkBankAccount(request)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Bank, kiosk and partner cash-ins each post the caller's params unchanged to their own
     * endpoint. The bank one returns a PayTransactionResponse and the other two a CashInRequest.
     */
    suspend fun processBankCashIn(params: RequestParams): Resource<PayTransactionResponse> {
        return try {
            val response = service.processBankCashIn(params)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun processKioskCashIn(params: RequestParams): Resource<CashInRequest> {
        return try {
            val response = service.processKioskCashIn(params)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun processPartnerCashIn(params: RequestParams): Resource<CashInRequest> {
        return try {
            val response = service.processPartnerCashIn(params)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * requestAllBankOtp and requestUnionBankOtp forward the caller's params to separate endpoints
     * with different response types. requestOtp and requestCancelPendingCashInOtp take no input at
     * all.
     */
    suspend fun requestAllBankOtp(params: RequestParams): Resource<AllBankOtpResponse> {
        return try {
            val response = service.requestAllBankOtp(params)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (
            e: Exception
        ) {
            e.toErrorResource()
        }
    }

    suspend fun requestCancelPendingCashInOtp(): Resource<Unit> {
        return try {
            val response = service.requestCancelPendingCashInOtp()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun requestOtp(): Resource<RequestVerificationResponse> {
        return try {
            val response = service.requestOtp()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun requestUnionBankOtp(params: RequestParams): Resource<UnionBankOtpResponse> {
        return try {
            val response = service.requestUnionBankOtp(params)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Unlike linking and verifying, unlinking does not go through bankAction. It has its own
     * endpoint and request type.
     */
    suspend fun unlinkBankAccount(
        bankCode: String,
        accountNumber: String,
    ): Resource<Unit> {
        return try {
            // Arguments are positional, so their order must match the UnlinkBankAccountRequest
            // constructor (id, bank): the account's id first, then the bank code.
            val request = UnlinkBankAccountRequest(accountNumber, bankCode)
            val response = service.unlinkBankAccount(request)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun verifyBankAccount(
        bankCode: String,
        accountNumber: String,
    ): Resource<BankActionResponse> {
        return try {
            val request = BankActionRequest(
                bankCode = bankCode,
                accountNumber = accountNumber,
                action = "direct",
            )
            val response = service.bankAction(request)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
}

// Request builders with the argument names this repository passes: the fee of an amount on a
// loading channel (type is the channel id), and a bank action on an account (the bank's code and
// the account number).
private fun CalculateCashInFeeRequest(amount: Double, type: Int) =
    net.dorromex.transaction_form.data.model.CalculateCashInFeeRequest(amount = amount, loadingChannelId = type)

/**
 * Maps the repository's parameter names onto the request's fields: bankCode goes to bank and
 * accountNumber to code. The action string is passed through as given.
 */
private fun BankActionRequest(bankCode: String, accountNumber: String, action: String) =
    net.dorromex.cash_in.data.model.BankActionRequest(bank = bankCode, code = accountNumber, action = action)
