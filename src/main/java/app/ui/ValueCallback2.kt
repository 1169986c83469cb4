package app.ui

interface ValueCallback2<T> {
    /**
     * Receives one value of type T and returns nothing.
     */
    fun accept(value: T)
}
