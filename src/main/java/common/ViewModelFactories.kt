package common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * A view-model factory for this owner's store that resolves viewModelClass from scope, with
 * qualifier and parameters; extras is not used (the store's default extras apply).
 */
@Suppress("UNUSED_PARAMETER")
fun ViewModelStoreOwner.createViewModelFactory(
    viewModelClass: KClass<out ViewModel>,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
    extras: Any?,
    scope: Scope
): ViewModelProvider.Factory = KoinViewModelFactory(viewModelClass, scope, qualifier, parameters)
