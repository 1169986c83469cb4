package app.collections;

import java.util.Collections;
import java.util.List;

/** Holds the shared empty list the decompiled code reads as RootScope.EMPTY (kotlin's emptyList()). */
public final class RootScope {
    public static final List EMPTY = Collections.emptyList();

    private RootScope() {
    }
}
