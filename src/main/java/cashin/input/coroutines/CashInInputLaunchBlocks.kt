package cashin.input.coroutines

import com.google.gson.JsonObject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mapping.RequestParams

// The launch blocks the cash-in input's Next button starts (com.prinovo.faceliveness.ui.ButtonClickRouter kind
// 13), one per cash-in type; each runs the view model's action for that type. The last
// constructor argument is the unused continuation slot of the decompiled call. (Written by kyc
// for ButtonClickRouter; cashin owns the actions they call.)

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

/** The form cash-ins (KIOSK, CASH_IN_PARTNER, E_WALLET): run action with the amount and the form's parameters. */
abstract class CashInFormAction(
    val viewModel: CashInInputViewModel,
    val amount: String,
    val params: JsonObject,
    private val action: suspend (CashInInputViewModel, String, RequestParams) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action(viewModel, amount, params.toRequestParams())
}

/** KIOSK: creates the kiosk cash-in request. */
class CashInKioskAction(viewModel: CashInInputViewModel, amount: String, params: JsonObject, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    CashInFormAction(viewModel, amount, params, { model, sum, body -> model.cashInKiosk(sum, body) })

/** CASH_IN_PARTNER: creates the partner cash-in request. */
class CashInPartnerAction(viewModel: CashInInputViewModel, amount: String, params: JsonObject, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    CashInFormAction(viewModel, amount, params, { model, sum, body -> model.cashInPartner(sum, body) })

/** E_WALLET: creates the e-wallet cash-in request. */
class CashInEWalletAction(viewModel: CashInInputViewModel, amount: String, params: JsonObject, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    CashInFormAction(viewModel, amount, params, { model, sum, body -> model.cashInEWallet(sum, body) })

/** Any other type: requests the OTP for the amount. */
class RequestOtpAction(
    val viewModel: CashInInputViewModel,
    val amount: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.requestOTP(amount)
}
