package app.ui

import callbacks.ItemCallback

fun interface ValueCallback2<in T> : ItemCallback<T> {
    /**
     * Receives one value of type T and returns nothing.
     */
    fun accept(value: T)

    // Lets holders call the callback directly, as callback(value).
    operator fun invoke(value: T) = accept(value)

    // The item-click name the adapters' Java click handlers call.
    override fun onItemClick(value: T) = accept(value)
}
