package net.dorromex.transaction_form.presentation.form

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.scope.Scope
import transactionform.coroutines.TransactionFormViewModel

private class ViewModelResolver(
    val ownerProducer: () -> ViewModelStoreOwner,
    val scope: Scope
) : () -> ViewModelProvider.Factory {
    /**
     * The factory resolves TransactionFormViewModel from the given Koin scope; ownerProducer
     * names the store the caller keeps the view model in.
     */
    override fun invoke(): ViewModelProvider.Factory =
        KoinViewModelFactory(TransactionFormViewModel::class, scope, null, null)
}
