/*
 * Submits the form through the repository, emits a success event or shows the error message based
 * on the returned status, then clears the loading flag.
 */
package app.talrorix

import net.dorromex.core.data.network.repository.Status

suspend fun submitTalroRix(
  viewModel: TalroRixViewModel,
  talroRix: String,
  otherTalroRix: String,
  natureOfWork: String,
  estimatedTransaction: String,
  isPep: Boolean,
) {
  viewModel.repository.submitTalroRixForm(
    talroRix,
    otherTalroRix,
    natureOfWork,
    estimatedTransaction,
    isPep,
  ).run {
    when (status) {
      // With no collector subscribed, this emission is dropped, since the flow has no replay.
      Status.SUCCESS -> viewModel.submitEventChannel.emit(true)
      Status.ERROR -> message?.let { viewModel.mutableErrorMessage.value = it }
      else -> {}
    }
  }

  viewModel.mutableLoading.value = false
}
