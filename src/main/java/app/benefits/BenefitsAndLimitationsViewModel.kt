/*
 * Holds the benefits screen's state as pairs of flows: a public mutable flow that the loader
 * extensions in this package emit into, and a read-only view of it. The KYC level is not held in a
 * flow; it is read straight from session preferences. Countries and nationalities go through a
 * shared flow with no replay, so collectors only see pairs emitted after they subscribe.
 */
package app.benefits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.kyc.repository.KycRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.constant.KycLevel
import net.dorromex.kyc.domain.Benefit
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Limit
import net.dorromex.kyc.domain.Nationality
import session.prefs.SessionPreferences

class BenefitsAndLimitationsViewModel(val repository: KycRepository) : ViewModel() {

    /**
     * Each mutable flow is public so the extension functions in other files can write to it; the
     * paired property gives the same values without write access.
     */
    val benefitsState = MutableStateFlow<List<Benefit>>(value = emptyList())
    val benefits: StateFlow<List<Benefit>> = benefitsState.asStateFlow()

    val incomingLimitsState = MutableStateFlow<List<Limit.Item>>(value = emptyList())
    val incomingLimits: StateFlow<List<Limit.Item>> = incomingLimitsState.asStateFlow()

    val outgoingLimitsState = MutableStateFlow<List<Limit.Item>>(value = emptyList())
    val outgoingLimits: StateFlow<List<Limit.Item>> = outgoingLimitsState.asStateFlow()

    val countriesAndNationalitiesEvents = MutableSharedFlow<Pair<List<Country>, List<Nationality>>>()
    val countriesAndNationalities: SharedFlow<Pair<List<Country>, List<Nationality>>> =
        countriesAndNationalitiesEvents.asSharedFlow()

    /**
     * Both loaders set and clear this one flag.
     */
    val loadingState = MutableStateFlow(value = false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Null means no error. A message equal to the current one is not re-delivered, because a
     * StateFlow skips values equal to its current value.
     */
    val errorState = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorState.asStateFlow()

    // Stored wallet level mapped to a KYC level, BASIC when nothing matches.
    fun readKycLevel(): KycLevel {
            val value = repository.preferences.prefs.getString(
                SessionPreferences.PrefKey.PREF_KYC_LEVEL.name,
                null
            )
            // The preference is read on every call, so later writes take effect. The first
            // constant whose walletLevel equals the stored string wins.
            val kycLevel = KycLevel.values().firstOrNull { it.walletLevel == value }
            return kycLevel ?: KycLevel.BASIC
        }

    /** Loads countries and nationalities in this view model's scope (see getCountriesAndNationalities). */
    fun loadCountriesAndNationalities() {
        // viewModelScope is cancelled when the view model is cleared, which also cancels this
        // load.
        viewModelScope.launch { getCountriesAndNationalities() }
    }
}
