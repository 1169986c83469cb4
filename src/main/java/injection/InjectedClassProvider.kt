/*
 * A zero-argument function that looks up an instance in the container held by FormPresets.koinApp
 * each time it is invoked.
 */
package injection

import app.ui.helpers.FormPresets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import runtime.LambdaBase

/**
 * Resolves an instance of [jvmClass] from the globally started container when invoked.
 */
class InjectedClassProvider(
    val jvmClass: Class<*>,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : LambdaBase<Any?>(0), () -> Any? {

    /**
     * A Koin lookup needs a KClass, so the Java class is converted first. The container is read on
     * every call and must be non-null by then.
     */
    override fun invoke(): Any? {
        val kClass = jvmClass.kotlin
        val koin = FormPresets.koinApp
            ?: throw IllegalStateException("KoinApplication has not been started")
        return koin.get<Any?>(kClass, qualifier, parameters)
    }

}
