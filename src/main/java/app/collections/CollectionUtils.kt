package app.collections

object CollectionUtils {
    /** The size of a collection, or the default for an iterable of unknown size. */
    @JvmStatic
    fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int =
        if (items is Collection<*>) items.size else default
}
