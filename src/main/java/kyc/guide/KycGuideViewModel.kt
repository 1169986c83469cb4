/*
 * Holds the KYC guide screen's state as mutable flows, each paired with a read-only view. The
 * loading extension functions write to the mutable flows and the screen reads the views. Loading,
 * error and guidelines are state flows that keep only their latest value, while countries and
 * nationalities go through a shared flow with no replay.
 */
package kyc.guide

import androidx.lifecycle.ViewModel
import app.kyc.repository.KycRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.dorromex.core.domain.IdVerificationGuideline
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality

/**
 * ViewModel for KYC Guide screen
 * Handles guidelines, countries and nationalities loading
 */

class KycGuideViewModel(val repository: KycRepository) : ViewModel() {

    // Loading state
    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()


    // Error state
    val errorState = MutableStateFlow<String?>(null)
    /**
     * A state flow drops a value equal to the current one, so the same error message emitted twice
     * in a row reaches collectors only once.
     */
    val error = errorState.asStateFlow()


    // Guidelines data
    val guidelinesState = MutableStateFlow<List<IdVerificationGuideline>>(emptyList())
    val guidelines = guidelinesState.asStateFlow()



    // Countries and nationalities events
    val countriesAndNationalitiesEvents = MutableSharedFlow<Pair<List<Country>, List<Nationality>>>()
    /**
     * With no replay or buffer, emit waits for active collectors, and a pair emitted while nothing
     * is collecting is lost.
     */
    val countriesAndNationalities = countriesAndNationalitiesEvents.asSharedFlow()




}
