/*
 * Holds the state for a cash-in categories screen, which extension functions in this package fill
 * by launching coroutines in viewModelScope. Each load sets loadingState to true with a tag and
 * calls a repository. It then writes a hasMore flag through LiveData and sends the result through
 * a SharedFlow or StateFlow. At the end it sets loadingState back to false with the same tag. The
 * underscore-prefixed fields are the writable sides, and each one is paired with a read-only view
 * for observers.
 */
package app.cashin.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cashin.CashInRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import app.transaction.repository.TransactionRepository

class CashInCategoriesViewModel(
    val repository: CashInRepository,
    val transactionRepository: TransactionRepository
) : ViewModel() {

    /**
     * A first page has more items only when it holds more than this many. With pageSize 10, a page
     * of 5 to 10 items sets hasMore to true, and 0 to 4 sets it to false.
     */
    val pageThreshold = 4
    val pageSize = 10

    /**
     * The first value says whether a load is running, and the second is a tag for that load, such
     * as "_loading_other". All loads share this one value, so the latest emission replaces any
     * earlier one.
     */
    val loadingState = MutableStateFlow(Pair(false, ""))
    val loadingStateFlow = loadingState.asStateFlow()

    val _channelsLoading = MutableLiveData<Boolean>()
    val channelsLoadingLive: LiveData<Boolean> = _channelsLoading

    val _remittanceLoading = MutableLiveData<Boolean>()
    val remittanceLoadingLive: LiveData<Boolean> = _remittanceLoading

    val _othersLoading = MutableLiveData<Boolean>()
    val othersLoadingLive: LiveData<Boolean> = _othersLoading

    val _linkedAccountsLoading = MutableLiveData<Boolean>()
    val linkedAccountsLoadingLive: LiveData<Boolean> = _linkedAccountsLoading

    val _receiptLoading = MutableLiveData<Boolean>()
    val receiptLoadingLive: LiveData<Boolean> = _receiptLoading

    /**
     * Written with postValue from coroutines, so observers get the value on the main thread.
     */
    val _hasMoreChannels = MutableLiveData<Boolean>()
    val hasMoreChannelsLive: LiveData<Boolean> = _hasMoreChannels

    val _remittanceHasMore = MutableLiveData<Boolean>()
    val remittanceHasMoreLive: LiveData<Boolean> = _remittanceHasMore

    val _othersHasMore = MutableLiveData<Boolean>()
    val othersHasMoreLive: LiveData<Boolean> = _othersHasMore

    /**
     * These flows are built with no replay or buffer. A list emitted while nothing collects is
     * dropped, and emit suspends until every active collector has taken the value.
     */
    val _channelEvents = MutableSharedFlow<List<CashInChannel>>()
    val channelFlow: SharedFlow<List<CashInChannel>> = _channelEvents

    val _linkedAccountEvents = MutableSharedFlow<List<LinkedBankAccount>>()
    val linkedAccountFlow: SharedFlow<List<LinkedBankAccount>> = _linkedAccountEvents

    val _othersChannelEvents = MutableSharedFlow<List<CashInChannel>>()
    val othersChannelFlow: SharedFlow<List<CashInChannel>> = _othersChannelEvents

    val _remittanceChannelEvents = MutableSharedFlow<List<CashInChannel>>()
    val remittanceChannelFlow: SharedFlow<List<CashInChannel>> = _remittanceChannelEvents

    val _transferChannelEvents = MutableSharedFlow<List<CashInChannel>>()
    val transferChannelFlow: SharedFlow<List<CashInChannel>> = _transferChannelEvents

    val _giftChannelEvents = MutableSharedFlow<List<CashInChannel>>()
    val giftChannelFlow: SharedFlow<List<CashInChannel>> = _giftChannelEvents

    val _remittanceEvents = MutableSharedFlow<List<CashInChannel>>()
    val remittanceFlow: SharedFlow<List<CashInChannel>> = _remittanceEvents

    val _othersEvents = MutableSharedFlow<List<CashInChannel>>()
    val othersFlow: SharedFlow<List<CashInChannel>> = _othersEvents

    // Transaction Receipt Events
    val _receiptEvents = MutableSharedFlow<PayTransactionResponse>()
    val receiptFlow = _receiptEvents.asSharedFlow()

    /**
     * Starts as null and keeps the last error message, so a collector that arrives late still sees
     * it. Emitting the same message again does not notify collectors a second time.
     */
    val _receiptErrorEvents = MutableStateFlow<String?>(null)
    val receiptErrorFlow = _receiptErrorEvents.asStateFlow()
}
