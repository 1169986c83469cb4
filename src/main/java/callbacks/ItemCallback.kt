package callbacks

/** A click on one list item, handed to whoever listens (adapters' listener fields). */
interface ItemCallback<in T> {
    fun onItemClick(value: T)
}
