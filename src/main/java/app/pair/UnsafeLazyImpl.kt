/*
 * A lazy holder without any locking: the first read of value runs the initializer and caches the
 * result, and later reads return the cache.
 */
package app.pair

import app.functions.ZeroArgFunction
import app.http.auth.UninitializedValue
import java.io.Serializable

class UnsafeLazyImpl<out T>(initializer: ZeroArgFunction<T>) : Lazy<T>, Serializable {
    private var initializer: ZeroArgFunction<T>? = initializer
    private var _value: Any? = UninitializedValue


    override val value: T
        get() {
            // If the initializer throws, nothing is cached and it runs again on the next read.
            // Concurrent first reads may each run it.
            if (_value === UninitializedValue) {
                _value = initializer!!.invoke2()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."

}
