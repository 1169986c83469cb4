package banksummary

import cashinform.CashInFormViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import mapping.RequestParams

/**
 * The summary screen's confirm for a "UB" channel (ClickRouter route 11) as a coroutine body:
 * requests the Union Bank OTP with the built parameters (bank, action, id). The last constructor
 * argument is the unused continuation slot of the decompiled call.
 */
class LinkBankAccountContinuation(
    val viewModel: CashInFormViewModel,
    val params: RequestParams,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestUnionBankOtp(params)
    }
}
