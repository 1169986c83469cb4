package injection

import app.ui.helpers.FormPresets
import app.keys.Key
import parameters.NavArgsBundle
import runtime.LambdaBase

/**
 * Resolves an instance of [jvmClass] from the globally started container when invoked.
 */
class InjectedClassProvider(
    val jvmClass: Class<*>,
    val qualifier: Key?,
    val parameters: (() -> NavArgsBundle)?,
) : LambdaBase<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val kClass = jvmClass.kotlin
        // Throws before any lookup when no container is started; resolution always uses the root
        // scope.
        val koin = FormPresets.koinApp
            ?: throw IllegalStateException("KoinApplication has not been started")
        return koin.scopeRegistry.rootScope.get(kClass, qualifier, parameters)
    }

}
