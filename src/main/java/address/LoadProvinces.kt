/*
 * Fetches provinces and posts either the list or the error message, then clears loading; a null
 * list or message posts nothing.
 */
package address

import net.dorromex.core.data.network.repository.Status

internal suspend fun AddressFormViewModel.loadProvinces() {
  val result = repository.getProvinces()
  when (result.status) {
    Status.SUCCESS -> result.data?.let { mutableProvinces.postValue(it) }
    Status.ERROR -> result.message?.let { mutableErrorMessage.postValue(it) }
    else -> {}
  }
  mutableLoading.postValue(false)
}
