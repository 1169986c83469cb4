/*
 * Loads support contacts into the view model, toggling loading around the repository call. On
 * success it publishes the three contact lists. On error it publishes only a non-null message, and
 * it ignores other statuses.
 */
package app.contactus

import net.dorromex.core.data.network.repository.Status

class ContactUsHistoryPageLoader(
  private val viewModel: ContactUsViewModel
) {

  suspend operator fun invoke() {
    viewModel.mutableLoading.value = true
    val result = viewModel.contactsRepository.getAndSaveSupportContacts()
    viewModel.mutableLoading.value = false
    when (result.status) {
      Status.SUCCESS -> {
        viewModel.mutablePhoneNumbers.value = result.data?.phoneNumber
        viewModel.mutableMobileNumbers.value = result.data?.mobile
        viewModel.mutableEmails.value = result.data?.email
      }
      Status.ERROR -> {
        result.message?.let { viewModel.mutableError.value = it }
      }
      else -> { }
    }
  }
}
