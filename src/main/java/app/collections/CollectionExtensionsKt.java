package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections list functions as the Java callbacks call them.
 */
public final class CollectionExtensionsKt {
    private CollectionExtensionsKt() {
    }

    /** The first element, or null for an empty list. */
    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** The elements in the order of comparator, as a new list. */
    public static List sortedWith(Iterable iterable, java.util.Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }
}
