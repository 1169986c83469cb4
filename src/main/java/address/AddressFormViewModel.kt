/*
 * Backs a form for two addresses, primary and secondary, each picked through cascading province,
 * city or municipality, and barangay lists loaded from the repository. Picking a province, by name
 * or by list index, runs loadCity: it stores the province and fetches its cities by code into that
 * address's list. Picking a city runs loadBarangay the same way, and selectBarangay then stores
 * the barangay from the loaded list. Each step looks names up in the list the step before it
 * published, so the calls must come in that order. Both fetches drive the loading flag and report
 * repository errors through errorMessage.
 */
package address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.kyc.repository.KycRepository

import kotlinx.coroutines.launch

import net.dorromex.core.data.network.repository.Status
import net.dorromex.kyc.domain.Barangay
import net.dorromex.kyc.domain.Municipality
import net.dorromex.kyc.domain.Province

class AddressFormViewModel(val repository: KycRepository) : ViewModel() {

    @JvmField val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    @JvmField val mutableProvinces = MutableLiveData<List<Province>>()
    val provinces: LiveData<List<Province>> = mutableProvinces

    @JvmField val mutableMunicipalities = MutableLiveData<List<Municipality>>()
    val municipalities: LiveData<List<Municipality>> = mutableMunicipalities

    @JvmField val mutableBarangays = MutableLiveData<List<Barangay>>()
    val barangays: LiveData<List<Barangay>> = mutableBarangays

    @JvmField val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage


    /**
     * Selections for the primary address: loadCity, loadBarangay and selectBarangay write here
     * when their flag is true, and write the secondary trio below when it is false.
     */
    @JvmField var primaryProvince: Province? = null
    @JvmField var primaryMunicipality: Municipality? = null
    @JvmField var primaryBarangay: Barangay? = null

    @JvmField var secondaryProvince: Province? = null
    @JvmField var secondaryMunicipality: Municipality? = null
    @JvmField var secondaryBarangay: Barangay? = null
    /**
     * The secondary address keeps its own municipality and barangay lists but shares the provinces
     * list with the primary one.
     */
    @JvmField val mutableSecondaryMunicipalities = MutableLiveData<List<Municipality>>()
    val secondaryMunicipalities: LiveData<List<Municipality>> =
        mutableSecondaryMunicipalities
    @JvmField val mutableSecondaryBarangays = MutableLiveData<List<Barangay>>()
    val secondaryBarangays: LiveData<List<Barangay>> = mutableSecondaryBarangays


    @JvmField val mutableCanSelectCity = MutableLiveData<Boolean>()
    val canSelectCity: LiveData<Boolean> = mutableCanSelectCity
    @JvmField val mutableCanSelectBarangay = MutableLiveData<Boolean>()
    val canSelectBarangay: LiveData<Boolean> = mutableCanSelectBarangay


    @JvmField val mutableSaveEnabled = MutableLiveData<Boolean>()
    val saveEnabled: LiveData<Boolean> = mutableSaveEnabled


    @JvmField val mutableNextEnabled = MutableLiveData<Boolean>()
    val nextEnabled: LiveData<Boolean> = mutableNextEnabled

    @JvmField val mutableCityValid = MutableLiveData<Boolean>()
    val cityValid: LiveData<Boolean> = mutableCityValid


    @JvmField val mutableBarangayValid = MutableLiveData<Boolean>()
    val barangayValid: LiveData<Boolean> = mutableBarangayValid

    @JvmField val mutableZipValid = MutableLiveData<Boolean>()
    val zipValid: LiveData<Boolean> = mutableZipValid


    @JvmField val mutableStreetValid = MutableLiveData<Boolean>()
    val streetValid: LiveData<Boolean> = mutableStreetValid


    @JvmField val mutableFormValid = MutableLiveData<Boolean>()
    val formValid: LiveData<Boolean> = mutableFormValid

    @JvmField val mutableSubmitting = MutableLiveData<Boolean>()
    val submitting: LiveData<Boolean> = mutableSubmitting

    @JvmField val mutableDirty = MutableLiveData<Boolean>()
    val dirty: LiveData<Boolean> = mutableDirty

    val isInitialized: LiveData<Boolean> = MutableLiveData()

    @JvmField var isFirstLoad: Boolean = true

    /**
     * Takes the first barangay with an equal name from the list for the chosen address, so a
     * duplicate name resolves to its first entry; a list never posted or a name not in it throws
     * NullPointerException, as happens before loadBarangay has succeeded.
     */
    fun selectBarangay(barangayName: String, isOccupation: Boolean) {
        if (isOccupation) {
            primaryBarangay =
                mutableBarangays.value!!.firstOrNull() { it.name == barangayName}!!
        } else {
            secondaryBarangay =
                mutableSecondaryBarangays.value!!.firstOrNull() { it.name == barangayName}!!

        }
    }

