package callbacks

/**
 * Told which item of a list was tapped.
 */
fun interface ItemClickCallback<T> {
    fun invoke(item: T)
}
