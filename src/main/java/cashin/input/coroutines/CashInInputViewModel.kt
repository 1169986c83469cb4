package cashin.input.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import mapping.RequestParams
import net.dorromex.core.constant.CashInType
import cashin.CashInRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.transaction_form.domain.CashInRequest

/**
 * Members are public because public inline extension functions may only reach public declarations.
 */
class CashInInputViewModel(
    val repository: CashInRepository
) : ViewModel() {

    /**
     * The String half is always empty in the actions; a StateFlow skips an emit equal to its
     * current value.
     */
    val mutableLoading = MutableStateFlow(Pair(false, ""))
    val loading = mutableLoading.asStateFlow()

    /**
     * Nullable because inquiry errors forward their message as is.
     */
    val mutableErrorMessage = MutableSharedFlow<String?>()
    val errorMessage = mutableErrorMessage.asSharedFlow()

    val mutableSuccessEvent = MutableSharedFlow<Unit>()
    val successEvent = mutableSuccessEvent.asSharedFlow()

    /**
     * No replay or buffer: emit suspends until every collector takes the value, and it is lost
     * when none is collecting.
     */
    val mutableCashInRequest = MutableSharedFlow<CashInRequest>()
    val cashInRequest = mutableCashInRequest.asSharedFlow()

    val mutableBankUrl = MutableSharedFlow<GetBankUrlResponse>()
    val bankUrl = mutableBankUrl.asSharedFlow()

    val mutableAmount = MutableStateFlow<Double?>(null)
    val amount = mutableAmount.asStateFlow()

    /**
     * Starts the cash-in of a channel of [cashInType] for [amount] (which the limit inquiry
     * checks first): kiosks and partners get an order with instructions, e-wallets an order with a
     * payment page, banks their online-banking page, and every other type an OTP first.
     */
    fun createTransaction(cashInType: CashInType, amount: String, request: JsonObject) {
        // The JSON values keep their types in the request body.
        val params = RequestParams().also { body -> request.entrySet().forEach { (key, value) -> body[key] = value } }
        viewModelScope.launch {
            when (cashInType) {
                CashInType.KIOSK -> cashInKiosk(amount, params)
                CashInType.CASH_IN_PARTNER -> cashInPartner(amount, params)
                CashInType.E_WALLET -> cashInEWallet(amount, params)
                CashInType.BANK -> getBankUrl(amount, "")
                else -> requestOTP(amount)
            }
        }
    }
}
