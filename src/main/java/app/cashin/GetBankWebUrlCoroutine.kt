package app.cashin

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the online-banking page of the bank [channelCode] for a cash-in from a new bank account
 * (CashInFragment's "link new account" for banks other than AllBank); [completion] is unused.
 */
class GetBankWebUrlContinuation(
    private val viewModel: CashInViewModel,
    private val channelCode: String,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getBankWebUrl(channelCode)
    }
}
