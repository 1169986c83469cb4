/*
 * A lazy holder that runs its initializer at most once across threads. It uses double-checked
 * locking on a volatile field, guarded by the given lock or, by default, by itself.
 */
package app.pair

import app.functions.ZeroArgFunction
import app.http.auth.UninitializedValue
import java.io.Serializable

class SynchronizedLazyImpl<out T>(initializer: ZeroArgFunction<T>, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: ZeroArgFunction<T>? = initializer
    @Volatile private var _value: Any? = UninitializedValue
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            // Fast path without locking once a value is published. The volatile read makes a value
            // written under the lock visible here.
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, _value stays uninitialized and the initializer is
                    // kept, so the next access tries again. After success the initializer is
                    // dropped, freeing whatever it captured.
                    val typedValue = initializer!!.invoke2()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."

}
