/*
 * Holds the state of the providers screen. Loading, error, the provider list and whether more
 * providers exist are exposed as read-only LiveData over the mutable fields that the fetch
 * extensions in this package write.
 */
package app.rfid.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import weldelin.repository.WeldeLinRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.domain.RfidProvider

class RfidViewModel(val repository: WeldeLinRepository) : ViewModel() {
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError
    val mutableProviders = MutableLiveData<List<RfidProvider>>()
    val providers: LiveData<List<RfidProvider>> = mutableProviders
    val mutableHasMore = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean> = mutableHasMore
    /**
     * With no replay or buffer, a promo emitted while nobody collects promoFlow is lost rather
     * than delivered later.
     */
    val promoChannel: MutableSharedFlow<Pair<RfidProvider, WeldeLinPromo>> = MutableSharedFlow()
    val promoFlow: SharedFlow<Pair<RfidProvider, WeldeLinPromo>> = promoChannel.asSharedFlow()
}
