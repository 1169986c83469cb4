package address

import net.dorromex.core.data.network.repository.Status
import net.dorromex.kyc.data.model.AddressFormRequest

/**
 * When isFirstLoad is true, the secondary codes repeat the primary ones and addressSameAsPrimary
 * is sent as true.
 */
internal suspend fun AddressFormViewModel.submitAddressForm(
  userId: String,
  applicationId: String,
  studentId: String,
  acceptedTerms: String
) {
  // Primary selections must be non-null, and secondary ones too when isFirstLoad is false. A null
  // throws NullPointerException here, so the loading flag is never cleared.
  val request =
          AddressFormRequest(
                  userId = userId,
                  currentProvinceCode = primaryProvince!!.code,
                  currentMunicipalityCode = primaryMunicipality!!.code,
                  currentBarangayCode = primaryBarangay!!.code,
                  applicationId = applicationId,
                  addressSameAsPrimary = isFirstLoad,
                  studentId = if (isFirstLoad) userId else studentId,
                  provinceCode =
                          if (isFirstLoad) primaryProvince!!.code else secondaryProvince!!.code,
                  municipalityCode =
                          if (isFirstLoad) primaryMunicipality!!.code
                          else secondaryMunicipality!!.code,
                  barangayCode =
                          if (isFirstLoad) primaryBarangay!!.code else secondaryBarangay!!.code,
                  acceptedTerms = if (isFirstLoad) applicationId else acceptedTerms
          )

  val result = repository.submitAddressForm(request)
  when (result.status) {
    Status.SUCCESS -> submitSuccess.j(true)
    Status.ERROR -> result.message?.let { mutableErrorMessage.j(it) }
    else -> {}
  }
  mutableLoading.j(false)
}
