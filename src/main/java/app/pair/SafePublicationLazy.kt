package app.pair

import app.functions.ZeroArgFunction
import app.http.auth.UninitializedValue
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SafePublicationLazy<out T>(initializer: ZeroArgFunction<T>) : Lazy<T>, Serializable {
    @Volatile
    private var initializer: ZeroArgFunction<T>? = initializer
    // The field is named "b" because valueUpdater looks it up by that name
    @Volatile
    private var b: Any? = UninitializedValue

    override val value: T
        get() {
            val value = b
            if (value !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            // Several threads may reach this point at once and each may run the initializer.
            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                val newValue = initializerValue.invoke2()
                // Only the first thread to swap b away from UninitializedValue publishes its
                // value; the others drop theirs.
                if (valueUpdater.compareAndSet(this, UninitializedValue, newValue)) {
                    // This is cleared only after b is set, so a thread that reads null here will
                    // find the value in b.
                    initializer = null
                    return newValue
                }
            }
            // Reached after losing the race, or after seeing a null initializer; b holds the
            // winning value either way.
            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    override fun isInitialized(): Boolean = b !== UninitializedValue

    override fun toString(): String = if (b !== UninitializedValue) value.toString() else "Lazy value not initialized yet."

    companion object {
        private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SafePublicationLazy::class.java, Any::class.java, "b")

    }
}
