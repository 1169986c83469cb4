package app.zenretra

import android.os.Bundle

/**
 * The check every generated fromBundle makes first: the bundle reads its values with the
 * arguments class's loader, and the key must be there. paramName is the name of the bundle
 * parameter, reported when the bundle is missing.
 */
object BundleArgs {

    @JvmStatic
    fun containsArgument(bundle: Bundle?, paramName: String, argsClass: Class<*>, key: String): Boolean {
        requireNotNull(bundle) { "Parameter specified as non-null is null: $paramName" }
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }

    @JvmStatic
    fun hasRequiredArgument(bundle: Bundle?, paramName: String, argsClass: Class<*>, key: String): Boolean =
        containsArgument(bundle, paramName, argsClass, key)

    @JvmStatic
    fun hasArgument(bundle: Bundle?, paramName: String, argsClass: Class<*>, key: String): Boolean =
        containsArgument(bundle, paramName, argsClass, key)

    @JvmStatic
    fun has(bundle: Bundle?, paramName: String, argsClass: Class<*>, key: String): Boolean =
        containsArgument(bundle, paramName, argsClass, key)
}
