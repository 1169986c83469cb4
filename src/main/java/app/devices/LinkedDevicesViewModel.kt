/*
 * Holds the linked-devices screen state and loads devices page by page, 25 per page, taking
 * currentPage and totalPages from each successful response. Every load sets the indicator first
 * and clears it when the request ends, so the scroll listener reads a null indicator as no load
 * running. The OTP and unlink extensions share these LiveData fields and clear actionLoading when
 * their call returns, and a successful unlink reloads from page one.
 */
package app.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.SettingsRepository
import app.otp.repository.OtpRepository
import kotlinx.coroutines.launch
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.settings.domain.LinkedDevice

/**
 * Behavior lives in extensions: [sendOtpDeviceLinking], [unlinkDevice].
 */
class LinkedDevicesViewModel(
    internal val repository: SettingsRepository,
    internal val otpRepository: OtpRepository
) : ViewModel() {

    // region Fields
    private val devices: MutableLiveData<MutableList<LinkedDevice>> = MutableLiveData()
    val devicesState: LiveData<MutableList<LinkedDevice>> = devices

    internal val indicator: MutableLiveData<PaginationLoadingIndicator?> = MutableLiveData()
    val indicatorState: LiveData<PaginationLoadingIndicator?> = indicator

    internal val errorMessage: MutableLiveData<String?> = MutableLiveData()
    val errorState: LiveData<String?> = errorMessage

    internal val actionLoading: MutableLiveData<Boolean> = MutableLiveData()
    val actionLoadingState: LiveData<Boolean> = actionLoading

    internal val deviceConnected: MutableLiveData<Boolean?> = MutableLiveData(null)
    val deviceConnectedState: LiveData<Boolean?> = deviceConnected

    /** actionLoading and indicator under the names the Java click listeners read as fields. */
    @JvmField
    val isLoading: MutableLiveData<Boolean> = actionLoading
    @JvmField
    val paginationLoading: MutableLiveData<PaginationLoadingIndicator?> = indicator

    private var currentPage: Int = 1

    private var totalPages: Int = 1
    // endregion

    // region Business logic
    /**
     * Loads paginated linked-devices data and updates [devices] live data.
     *
     * @param isLoadMore true when the user scrolled and wants the next page appended.
     * @param paginationLoadingIndicator which [PaginationLoadingIndicator] to flag while loading.
     */
    fun loadLinkedDevices(
        isLoadMore: Boolean = false,
        paginationLoadingIndicator: PaginationLoadingIndicator = PaginationLoadingIndicator.INITIAL
    ) {
        // Drops a load-more that would go past totalPages. For example, with currentPage 3 of 3 it
        // returns without touching the indicator.
        if (isLoadMore && (currentPage + 1) > totalPages) return
        indicator.value = paginationLoadingIndicator
        viewModelScope.launch {
            val pageToLoad: Int
            if (isLoadMore) {
                // The increment happens before the request so this call has a fixed page number;
                // on error it is undone below.
                currentPage++
                pageToLoad = currentPage
            } else {
                pageToLoad = 1
            }
            val pageSize = 25
            val response = repository.getLinkedDevices(
                mapOf(
                    "page" to pageToLoad.toString(),
                    "pageSize" to pageSize.toString()
                )
            )
            when (response.status) {
                Status.SUCCESS -> {
                    if (response.data != null) {
                        val data: BasePaginationData<LinkedDevice> =
                            response.data
                        // The server's pagination overwrites the local counters, so a refresh also
                        // resets currentPage to what the response reports.
                        currentPage = data.pagination.currentPage
                        totalPages = data.pagination.totalPages
                        if (!isLoadMore) {
                            // A refresh empties the list in place. On the first load devices.value
                            // is null, so clear and addAll do nothing and the fallback posts a new
                            // list built from data.items.
                            devices.value?.clear()
                        }
                        devices.value?.addAll(data.items)
                        // The same list object is posted again after being changed in place; this
                        // is how observers learn about the change.
                        devices.postValue(
                            devices.value ?: data.items.toMutableList()
                        )
                    }
                }
                Status.ERROR -> {
                    val message: String? = response.message
                    if (message != null) {
                        errorMessage.postValue(message)
                    }
                    if (isLoadMore) {
                        // Steps back so the failed page is requested again. For example, if page 2
                        // fails, currentPage returns to 1.
                        currentPage--
                    }
                }
                else -> {}
            }
            // Cleared after every outcome, including a SUCCESS with null data, so the next load is
            // not blocked.
            indicator.postValue(null)
        }
    }
    // endregion
}
