/*
 * Builds the view model factory for TransactionFormViewModel from the owner the producer returns
 * and the given Koin scope.
 */
package net.dorromex.transaction_form.presentation.form

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import common.createViewModelFactory
import di.KoinScope
import viewmodel.TransactionFormViewModel

private class ViewModelResolver(
    val ownerProducer: () -> ViewModelStoreOwner,
    val scope: KoinScope
) : () -> ViewModelProvider.Factory {
    /**
     * The owner producer is called anew on each invoke.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerProducer().createViewModelFactory(TransactionFormViewModel::class, null, null, null, scope)
}
