/*
 * Coroutine body for getBankOptionUrl. It fetches the cash-in config and posts its data to bankUrl
 * on success or its message to errorMessage on error; null payloads and other statuses change
 * neither.
 */
package app.cashin.bankoptions

import kotlinx.coroutines.CoroutineScope
import net.dorromex.core.data.network.repository.Status

class GetBankWebUrlLambda(  
    private val viewModel: BankOptionsViewModel,  
    private val bankCode: String,  
) : suspend (CoroutineScope) -> Unit {  
  
    override suspend fun invoke(scope: CoroutineScope) {  
        val response = viewModel.repository.getCashInConfig()  
        when (response.status) {  
            Status.SUCCESS -> {  
                response.data?.let { viewModel.bankUrlData.value = it }  
            }  
            Status.ERROR -> {  
                response.message?.let { viewModel.errorMessageData.value = it }  
            }  
            else -> {  
                // Ignore other states  
            }  
        }  
        // Runs after every status, so loading drops once any response returns.
        viewModel.mutableLoading.value = false  
    }  
}