    fun loadBarangay(cityName: String, isOccupation: Boolean) {
        // Set before the launch so observers see it at once; the coroutine clears it after the
        // when block, whatever the status.
        mutableLoading.value = true
        viewModelScope.launch() {

            // The city name is resolved against the list loadCity already published for this
            // address; a missing list or name throws here.
            if (isOccupation){
                primaryMunicipality =
                    mutableMunicipalities.value!!.firstOrNull() { it.name == cityName}!!
            } else {
                secondaryMunicipality =
                    mutableSecondaryMunicipalities.value!!.firstOrNull() { it.name == cityName}!!

            }

            // The fetch uses the municipality's code, not its name; viewModelScope resumes on the
            // main thread after this suspension, so the LiveData values can be assigned directly.
            val result =
                repository.getBarangays(if(isOccupation)primaryMunicipality!!.code else
                    secondaryMunicipality!!.code)
            when (result.status) {
                Status.SUCCESS -> {
                    // A success with null data leaves the previous list in place.
                    result.data?.let {
                        if (isOccupation){
                            mutableBarangays.value = it
                        } else {
                            mutableSecondaryBarangays.value = it
                        }

                    }
                }

                Status.ERROR -> {

                    // An error without a message posts nothing, and any other status changes no
                    // list.
                    result.message?.let {
                        mutableErrorMessage.value = it
                    }

                }

                else -> {}
            }
            mutableLoading.value = false
        }
    }

    fun loadCity(provinceName: String, isOccupation: Boolean) {
        mutableLoading.value = true
        viewModelScope.launch() {
            // Both addresses search the same provinces list; the match goes into the field for the
            // chosen address before its cities are fetched.
            val province =
                mutableProvinces.value!!.firstOrNull() { it.name == provinceName}!!
            if (isOccupation){
                primaryProvince = province
            } else {
                secondaryProvince = province
            }

            val result = repository.getCities(province.code)
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let {
                        if (isOccupation) {
                            mutableMunicipalities.value = it
                        } else {
                            mutableSecondaryMunicipalities.value = it
                        }

                    }
                }

                Status.ERROR -> {

                    result.message?.let {
                        mutableErrorMessage.value = it
                    }

                }

                else -> {}
            }
            mutableLoading.value = false
        }
    }



    /**
     * Posted by submitAddressForm once the address is saved; the fragment moves on to the
     * source-of-funds step.
     */
    val submitSuccess = MutableLiveData<Boolean>()

    /**
     * The "same as current address" box: when checked the permanent-address fields are hidden and
     * the current address is sent for both.
     */
    fun setDirty(sameAsCurrent: Boolean) {
        isFirstLoad = sameAsCurrent
        mutableDirty.value = sameAsCurrent
    }

    // The popup menus use the list index as item id; these resolve it against the shown list.
    fun loadMunicipalities(index: Int) {
        // A missing list or an out-of-range index does nothing instead of throwing; index 3 on a
        // three-item list, for example, loads nothing.
        mutableProvinces.value?.getOrNull(index)?.let { loadCity(it.name, true) }
    }

    fun loadSecondaryMunicipalities(index: Int) {
        mutableProvinces.value?.getOrNull(index)?.let { loadCity(it.name, false) }
    }

    fun loadBarangays(index: Int) {
        mutableMunicipalities.value?.getOrNull(index)?.let { loadBarangay(it.name, true) }
    }

    fun loadSecondaryBarangays(index: Int) {
        // Reads the secondary municipality list, which only loadSecondaryMunicipalities or a
        // secondary loadCity fills.
        mutableSecondaryMunicipalities.value?.getOrNull(index)?.let { loadBarangay(it.name, false) }
    }

    /** The region chosen before the same-as-current toggle; the toggle clears it. */
    @JvmField var selectedRegion: Province? = null

    /** Whether the permanent address is the same as the current one, as the toggle last set it. */
    @JvmField var isAddressSame: Boolean = false

    /** A province picked by name: loads its cities for the current (true) or permanent address. */
    fun selectProvince(provinceName: String, isCurrent: Boolean) = loadCity(provinceName, isCurrent)

    /** A city/municipality picked by name: loads its barangays for the current or permanent address. */
    fun selectMunicipality(cityName: String, isCurrent: Boolean) = loadBarangay(cityName, isCurrent)

    fun submit(address: String, zipCode: String, permAddress: String, permZipCode: String) {
        // The submission runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        mutableLoading.value = true
        viewModelScope.launch { submitAddressForm(address, zipCode, permAddress, permZipCode) }
    }
}
