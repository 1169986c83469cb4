/*
 * Provides a TransactionInstructionViewModel on demand by resolving it through Koin against the
 * owner's ViewModelStore. The owner is produced anew on each invoke.
 */
package transaction.instruction

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
class KoinViewModelLazy(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    extrasProducer: () -> Any?,
    private val parameters: Scope?
) : () -> TransactionInstructionViewModel {

    override fun invoke(): TransactionInstructionViewModel {
        val owner = ownerProducer()
        return resolveViewModel(
            TransactionInstructionViewModel::class, owner.viewModelStore, null,
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
            qualifier, parameters ?: GlobalContext.get().scopeRegistry.rootScope, null
        )
    }

}
