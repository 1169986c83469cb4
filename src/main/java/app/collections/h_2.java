package app.collections;

import kotlin.collections.CollectionsKt;

/** The R8 name of collectionSizeOrDefault(iterable, default): the size of a Collection, else the default. */
public final class h_2 {
    private h_2() {
    }

    public static int M(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
