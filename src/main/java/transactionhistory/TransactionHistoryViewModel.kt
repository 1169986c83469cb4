/*
 * Loads paged transaction history for a date range and category filter and exposes it as LiveData,
 * together with loading, error and paging state. loadTransactions turns the filter into request
 * arguments, fetches one page of ten from the repository in viewModelScope, then either replaces
 * or extends the shared transaction list. currentPage and totalPages carry paging between calls:
 * success refreshes them from the response metadata, and a failed load-more rolls the page back.
 * Each load sets loadingIndicator when it starts and clears it to null when it ends, and isLoading
 * turns that into a show or hide state.
 */
package transactionhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.transactions.TransactionHistoryRepository
import kotlinx.coroutines.launch
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_history.domain.Transaction
import net.dorromex.transaction_history.domain.TransactionCategory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TransactionHistoryViewModel(val repository: TransactionHistoryRepository) : ViewModel() {

    /**
     * This is the last page the server confirmed; a load-more advances it before the request and
     * reverts it on error.
     */
    private var currentPage = 1
    private var totalPages = 1
    private val mutableTransactions = MutableLiveData<MutableList<Transaction>>()
    val transactions: LiveData<MutableList<Transaction>> = mutableTransactions
    private val mutableLoadingIndicator = MutableLiveData<PaginationLoadingIndicator?>()
    val loadingIndicator: LiveData<PaginationLoadingIndicator?> = mutableLoadingIndicator
    val mutableCategories = MutableLiveData<List<TransactionCategory>>()
    val categories: LiveData<List<TransactionCategory>> = mutableCategories

    val mutableHasNext = MutableLiveData<Boolean>()
    val hasNext: LiveData<Boolean> = mutableHasNext

    /**
     * Receives the repository's error message on a failed load; nothing is posted when the message
     * is null.
     */
    val mutableError = MutableLiveData<String>()

    /**
     * Which spinner to drive and whether it shows. The end of a load (a null indicator) hides the
     * spinner of the load that started last.
     */
    data class LoadingState(val type: PaginationLoadingIndicator, val isLoading: Boolean)

    private var lastIndicator = PaginationLoadingIndicator.INITIAL
    /**
     * LiveData.map runs only while isLoading has an active observer, so lastIndicator follows the
     * starts seen by that observer. For example, INITIAL followed by null yields (INITIAL, true)
     * and then (INITIAL, false).
     */
    val isLoading: LiveData<LoadingState> = loadingIndicator.map { indicator ->
        if (indicator != null) {
            lastIndicator = indicator
            LoadingState(indicator, true)
        } else {
            LoadingState(lastIndicator, false)
        }
    }

    fun getTransactionCategories() {
        // Launched in viewModelScope, so the loader's work is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { TransactionCategoriesLoader(this@TransactionHistoryViewModel).load() }
    }

    private fun formatDate(date: Date?): String {
        if (date == null) return ""
        // Dates are formatted in GMT+8 whatever the device zone is, so an instant at 20:00 UTC is
        // sent as the next calendar day; a null date becomes an empty string.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        TimeZone.getDefault()
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        return sdf.format(date)
    }

    fun loadTransactions(
        startDate: Date?,
        endDate: Date?,
        transactionCategories: List<TransactionCategory>,
        loadMore: Boolean = false,
        paginationLoadingIndicator: PaginationLoadingIndicator = PaginationLoadingIndicator.INITIAL
    ) {
        // A load-more past the last known page returns before touching the indicator or launching
        // a request; for example, currentPage 3 with totalPages 3 stops here.
        if (loadMore && currentPage + 1 > totalPages) {
            return
        }

        mutableLoadingIndicator.value = paginationLoadingIndicator

        val sortedCategories = transactionCategories.joinToString(",") { it.getApiValue() }

        // An empty selection means no category filter at all, not an empty one.
        val categories = sortedCategories.ifEmpty { null }

        // Refunds are requested through a separate flag instead of the category list
        val containsRefund: Boolean
        val filteredCategories: String?
        if (categories?.contains("refund") == true) {
            filteredCategories = categories.replace("refund", "")
            containsRefund = true
        } else {
            filteredCategories = categories
            containsRefund = false
        }

        val transactionCategoryValues = if (filteredCategories?.isEmpty() == true) {
            null
        } else {
            filteredCategories
        }

        viewModelScope.launch {
            // The page is advanced inside the coroutine, so the guard above compares against the
            // value before this increment. A fresh load asks for page 1 but leaves currentPage
            // unchanged until the response arrives.
            val page = if (loadMore) {
                ++currentPage
            } else {
                1
            }
            val resource = repository.getTransactions(
                formatDate(startDate),
                formatDate(endDate),
                transactionCategoryValues,
                page,
                10,
                containsRefund
            )

            when (resource.status) {
                Status.SUCCESS -> {
                    val response = resource.data
                    if (response != null) {
                        // The server metadata overwrites the local counters, replacing the value
                        // set by the increment above.
                        currentPage = response.meta.currentPage
                        totalPages = response.meta.totalPages
                        // A fresh load empties the existing list in place before the new rows are
                        // appended.
                        if (!loadMore) {
                            mutableTransactions.value?.clear()
                        }
                        response.data.forEach { tx ->
                            tx.transactionDetails?.fields?.forEach { implFormSubListData ->
                                implFormSubListData.displayType = "READ_ONLY"
                                implFormSubListData.label = implFormSubListData.label.replace(
                                    "Convenience Fee",
                                    "Fee"
                                )
                            }
                        }
                        // The list is changed in place, so reassigning the same instance is what
                        // notifies observers. On the first load the value is null, so addAll is
                        // skipped and a new list is built from the response.
                        mutableTransactions.value?.addAll(response.data)
                        mutableTransactions.value = mutableTransactions.value
                            ?: response.data.toMutableList()
                    }
                }
                Status.ERROR -> {
                    resource.message?.let {
                        mutableError.value = it
                    }
                    // If paging failed, roll back the page
                    if (loadMore) {
                        // This undoes the advance made before the request, so the next load-more
                        // asks for the same page again.
                        currentPage--
                    }
                }
                else -> {}
            }

            // Cleared after every status, including those with no branch, so isLoading receives
            // its hide state.
            mutableLoadingIndicator.value = null
        }
    }
}
