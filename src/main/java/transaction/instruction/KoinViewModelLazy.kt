package transaction.instruction

import androidx.lifecycle.ViewModelStoreOwner
import app.util.h_2

class KoinViewModelLazy(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: kg.a_2?,
    extrasProducer: () -> Any?,
    private val parameters: mg.a_2?
) : () -> TransactionInstructionViewModel {

    /**
     * The view model is looked up when invoke runs, and ownerProducer is called at that moment
     * rather than at construction.
     */
    override fun invoke(): TransactionInstructionViewModel =
        h_2.j(ownerProducer(), TransactionInstructionViewModel::class, qualifier, null, null, parameters)

}
