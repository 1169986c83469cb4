/*
 * Loads 25-item pages of past or pending cash-out transactions into one shared list and reports
 * loading and errors through LiveData. Both loaders send the shared page counter, run on
 * viewModelScope, replace or extend the list on success, then advance page from the server's
 * pagination. The screen raises loading through loadingState, and every load lowers it when done.
 */
package cashout.pending

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashout.data.CashOutRepository
import kotlinx.coroutines.launch
import net.dorromex.cash_out.domain.PendingTransaction
import net.dorromex.core.data.network.repository.Status

class CashOutPendingViewModel(
    private val repository: CashOutRepository
) : ViewModel() {

    /**
     * Page number sent with the next request; it starts at 0 and, after a successful load, becomes
     * the response's currentPage + 1.
     */
    var page = 0

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    // The list screen raises loading itself before it starts a load.
    val loadingState: MutableLiveData<Boolean> get() = _loading

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private val _transactions = MutableLiveData<List<PendingTransaction>>()
    val transactions: LiveData<List<PendingTransaction>> = _transactions

    internal fun getPastTransactions(isRefresh: Boolean) {
        viewModelScope.launch {
            val response =
                repository.getCashOutPastTransactions(
                    mapOf(
                        Pair("page", page.toString()),
                        Pair("pageSize", "25")
                    )
                )
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let { data ->
                        val transactions = this@CashOutPendingViewModel._transactions.value?.toMutableList() ?: mutableListOf()
                        // When isRefresh is true, the existing items are kept and this page is
                        // appended; when it is false, they are dropped, so the list holds only
                        // this page.
                        if (!isRefresh) {
                            transactions.clear()
                        }
                        transactions.addAll(data.items)
                        this@CashOutPendingViewModel._transactions.value = transactions

                        // With page 3, currentPage 3 and totalPages 3, page becomes 4; after that,
                        // 4 exceeds totalPages and later loads leave page unchanged.
                        if (page <= data.pagination.totalPages) {
                            page = data.pagination.currentPage + 1
                        }
                    }
                }
                Status.ERROR -> {
                    // An error without a message posts nothing, though loading is still cleared
                    // below.
                    response.message?.let {
                        _error.value = it
                    }
                }
                else -> Unit
            }

            // Runs for every status, so loading is lowered whether the call succeeded, failed or
            // returned another status.
            _loading.value = false
        }
    }

    internal fun getPendingTransactions(isRefresh: Boolean) {
        viewModelScope.launch {
            val response =
                repository.getPendingTransactions(
                    mapOf(
                        Pair("page", page.toString()),
                        Pair("pageSize", "25")
                    )
                )
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let { data ->
                        val transactions = this@CashOutPendingViewModel._transactions.value?.toMutableList() ?: mutableListOf()
                        if (!isRefresh) {
                            transactions.clear()
                        }
                        for (transaction in data.items) {
                            // Only this page's items are flagged as pending before they join the
                            // list.
                            transaction.isPendingTransaction = true
                        }
                        transactions.addAll(data.items)
                        this@CashOutPendingViewModel._transactions.value = transactions

                        if (page <= data.pagination.totalPages) {
                            page = data.pagination.currentPage + 1
                        }
                    }
                }
                Status.ERROR -> {
                    response.message?.let {
                        _error.value = it
                    }
                }
                else -> Unit
            }

            _loading.value = false
        }
    }
}
