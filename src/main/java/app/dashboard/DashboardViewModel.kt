/*
 * Holds the dashboard screen's state and starts its network work. getUser, getCountNotifications,
 * logOut and the two profile updates each launch a coroutine in viewModelScope. That coroutine
 * runs an extension function from this package, which calls a repository and writes the result
 * into the flows and LiveData below. Each of these functions sets loadingState to busy under an
 * event tag and clears it under the same tag. QR clicks only emit on qrTypeEvent.
 */
package app.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dashboard.data.repository.DashboardRepository
import dashboard.data.repository.HomeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.core.constant.KycStatus
import net.dorromex.core.domain.MarketingBanner
import net.dorromex.core.domain.User
import net.dorromex.dashboard.data.model.ProfileUpdateRequest
import net.dorromex.qr_code.constant.QrType
import java.net.URI
import session.prefs.SessionPreferences

class DashboardViewModel(
    val repository: DashboardRepository,
    val homeRepository: HomeRepository
) : ViewModel() {
    /**
     * Busy flag and event tag, starting idle with an empty tag; only the latest pair is held.
     */
    val loadingState = MutableStateFlow(Pair(false, ""))
    val loadingFlow = loadingState.asStateFlow()

    val errorMessage = MutableLiveData<String>()
    val errorMessageLiveData: LiveData<String> = errorMessage


    val logOutEvent = MutableLiveData<Unit>()
    val logOutEventLiveData: LiveData<Unit> = logOutEvent

    val userState = MutableStateFlow<User?>(null)
    val userFlow = userState.asStateFlow()

    val kycStatusState = MutableStateFlow<KycStatus?>(null)
    val kycStatusFlow = kycStatusState.asStateFlow()

    val countState = MutableStateFlow<Int?>(null)
    val countStateFlow = countState.asStateFlow()

    val notificationCountState = MutableStateFlow(0)
    val notificationCountFlow = notificationCountState.asStateFlow()

    val bannerState = MutableStateFlow<MarketingBanner?>(null)
    val bannerFlow = bannerState.asStateFlow()

    /**
     * Read once at construction from the stored string set, or null when the key is absent; a
     * successful user load replaces it with the user's benefits.
     */
    var userBenefits =
        homeRepository.preferences.prefs.getStringSet(SessionPreferences.PrefKey.PREF_USER_BENEFITS.name, null)?.toList()

    /**
     * Prefers the cached list, falls back to the loaded user's benefits and matches ignoring case,
     * so "receive" finds "RECEIVE"; an empty cached list gives false without falling back.
     */
    fun hasBenefit(code: String) = if ((userBenefits ?: userState.value?.benefits) != null) {
        (userBenefits ?: userState.value?.benefits)?.find { it.lowercase() == code.lowercase() } != null
    } else {
        false
    }

    /**
     * Whether the account level allows the permission (e.g. "RECEIVE"): the same benefit check.
     */
    fun hasAccess(permission: String): Boolean = hasBenefit(permission)

    /**
     * The QR screen the user picked in the drawer; the host activity opens it.
     */
    val qrTypeEvent = MutableSharedFlow<QrType>(extraBufferCapacity = 1)

    fun getUser() {
        viewModelScope.launch { userLoadCoroutine() }
    }

    fun getSupportContacts() {
        viewModelScope.launch(block = SupportContactsSaver(this))
    }

    fun getCountNotifications() {
        viewModelScope.launch { unreadNotificationCountCoroutine() }
    }

    fun getMarketingBanners() {
        viewModelScope.launch(block = MarketingDataLoader(this))
    }

    fun logOut() {
        viewModelScope.launch { logOutCoroutine() }
    }

    fun updateProfile(model: ProfileUpdateRequest) {
        viewModelScope.launch { updateProfileCoroutine(model) }
    }

    fun updateProfileImage(uri: URI) {
        viewModelScope.launch { updateProfileImageCoroutine(uri) }
    }

    fun onPayQrClick() {
        // tryEmit never suspends; with no collector, or with the single buffer slot still full,
        // the click is dropped.
        qrTypeEvent.tryEmit(QrType.ONE_TIME)
    }

    fun onPersonalQrClick() {
        qrTypeEvent.tryEmit(QrType.PERSONAL)
    }
}
