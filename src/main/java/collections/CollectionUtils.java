package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The name the Java callbacks use for Kotlin's MutableList.removeAll(predicate).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Removes, in place, every element the predicate accepts; true when something was removed.
     */
    public static <T> boolean removeAll(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
