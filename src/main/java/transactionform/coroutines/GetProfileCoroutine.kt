package transactionform.coroutines

import app.ui.helpers.FormPresets
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.TransactionDetails
import transactionform.coroutines.TransactionFormViewModel
import app.form.input.getMobileNumberValue

suspend fun TransactionFormViewModel.getProfileCoroutine(details: TransactionDetails) {
    loading.emit(true)
    repository.getProfile(details.getMobileNumberValue()).let {
        when (it.status) {
            Status.SUCCESS -> {
                // Success without data just ends loading; the name lookup and fetchMerchantCode are
                // skipped.
                if (it.data == null) loading.emit(false)
                else {
                    repository.getProfileByPhone(details.getMobileNumberValue()).let { profile ->
                        val accountName =
                            FormPresets.buildAccountNameForm().apply {
                                value = profile.data
                                displayType = "INPUT"
                            }
                        // Appends the looked-up account name unless the form already has a name field
                        val newList = details.list.apply {
                            // Label matching is exact and case-sensitive.
                            if (find { form -> form.label == "Name" || form.label == "Account Name" } == null) add(
                                accountName,
                            )
                        }

                        details.list = newList
                    }

                    // Runs whatever the name lookup returned.
                    fetchMerchantCode(details)
                }
            }
            Status.ERROR -> {
                // The details go to serviceFeeChannel only when the error has a message; loading
                // ends either way.
                it.message?.let { _ ->
                    serviceFeeChannel.emit(details)
                }
                loading.emit(false)
            }
            else -> Unit
        }
    }
}
