/*
 * Holds the profile screen's state. loadData fetches countries, nationalities and the balance from
 * HomeRepository one after another in viewModelScope, then publishes the lists and two formatted
 * amounts through LiveData. loadWalletLimits fetches wallet limits into a StateFlow instead. Both
 * methods set the one loading flag to true at the start and false at the end, so when they overlap
 * the flag shows whichever call wrote it last.
 */
package profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.dashboard.domain.WalletLimit
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality
import dashboard.data.repository.HomeRepository
import java.text.DecimalFormatSymbols
import java.util.Locale

class ProfileViewModel(private val repository: HomeRepository) : ViewModel() {

    /**
     * Set through value inside the coroutines, which run on the main dispatcher of viewModelScope,
     * while the other fields use postValue.
     */
    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private var mutableCountries = MutableLiveData<List<Country>>()
    val countries: LiveData<List<Country>> = mutableCountries

    private var mutableNationalities = MutableLiveData<List<Nationality>>()
    val nationalities: LiveData<List<Nationality>> = mutableNationalities

    /**
     * The nationality picked on the profile screen, read by the Java callbacks.
     */
    @JvmField
    val selectedNationality = MutableLiveData<Nationality?>()

    private var mutableBalance = MutableLiveData<String>()
    val balance: LiveData<String> = mutableBalance

    private var mutablePendingBalance = MutableLiveData<String>()
    val pendingBalance: LiveData<String> = mutablePendingBalance

    /**
     * Starts empty, and only a successful fetch replaces it, so an error keeps the previous list.
     */
    private val walletLimits = MutableStateFlow<List<WalletLimit>>(listOf())
    val walletLimitsFlow = walletLimits.asStateFlow()

    /**
     * Submit from the profile screen: the update itself goes through
     * DashboardViewModel.updateProfile; here the profile data is reloaded.
     */
    fun submit() = loadData()

    /**
     * Each request is awaited before the next starts. A failed request does not stop the later
     * ones, because it only reports its message.
     */
    fun loadData() {
        viewModelScope.launch {
            mutableLoading.postValue(true)

            val countriesResource = repository.getCountries()
            if (countriesResource.status == Status.ERROR) {
                countriesResource.message?.let { mutableErrorMessage.value = it }
            }

            val nationalitiesResource = repository.getNationalities()
            if (nationalitiesResource.status == Status.ERROR) {
                nationalitiesResource.message?.let { mutableErrorMessage.value = it }
            }

            val balanceResource = repository.getBalance()
            if (balanceResource.status == Status.ERROR) {
                balanceResource.message?.let { mutableErrorMessage.value = it }
            }

            // When a resource carries no data, an empty list is posted in place of its items.
            mutableCountries.postValue(countriesResource.data?.items ?: listOf())
            mutableNationalities.postValue(nationalitiesResource.data?.items ?: listOf())
            mutableBalance.postValue(balanceResource.data?.let {
                // US symbols are used whatever the device locale, with grouping and exactly two
                // decimals: 1234.5 becomes "1,234.50" and 0 becomes "0.00".
                DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(it.balance)
            })
            mutablePendingBalance.postValue(balanceResource.data?.let {
                DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(it.pendingBalance)
            })

            mutableLoading.postValue(false)
        }
    }

    fun loadWalletLimits() {
        viewModelScope.launch {
            mutableLoading.postValue(true)

            val limitsResource = repository.getWalletLimits()
            when (limitsResource.status) {
                // Entries whose limit is -1.0 or lower are dropped: limits 500.0, -1.0 and 0.0
                // leave 500.0 and 0.0.
                Status.SUCCESS -> walletLimits.emit(limitsResource.data?.filter { it.limit > -1.0 } ?: listOf())
                // Any other status leaves both the flow and the error message unchanged.
                Status.ERROR -> limitsResource.message?.let { mutableErrorMessage.value = it }
                else -> {}
            }

            mutableLoading.postValue(false)
        }
    }
}
