package app.ui

fun interface ValueCallback2<T> {
    /**
     * Receives one value of type T and returns nothing.
     */
    fun accept(value: T)

    // Lets holders call the callback directly, as callback(value).
    operator fun invoke(value: T) = accept(value)
}
