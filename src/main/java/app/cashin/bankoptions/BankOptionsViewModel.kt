/*
 * Holds the bank options screen state and starts its three network requests. Each public call
 * raises the shared loading flag and launches a lambda object in viewModelScope. That object calls
 * repository and writes its results straight into the mutable fields here, which is why they are
 * public.
 */
package app.cashin.bankoptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import cashin.CashInRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.domain.LinkedBankAccount

class BankOptionsViewModel (  
    val repository: CashInRepository  
): ViewModel() {  
    val mutableLoading = MutableStateFlow(false)  
    val isLoading: StateFlow<Boolean> = mutableLoading.asStateFlow()  
    /**
     * This is another view of the same flow as isLoading. One flag serves all three requests, so
     * the first one to finish clears it.
     */
    val loading: StateFlow<Boolean> get() = isLoading
  
    val errorMessageData = MutableLiveData<String>()  
    val errorMessage: LiveData<String> = errorMessageData  
  
    val linkedAccountsData = MutableLiveData<List<LinkedBankAccount>>()  
    val linkedAccounts: LiveData<List<LinkedBankAccount>> = linkedAccountsData  
    /**
     * Both URL requests write here, so an observer cannot tell which call produced a value.
     */
    val bankUrlData = MutableLiveData<GetBankUrlResponse>()  
    val bankUrl: LiveData<GetBankUrlResponse> = bankUrlData  

    // Each request raises loading; its lambda clears it when the response arrives.
    fun getLinkedBankAccounts(bankCode: String) {
        mutableLoading.value = true
        viewModelScope.launch(block = GetLinkedBankAccountsLambda(this, bankCode))
    }

    fun getDirectBankUrl(bankCode: String) {
        mutableLoading.value = true
        viewModelScope.launch(block = GetDirectBankUrlLambda(this, bankCode))
    }

    fun getBankOptionUrl(bankCode: String) {
        mutableLoading.value = true
        viewModelScope.launch(block = GetBankWebUrlLambda(this, bankCode))
    }
}
