/*
 * Holds the state of the pending load wallet screen as flows. It has loading, the accumulated
 * wallet list, the last error text, and one-off cancel results. getPendingLoadWalletData fetches
 * 25 wallets per page. It either resets to page one or appends the next page to the current list,
 * and tracks which page comes next. requestCancelPendingTransactionOtp asks the repository for a
 * cancel OTP and, on success, emits the caller's request code and otp. Both calls raise loading
 * while they run and lower it afterwards, whatever the status. They write server error messages
 * into error.
 */
package app.ui.click_actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashin.CashInRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.cash_in.domain.PendingLoadWallet
import net.dorromex.core.data.network.repository.Status

class PendingLoadWalletViewModel(private val repository: CashInRepository) : ViewModel() {
    /**
     * The first value is the loading flag. The text part is always set to an empty string in this
     * class.
     */
    private val mutableLoadingState = MutableStateFlow(false to "")
    val loadingState = mutableLoadingState.asStateFlow()

    private val mutableWallets = MutableStateFlow<List<PendingLoadWallet>?>(null)
    val wallets = mutableWallets.asStateFlow()

    private val mutableError = MutableStateFlow<String?>(null)
    val error = mutableError.asStateFlow()

    private val mutableCancelResult = MutableSharedFlow<Pair<Int, String>>()
    val cancelResult = mutableCancelResult.asSharedFlow()

    /**
     * page starts at 0 and is set to 1 only by a non-append call, so an append before any reload
     * requests page 0.
     */
    private var page: Int = 0
    fun getPendingLoadWalletData(append: Boolean = false) {
        if (!append) {
            page = 1
        }

        viewModelScope.launch {
            mutableLoadingState.value = true to ""
            val resource = repository.getPendingLoadWallet(
                mapOf(
                    "page" to page.toString(),
                    "pageSize" to "25"
                )
            )

            when (resource.status) {
                Status.SUCCESS -> {
                    // The current list is copied, so the new list is a distinct object that
                    // StateFlow will emit even when its contents match.
                    val newList = mutableWallets.value?.toMutableList() ?: arrayListOf()

                    if (!append) newList.clear()

                    resource.data?.let {
                        newList.addAll(it.items)
                        // For example, with currentPage 2 and totalPages 5, the next page becomes
                        // 3. Once page is above totalPages it is no longer advanced, and later
                        // appends ask for that same page again.
                        if (page <= it.pagination.totalPages) {
                            page = it.pagination.currentPage.plus(1)

                        }
                    }
                    mutableWallets.value = newList
                }

                // Loading is cleared below in every branch, including errors and other statuses.
                Status.ERROR -> mutableError.value = resource.message
                else -> Unit
            }

            mutableLoadingState.value = false to ""
        }
    }

    // Emits the request code and otp once the cancel otp has been requested
    fun requestCancelPendingTransactionOtp(requestCode: Int, otp: String) {
        viewModelScope.launch {
            mutableLoadingState.value = true to ""
            repository.requestCancelPendingCashInOtp().let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A MutableSharedFlow with no replay suspends until collectors take the
                        // pair and drops it if nothing is collecting.
                        mutableCancelResult.emit(requestCode to otp)
                    }

                    Status.ERROR -> mutableError.value = resource.message
                    else -> Unit
                }
            }

            mutableLoadingState.value = false to ""
        }
    }


    /**
     * For example, reload(vm, true, 1) fetches a fresh first page, while reload(vm, true, 0)
     * appends.
     */
    companion object {
        /**
         * getPendingLoadWalletData's default form as Java calls it: mask bit 1 takes the default
         * (append = false, a fresh first page).
         */
        @JvmStatic
        fun reload(viewModel: PendingLoadWalletViewModel, append: Boolean, mask: Int) =
            viewModel.getPendingLoadWalletData(if (mask and 1 != 0) false else append)
    }
}
