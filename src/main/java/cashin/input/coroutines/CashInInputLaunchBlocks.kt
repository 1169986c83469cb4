package cashin.input.coroutines

import com.google.gson.JsonObject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mapping.RequestParams

// The launch blocks the cash-in input's Next button starts (com.prinovo.faceliveness.ui.c_2 kind
// 13), one per cash-in type; each runs the view model's action for that type. The last
// constructor argument is the unused continuation slot of the decompiled call. (Written by kyc
// for c_2; cashin owns the actions they call.)

/** The form's JSON body as the request parameters the actions send (same keys and values). */
private fun JsonObject.toRequestParams(): RequestParams {
    val params = RequestParams()
    for ((key, value) in entrySet()) {
        params.add(key, if (value.isJsonPrimitive) value.asJsonPrimitive.let { if (it.isNumber) it.asNumber else if (it.isBoolean) it.asBoolean else it.asString } else value)
    }
    return params
}

/** BANK: fetches the bank's cash-in URL for the amount. */
class GetBankUrlAction(
    val viewModel: CashInInputViewModel,
    val amount: String,
    val bankCode: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getBankUrl(amount, bankCode)
}

/** KIOSK: creates the kiosk cash-in request. */
class CashInKioskAction(
    val viewModel: CashInInputViewModel,
    val amount: String,
    val params: JsonObject,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.cashInKiosk(amount, params.toRequestParams())
}

/** CASH_IN_PARTNER: creates the partner cash-in request. */
class CashInPartnerAction(
    val viewModel: CashInInputViewModel,
    val amount: String,
    val params: JsonObject,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.cashInPartner(amount, params.toRequestParams())
}

/** E_WALLET: creates the e-wallet cash-in request. */
class CashInEWalletAction(
    val viewModel: CashInInputViewModel,
    val amount: String,
    val params: JsonObject,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.cashInEWallet(amount, params.toRequestParams())
}

/** Any other type: requests the OTP for the amount. */
class RequestOtpAction(
    val viewModel: CashInInputViewModel,
    val amount: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.requestOTP(amount)
}
