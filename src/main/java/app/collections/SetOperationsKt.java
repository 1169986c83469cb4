package app.collections;

import com.google.android.play.core.assetpacks.z0_2;

import java.util.LinkedHashSet;
import java.util.Set;

import app.capacity.ToastUtils;

/**
 * Set helper; plus never changes the set it is given.
 */
public final class SetOperationsKt extends z0_2 {
    // Returns a new insertion-ordered set holding the given set's items followed by the element.
    public static final Set plus(Set set, Object element) {
        // Sized for size + 1 entries. An element already in the set keeps its original position.
        LinkedHashSet result = new LinkedHashSet<>(ToastUtils.calculateCapacity(set.size() + 1));
        result.addAll(set);
        result.add(element);
        return result;
    }
}
