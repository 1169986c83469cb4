/*
 * Holds, with no behaviour of its own, a Predicate typed by T, a Koin Qualifier, producers for a
 * Bundle and for Koin parameters, and a ViewModelStore with a SavedStateRegistry.
 */
package nav.args

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistry
import app.functions.ZeroArgFunction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import contracts.Predicate

class NavArgsHolder<T>(
    val viewModelClass: Predicate<T>,
    val ownerProducer: Qualifier,
    val argsProducer: ZeroArgFunction<Bundle>,
    val argsFactory: ZeroArgFunction<ParametersHolder>,
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: SavedStateRegistry
)
