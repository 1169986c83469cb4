package callbacks

/**
 * Told which item of a list was tapped.
 */
fun interface ItemClickCallback<T> {
    fun invoke(item: T)

    /** invoke(item), by the name the compiled click dispatchers call. */
    fun onItemClick(item: T) = invoke(item)
}
