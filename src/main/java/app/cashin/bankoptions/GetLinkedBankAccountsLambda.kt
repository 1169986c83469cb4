/*
 * Coroutine body for getLinkedBankAccounts; the bank code arrives as filter and goes to the
 * repository unchanged.
 */
package app.cashin.bankoptions

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import net.dorromex.core.data.network.repository.Status

class GetLinkedBankAccountsLambda(  
    private val viewModel: BankOptionsViewModel,  
    private val filter: String,  
) : suspend (CoroutineScope) -> Unit {  
  
    override suspend fun invoke(scope: CoroutineScope) {  
        val response = viewModel.repository.getLinkedBankAccounts(filter)  
        when (response.status) {  
            Status.SUCCESS -> {  
                // Only the items of the response are posted, and a success with null data leaves
                // the previous list in place.
                response.data?.let { viewModel.linkedAccountsData.value = it.items }  
            }  
            Status.ERROR -> {  
                // An error shows an empty list  
                viewModel.linkedAccountsData.value = ArrayList()  
            }  
            else -> {  
                // Ignore other states  
            }  
        }  
        // Cleared for every status, including the ignored ones.
        viewModel.mutableLoading.value = false  
    }  
}
