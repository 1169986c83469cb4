package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.Pair;

/** mutableMapOf(pairs...) as Java calls it: a LinkedHashMap keeping the pairs' order. */
public final class MapUtils {
    private MapUtils() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mutableMapOf(Pair<K, V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
