package nav.args

import android.os.Bundle
import androidx.lifecycle.l0_2
import androidx.savedstate.b_2
import app.args.NavArgsBundle
import app.functions.ZeroArgFunction
import app.keys.Key
import contracts.Predicate

/**
 * argsProducer and argsFactory are kept as functions, not values, so each Bundle or NavArgsBundle
 * is built only when invoked.
 */
class NavArgsHolder<T>(
    val viewModelClass: Predicate<T>,
    val ownerProducer: Key,
    val argsProducer: ZeroArgFunction<Bundle>,
    val argsFactory: ZeroArgFunction<NavArgsBundle>,
    val viewModelStore: l0_2,
    val savedStateRegistry: b_2
)
