/*
 * Builds one sectioned favorites list for a screen from four repository queries: billers, buy
 * load, gaming pins and RFID. Each fetch requests the first page of pageSize items and turns the
 * response into a header row followed by one row per item, or an empty list when there are no
 * items. loadData starts all four fetches at once in viewModelScope, appends their results in a
 * fixed order, republishes the growing list after each section, and clears the loading flag only
 * after the last one. Removal hands the favorite and this view model to removeFavorite inside a
 * coroutine.
 */
package app.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import net.dorromex.dashboard.domain.Favorite

import dashboard.data.repository.FavoriteRepository

class FavoriteViewModel(
    val repository: FavoriteRepository,
) : ViewModel() {

    /**
     * Serves both as the requested page size and as the threshold for the header's view-more flag.
     */
    private val pageSize = 5
    private val mutableFavorites = MutableLiveData<List<Favorite>>()
    val favorites: LiveData<List<Favorite>> = mutableFavorites

    /**
     * Set true by loadData before its coroutine starts and set false only after all four sections
     * have been appended.
     */
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    /** mutableLoading under the name the Java click listeners read as a field. */
    @JvmField
    val isLoading: MutableLiveData<Boolean> = mutableLoading

    val mutableMessage = MutableLiveData<String>()

    val mutableSelectedFavorite = MutableLiveData<Favorite>()
    val selectedFavorite: LiveData<Favorite> = mutableSelectedFavorite

    internal suspend fun fetchBillers(): List<Favorite> {
        val params = mapOf("page" to "1", "pageSize" to pageSize.toString())
        val response = repository.getFavoriteBiller(params)
        // A missing body or an empty item list yields no rows at all, so that section gets no
        // header either.
        if (response.data == null || response.data.items.isNullOrEmpty()) return emptyList()

        val newList = mutableListOf<Favorite>()
        // With a total of 7, 7 > 5 and the header shows view more; a total of 5 does not, and
        // missing pagination counts as 0.
        val hasMore = (response.data.pagination?.total ?: 0) > pageSize

        newList += Favorite(
            type = Favorite.Type.HEADER,
            name = "Billers",
            subType = Favorite.Type.BILLER,
            showViewMore = hasMore
        )

        newList += response.data.items.map {
            // The item's own logo wins, and the partner's logo is used only when the item's logo
            // is null.
            Favorite(
                type = Favorite.Type.BILLER,
                name = it.name,
                logo = it.logo ?: it.partner?.logo,
                data = it
            )
        }
        return newList
    }

    internal suspend fun fetchBuyLoads(): List<Favorite> {
        val params = mapOf("page" to "1", "pageSize" to pageSize.toString())
        val response = repository.getFavoriteBuyLoad(params)
        if (response.data == null || response.data.items.isNullOrEmpty()) return emptyList()
        val newList = mutableListOf<Favorite>()
        val hasMore = (response.data.pagination?.total ?: 0) > pageSize
        newList += Favorite(
            type = Favorite.Type.HEADER,
            name = "Buy Load",
            subType = Favorite.Type.BUY_LOAD,
            showViewMore = hasMore
        )

        // Unlike billers, these rows take their logo only from partnerProvider, with no fallback.
        newList += response.data.items.map {
            Favorite(
                type = Favorite.Type.BUY_LOAD,
                name = it.name,
                logo = it.partnerProvider?.logo,
                data = it
            )
        }

        return newList

    }

    internal suspend fun fetchGamingPins(): List<Favorite> {
        val params = mapOf("page" to "1", "pageSize" to pageSize.toString())
        val response = repository.getFavoriteGamingPin(params)
        if (response.data == null || response.data.items.isNullOrEmpty()) return emptyList()
        val newList = mutableListOf<Favorite>()
        val hasMore = (response.data.pagination?.total ?: 0) > pageSize
        newList += Favorite(
            type = Favorite.Type.HEADER,
            name = "Gaming Pins",
            subType = Favorite.Type.GAMING_PIN,
            showViewMore = hasMore
        )
        newList += response.data.items.map {
            Favorite(
                type = Favorite.Type.GAMING_PIN,
                name = it.name,
                logo = it.partnerProvider?.logo,
                data = it
            )
        }
        return newList
    }

    internal suspend fun fetchRfids(): List<Favorite> {
        val params = mapOf("page" to "1", "pageSize" to pageSize.toString())
        val response = repository.getFavoriteRfid(params)
        if (response.data == null || response.data.items.isNullOrEmpty()) return emptyList()
        val newList = mutableListOf<Favorite>()
        val hasMore = (response.data.pagination?.total ?: 0) > pageSize
        newList += Favorite(
            type = Favorite.Type.HEADER,
            name = "RFID",
            subType = Favorite.Type.RFID,
            showViewMore = hasMore
        )
        newList += response.data.items.map {
            Favorite(
                type = Favorite.Type.RFID,
                name = it.name,
                logo = it.partnerProvider?.logo,
                data = it
            )
        }
        return newList
    }

    /**
     * Reloads every favorite list (after a favorite was added or removed elsewhere).
     */
    fun refresh() = loadData()

    fun loadData() {
        // Assigning value rather than calling postValue requires the calling thread to be the main
        // thread.
        mutableLoading.value = true
        viewModelScope.launch {
            val favorites = ArrayList<Favorite>()

            // All four requests run in parallel; results are published in a fixed order as they arrive.
            val billers = async { fetchBillers() }
            val buyLoads = async { fetchBuyLoads() }
            val gamingPins = async { fetchGamingPins() }
            val rfids = async { fetchRfids() }

            // Results are awaited in section order, so a slow billers request holds back the
            // sections that already finished.
            favorites += billers.await()

            // The same ArrayList instance is assigned each time, so an observer keeping the
            // earlier reference also sees the rows appended later.
            mutableFavorites.value = favorites

            favorites += buyLoads.await()

            mutableFavorites.value = favorites

            favorites += gamingPins.await()

            mutableFavorites.value = favorites

            favorites += rfids.await()

            mutableFavorites.value = favorites

            mutableLoading.value = false

        }
    }

    /**
     * Flips the item's favorite flag on the server (a removal, from this screen).
     */
    fun removeFromFavorite(favorite: Favorite) {
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { removeFavorite(favorite, this@FavoriteViewModel) }
    }
}
