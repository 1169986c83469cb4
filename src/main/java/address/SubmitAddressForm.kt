/*
 * Builds an address request from the view model's selected locations and the four arguments,
 * submits it through the repository, and posts success or the error message before clearing
 * loading.
 */
package address

import net.dorromex.core.data.network.repository.Status
import net.dorromex.kyc.data.model.AddressFormRequest

internal suspend fun AddressFormViewModel.submitAddressForm(
  userId: String,
  applicationId: String,
  studentId: String,
  acceptedTerms: String
) {
  // The primary province, municipality and barangay must be set or !! throws before any request;
  // when isFirstLoad is false the secondary ones must be set too, since the permanent fields copy
  // the primary values only when it is true.
  val request =
          AddressFormRequest(
                  address = userId,
                  provinceCode = primaryProvince!!.code,
                  municipalityCode = primaryMunicipality!!.code,
                  barangayCode = primaryBarangay!!.code,
                  zipCode = applicationId,
                  isPermanentAddress = isFirstLoad,
                  permAddress = if (isFirstLoad) userId else studentId,
                  permProvinceCode =
                          if (isFirstLoad) primaryProvince!!.code else secondaryProvince!!.code,
                  permMunicipalityCode =
                          if (isFirstLoad) primaryMunicipality!!.code
                          else secondaryMunicipality!!.code,
                  permBarangayCode =
                          if (isFirstLoad) primaryBarangay!!.code else secondaryBarangay!!.code,
                  permZipCode = if (isFirstLoad) applicationId else acceptedTerms
          )

  val result = repository.submitAddressForm(request)
  when (result.status) {
    Status.SUCCESS -> submitSuccess.postValue(true)
    Status.ERROR -> result.message?.let { mutableErrorMessage.postValue(it) }
    else -> {}
  }
  mutableLoading.postValue(false)
}
