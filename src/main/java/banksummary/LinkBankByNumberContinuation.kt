package banksummary

import cashinform.CashInFormViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mapping.RequestParams

/**
 * The summary screen's confirm for an "AB" channel (ClickRouter route 11) as a coroutine body:
 * requests the AllBank OTP for the action, bank and account number in the built parameters. The
 * last constructor argument is the unused continuation slot of the decompiled call.
 */
class LinkBankByNumberContinuation(
    val viewModel: CashInFormViewModel,
    val params: RequestParams,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestAllBankOtp(
            params["action"].toString(),
            params["bank"].toString(),
            params["accountNo"].toString()
        )
    }
}
