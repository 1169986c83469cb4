/*
 * Loads countries and then nationalities on the view model's scope, with the loading flag set to
 * true before the requests and back to false after them. On success it emits the pair of lists as
 * a one-off event; on failure it puts the repository message into the error state. The
 * nationalities request runs only when the countries request succeeded. The class wraps the same
 * loading as a suspend lambda that takes a coroutine scope.
 */
package kyc.guide

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status

fun KycGuideViewModel.getCountriesAndNationalities() {
    viewModelScope.launch {
        loadingState.emit(true)

        // Get countries
        val countriesResponse = repository.getCountries()
        // Countries fall back to an empty list when the data or its items are null, so a
        // successful but empty countries response can still be emitted alongside nationalities.
        val countries = countriesResponse.data?.items ?: emptyList()
        when (countriesResponse.status) {
            Status.SUCCESS -> {
                // Get nationalities
                val nationalitiesResponse = repository.getNationalities()
                val nationalities = nationalitiesResponse.data
                when (nationalitiesResponse.status) {
                    Status.SUCCESS -> {
                        if (nationalities != null) {
                            // The event fires only when both the nationalities data and its items
                            // are non-null; otherwise nothing is emitted and no error is set.
                            nationalities.items?.let { countriesAndNationalitiesEvents.emit(Pair(countries, it)) }
                        }
                    }
                    Status.ERROR -> {
                        nationalitiesResponse.message?.let { message ->
                            errorState.emit(message)
                        }
                    }
                    else -> {}
                }
            }
            Status.ERROR -> {
                countriesResponse.message?.let { message ->
                    errorState.emit(message)
                }
            }
            else -> {}
        }

        // This step runs after every status branch, including statuses other than SUCCESS and
        // ERROR, which emit nothing else.
        loadingState.emit(false)
    }
}

/**
 * The KYC guide's Continue (ClickRouter route 21) as a coroutine body: loads the countries and
 * nationalities. The last constructor argument is the unused continuation slot of the decompiled
 * call.
 */
class GetCountriesAndNationalitiesSuspend(
    val viewModel: KycGuideViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The call launches a new coroutine on the view model's scope and returns at once, so the
        // given scope is not used and the loading is not awaited.
        viewModel.getCountriesAndNationalities()
    }
}
