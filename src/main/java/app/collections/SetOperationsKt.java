package app.collections;

import java.util.LinkedHashSet;
import java.util.Set;

import app.util2.ToastUtils;

/**
 * Set helper; plus never changes the set it is given.
 */
public final class SetOperationsKt {
    // Returns a new insertion-ordered set holding the given set's items followed by the element.
    public static final Set plus(Set set, Object element) {
        // Sized for size + 1 entries. An element already in the set keeps its original position.
        LinkedHashSet result = new LinkedHashSet<>(ToastUtils.calculateCapacity(set.size() + 1));
        result.addAll(set);
        result.add(element);
        return result;
    }
}
