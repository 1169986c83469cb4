/*
 * Builds a send-money merchant from the given identifier, name, mobile number and logo URL, and
 * publishes it to merchantLive. If building throws, the exception becomes an error resource
 * through the repository, and its message is emitted on errorChannel tagged with
 * Loader.NEW_ACCOUNT.
 */
package transactionform.coroutines

import app.resource.Resource
import app.ui.helpers.FormPresets
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader

suspend fun addAccountMobileNumberCoroutine(
    viewModel: TransactionFormViewModel,
    identifier: Int,
    name: String,
    mobileNumber: String,
    logoUrl: String
) {
    val resource = try {
        val merchantDetails = FormPresets.buildSendMoneyMerchant(identifier, name, mobileNumber, logoUrl)
        Resource(Status.SUCCESS, merchantDetails, null, null)
    } catch (e: Exception) {
        viewModel.repository.toErrorResource<Merchant>(e)
    }
    when (resource.status) {
        Status.SUCCESS -> {
            // A null payload or a null error message is dropped, so nothing is emitted.
            resource.data?.let {
                viewModel.merchantLive.value = it
            }
        }
        Status.ERROR -> {
            resource.message?.let {
                viewModel.errorChannel.emit(Loader.NEW_ACCOUNT to it )
            }
        }
        else -> {}
    }
}
