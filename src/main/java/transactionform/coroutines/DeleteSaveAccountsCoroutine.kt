package transactionform.coroutines

import kotlin.jvm.internal.Ref

// Stores the response data in the caller's captured variable.
suspend fun deleteSaveAccountsCoroutine(
    messageLive: Ref.ObjectRef<Any?>,
    viewModel: TransactionFormViewModel,
    savedAccountsId: Int
) {
    val resource =
        viewModel.repository.deleteSaveAccounts(savedAccountsId.toString())
    // Response data is stored whatever the status, so it may be null.
    messageLive.element = resource.data
    viewModel.loading.value = false
}
