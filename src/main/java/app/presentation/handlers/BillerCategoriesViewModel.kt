/*
 * Holds the biller-categories screen state as LiveData pairs, each a writable field and a
 * read-only view. fetchGarleMex and getBillerCategories each launch work in viewModelScope.
 * getBillerCategories asks the repository for one page of categories and publishes the sorted
 * list, or the error message. The progress flag is raised before that request and lowered after
 * the result is handled.
 */
package app.presentation.handlers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bills.repository.BillerRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller
import net.dorromex.pay_bills.domain.BillerCategory

class BillerCategoriesViewModel(
    val repository: BillerRepository,
) : ViewModel() {
    /**
     * Typed Any, so observers must cast it; BillerListObserver id 0 casts its value to
     * List<Biller>.
     */
    val favorites = MutableLiveData<Any>()
    val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable
    var billersMutable = MutableLiveData<List<Biller>>()
    var billers: LiveData<List<Biller>> = billersMutable
    private val progressMutable = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = progressMutable
    val categoriesMutable = MutableLiveData<List<BillerCategory>?>()
    val categories: LiveData<List<BillerCategory>?> = categoriesMutable
    val emptyMutable = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = emptyMutable
    val errorMutable = MutableLiveData<String?>()
    val error: LiveData<String?> = errorMutable

    /**
     * Loads the favourite billers; loading is set before the request and cleared by the fetcher.
     */
    fun fetchGarleMex() {
        loadingMutable.value = true
        // The fetcher receives this view model, so it can write the mutable fields directly.
        viewModelScope.launch { GarleMexFetcher(this@BillerCategoriesViewModel)() }
    }

    fun getBillerCategories() {
        progressMutable.value = true
        viewModelScope.launch {
            // Only the first 25 categories are requested. The third argument is passed as null.
            repository.getBillerCategories(
                page = 1,
                pageSize = 25,
                null,
            ).also { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        // If data or items is null, categories becomes null rather than an empty
                        // list. Otherwise items are ordered by ascending sequence.
                        categoriesMutable.value =
                            response.data
                                ?.items
                                ?.sortedWith(FetchedBillerCategoryComparator())
                    }
                    // Categories keep their previous value on error. Statuses other than SUCCESS
                    // and ERROR change nothing but progress.
                    Status.ERROR -> errorMutable.value = response.message
                    else -> Unit
                }
            }
            // Runs after the response is handled, whatever its status, so the spinner hides for
            // success, error and other statuses alike.
            progressMutable.value = false
        }
    }
}
