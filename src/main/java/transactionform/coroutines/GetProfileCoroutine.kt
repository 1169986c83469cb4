/*
 * Checks whether the entered mobile number has a profile and, if so, adds the looked-up account
 * name to the transaction details before passing them to sendWallet. A SUCCESS with no data only
 * clears loading. An ERROR that carries a message sends the unchanged details to
 * serviceFeeChannel, and loading is then cleared.
 */
package transactionform.coroutines

import app.ui.helpers.FormPresets
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.TransactionDetails
import transactionform.TransactionFormViewModel
import app.form.input.mobileNumberValue

suspend fun TransactionFormViewModel.getProfileCoroutine(details: TransactionDetails) {
    loading.emit(true)
    repository.getProfile(details.mobileNumberValue).let {
        when (it.status) {
            Status.SUCCESS -> {
                if (it.data == null) loading.emit(false)
                else {
                    repository.getProfileByPhone(details.mobileNumberValue).let { profile ->
                        val accountName =
                            FormPresets.buildAccountNameForm().apply {
                                // The name from the phone lookup fills an input-type account name
                                // field.
                                value = profile.data
                                displayType = "INPUT"
                            }
                        // Appends the looked-up account name unless the form already has a name field
                        val newList = details.list.apply {
                            // The apply block changes details.list itself, so the assignment below
                            // stores the same list object. A field labelled "Name" or "Account
                            // Name" blocks a duplicate.
                            if (find { form -> form.label == "Name" || form.label == "Account Name" } == null) add(
                                accountName,
                            )
                        }

                        details.list = newList
                    }

                    // Runs whether or not a name field was appended.
                    sendWallet(details)
                }
            }
            Status.ERROR -> {
                it.message?.let { _ ->
                    serviceFeeChannel.emit(details)
                }
                loading.emit(false)
            }
            else -> Unit
        }
    }
}
