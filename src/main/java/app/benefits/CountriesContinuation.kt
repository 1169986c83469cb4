/*
 * Loads countries, then nationalities, and emits both together as one event when nationalities
 * succeed with items. An error message from either request goes to errorState. Each return path
 * lowers the loading flag.
 */
package app.benefits

import net.dorromex.core.data.network.repository.Status
import net.dorromex.kyc.domain.Country

// Nationalities are only requested once the countries have loaded successfully.
suspend fun BenefitsAndLimitationsViewModel.getCountriesAndNationalities() {
    loadingState.emit(true)

    var countries: List<Country> = emptyList()
    val countriesResult = repository.getCountries()
    when (countriesResult.status) {
        Status.SUCCESS -> {
            // Missing countries data becomes an empty list, so nationalities are still requested
            // and may be emitted paired with no countries.
            countries = countriesResult.data?.items ?: emptyList()
        }

        Status.ERROR -> {
            countriesResult.message?.let { errorState.emit(value = it) }
            loadingState.emit(false)
            return
        }

        else -> {
            loadingState.emit(false)
            return
        }
    }

    val nationalitiesResult = repository.getNationalities()
    when (nationalitiesResult.status) {
        Status.ERROR -> nationalitiesResult.message?.let { errorState.emit(value = it) }
        Status.SUCCESS -> {
            nationalitiesResult.data?.items?.let { countriesAndNationalitiesEvents.emit(Pair(countries, it)) }
        }
        else -> {}
    }

    loadingState.emit(false)
}
