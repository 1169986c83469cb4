/*
 * Fetches the province list and, for the profile's current and permanent address codes, the
 * matching city and barangay lists, then picks the selected entry in each by code. All selections
 * are set before any list is posted, and loading is cleared last.
 */
package address

import net.dorromex.core.domain.User
import net.dorromex.core.data.network.repository.Status

internal suspend fun AddressFormViewModel.loadPrefillData(user: User) {
  val provincesResult = repository.getProvinces()
  val provinces = provincesResult.data

  primaryProvince = provinces?.find { it.code == user.profile.currentProvinceCode }
  secondaryProvince = provinces?.find { it.code == user.profile.provinceCode }

  // A null code becomes an empty string so the request still runs; a missing match leaves the
  // selection null.
  val primaryMunicipalities = repository.getCities(user.profile.currentProvinceCode ?: "").data
  primaryMunicipality =
          primaryMunicipalities?.find { it.code == user.profile.currentMunicipalityCode }

  val primaryBarangays =
          repository.getBarangays(user.profile.currentMunicipalityCode ?: "").data
  primaryBarangay = primaryBarangays?.find { it.code == user.profile.currentBarangayCode }

  val municipalities = repository.getCities(user.profile.provinceCode ?: "").data
  secondaryMunicipality = municipalities?.find { it.code == user.profile.municipalityCode }

  val barangays = repository.getBarangays(user.profile.municipalityCode ?: "").data
  secondaryBarangay = barangays?.find { it.code == user.profile.barangayCode }

  // Only the province status is checked; the other lists are posted whatever their status, with
  // null data sent as an empty list.
  when (provincesResult.status) {
    Status.SUCCESS -> mutableProvinces.postValue(provinces ?: emptyList())
    Status.ERROR -> mutableErrorMessage.postValue(provincesResult.message ?: "")
    else -> {}
  }
  mutableMunicipalities.postValue(primaryMunicipalities ?: emptyList())
  mutableBarangays.postValue(primaryBarangays ?: emptyList())
  mutableSecondaryMunicipalities.postValue(municipalities ?: emptyList())
  mutableSecondaryBarangays.postValue(barangays ?: emptyList())
  mutableLoading.postValue(false)
}
