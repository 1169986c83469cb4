package collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An iterable map that allows deletion during iteration using {@link Iterator} and remembers head, tail Nodes.
 * This map remembers chronological order where it's key value mapping happened and
 * perform accordingly on it's iterator.
 * If you remove a mapping from map while on iterator, map will handle that automatically to perform rest of the
 * iterations.
 * You can also use {@link CursorIterator} directly on the map.
 *
 * @param <K> type of keys this map will have.
 * @param <V> type of values this map will have.
 */
public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    public int size = 0;
    public Node<K, V> tail;
    public Node<K, V> head;
    /**
     * Weak keys let iterators that callers have dropped stop receiving removal callbacks. Only the
     * keys matter.
     */
    public WeakHashMap<EntryRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

    /**
     * Put the value for {@code key} unless {@code key} is already mapped.
     *
     * @param key   mapping key for {@code value}.
     * @param value value for {@code key}.
     * @return Existing mapping value for given {@code key}, or {@code null} if {@code key} had no mapping.
     */
    @Nullable
    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        // Linear scan, so the cost grows with size. An existing value is returned and never
        // replaced.
        Node<K, V> node = find(key);
        if (node != null) return node.value;
        append(key, value);
        return null;
    }

    /**
     * Find the node holding the mapping of {@code key}.
     *
     * @param key mapping of the value.
     * @return Node for {@code key} else {@code null} if {@code key} is not in map.
     */
    @Nullable
    public Node<K, V> find(@NonNull K key) {
        Node<K, V> start = head;
        while (start != null && !start.key.equals(key)) {
            start = start.next;
        }
        return start;
    }

    /**
     * Remove mapping of {@code key} and it's value.
     * The key can be remapped to a value if it's required to be again.
     *
     * @param key mapping of the value.
     * @return Value for given {@code key}, or {@code null} if {@code key} was not found in map.
     */
    @Nullable
    public V remove(@NonNull K key) {
        Node<K, V> node = find(key);
        if (node == null) return null;
        size--;
        // Listeners run before the node is unlinked, so they can still follow node.prev and
        // node.next to step off it.
        if (!iterators.isEmpty()) {
            for (EntryRemovalListener<K, V> iterator : iterators.keySet()) {
                iterator.onRemoved(node);
            }
        }
        Node<K, V> left = node.prev;
        Node<K, V> right = node.next;
        if (left != null) {
            left.next = right;
        } else head = right;
        if (right != null) {
            right.prev = left;
        } else tail = left;
        // Links are cleared last, after every iterator has already moved away from this node.
        node.prev = node.next = null;
        return node.value;
    }

    /**
     * Initialize a doubly {@link Node} and append lastly in the nodes.
     *
     * @param key   key mapping of a value.
     * @param value value of the key present for mapping.
     * @return Appended doubly {@link Node} containing both {@code key}-{@code value} mapping node.
     */
    @NonNull
    public Node<K, V> append(K key, V value) {
        Node<K, V> node = new Node<K, V>(key, value);
        size++;
        // In an empty map the first node becomes both head and tail.
        if (tail == null) return head = tail = node;
        tail.next = node;
        node.prev = tail;
        return tail = node;
    }

    @Override
    public @NonNull Iterator<Map.Entry<K, V>> iterator() {
        // The iterator captures the current head and tail. Nodes appended afterwards lie past its
        // end and are not visited.
        AscendingIterator<K, V> it = new AscendingIterator<>(head, tail);
        // Each new iterator is registered for removal callbacks. This includes the ones created by
        // toString, equals and hashCode.
        iterators.put(it, false);
        return it;
    }

    /**
     * Returns iterator of key values in ascending order of addition in this map.
     *
     * @return {@link CursorIterator}.
     */
    public CursorIterator cursorIterator() {
        CursorIterator it = new CursorIterator();
        iterators.put(it, false);
        return it;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder string = new StringBuilder("[");
        for (Iterator<Map.Entry<K, V>> iterator = iterator(); iterator.hasNext();) {
            string.append(iterator.next().toString());
            if (iterator.hasNext()) string.append(", ");
        }
        string.append("]");
        return string.toString();
    }

    /**
     * Node which holds information about the mapping
     * of a key and it's value.
     *
     * @param <K> type of keys this entry will have.
     * @param <V> type of values this entry will have.
     */
    public static class Node<K, V> implements Map.Entry<K, V> {

        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        /**
         * Initialize with key present and it's newly mapped value.
         *
         * @param key   mapping key of {@code value}.
         * @param value value of key for mapping {@code key}.
         */
        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public int hashCode() {
            // Follows the Map.Entry rule of key hash XOR value hash, so equal nodes hash equally.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            // Only another Node can compare equal. Other Map.Entry implementations never do.
            if (!(obj instanceof Node)) return false;
            Node<?, ?> n = (Node<?, ?>) obj;
            if (!key.equals(n.key) || !value.equals(n.value)) return false;
            return true;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @NonNull
        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * A basic cursor iterator implementation to perform on.
     * While looping through it keeps track of it's order.
     */
    public class CursorIterator implements Iterator, EntryRemovalListener<K, V> {

        /**
         * Before the first next(), hasNext reports whether the map has a head. After that, it
         * reports whether the current node has a successor.
         */
        public boolean atStart = true;
        public Node<K, V> current;

        @Override
        public boolean hasNext() {
            if (atStart) return head != null;
            return current != null && current.next != null;
        }

        @Override
        public Object next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = (current != null) ? current.next : null;
            }
            return current;
        }

        @Override
        public void onRemoved(Node<K, V> key) {
            // The cursor steps back to the removed node's predecessor, so the following next()
            // yields its successor. With no predecessor it returns to the start and yields the new
            // head.
            if (key == current) {
                current = key.prev;
                atStart = current == null;
            }
        }
    }

    /**
     * Perform True iteration while looping.
     * For key-value's that occurred first will be iterated first than rest.
     * Note: Direction of look-up is from: <b>Head > Tail</b>
     *
     * @param <K> type of keys this entry will have.
     * @param <V> type of values this entry will have.
     */
    public static class AscendingIterator<K, V> extends BaseIterator<K, V> {

        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public Node<K, V> forward(Node<K, V> origin) {
            return origin.next;
        }

        @Override
        public Node<K, V> backward(Node<K, V> origin) {
            return origin.prev;
        }
    }

    /**
     * Perform Reverse iteration while looping.
     * For key-value's that occurred last will be iterated first than rest.
     * Note: Direction of look-up is from: <b>Tail > Head</b>
     *
     * @param <K> type of keys this entry will have.
     * @param <V> type of values this entry will have.
     */
    public static class DescendingIterator<K, V> extends BaseIterator<K, V> {

        public DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public Node<K, V> forward(Node<K, V> origin) {
            return origin.prev;
        }

        @Override
        public Node<K, V> backward(Node<K, V> origin) {
            return origin.next;
        }
    }

    /**
     * A representative class for iterating a {@link IterableMap}
     *
     * @param <K> type of keys this iterator will have.
     * @param <V> type of values this iterator will have.
     */
    public static abstract class BaseIterator<K, V> implements Iterator, EntryRemovalListener<K, V> {

        /**
         * next is the node the next call returns; end is the last node this iterator visits. A
         * null next means iteration is over.
         */
        public Node<K, V> next, end;

        /**
         * Returns the Node that follows {@code origin}
         * in this iterator's direction.
         *
         * @param origin current iterating Node.
         * @return Forward going Node.
         */
        public abstract Node<K, V> forward(Node<K, V> origin);

        /**
         * Returns the Node that precedes {@code origin}
         * in this iterator's direction.
         *
         * @param origin current iterating Node.
         * @return Backward going Node.
         */
        public abstract Node<K, V> backward(Node<K, V> origin);

        public BaseIterator(Node<K, V> start, Node<K, V> end) {
            this.next = start;
            this.end = end;
        }

        @Override
        public Object next() {
            Node<K, V> current = next;
            // Iteration stops at end, not at the list's end. With A, B, C and end C, returning C
            // sets next to null.
            next = current != end && end != null ? forward(current) : null;
            return current;
        }

        @Override
        public void onRemoved(Node<K, V> key) {
            // Removing the single node that is both pending and last ends the iteration.
            if (end == key && key == next) {
                next = end = null;
            }
            // If the last node to visit is removed, end moves one step back. With A, B, C and end
            // C, removing C makes B the end.
            if (end == key) {
                end = backward(end);
            }
            // If the pending node is removed, next skips to its successor. With A, B, C and next
            // B, removing B makes next C.
            if (next == key) {
                next = next != end && end != null ? forward(next) : null;
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }
    }

    /**
     * Listener notified when a node is removed from a {@link IterableMap}.
     *
     * @param <K> type of keys of the removed node.
     * @param <V> type of values of the removed node.
     */
    public interface EntryRemovalListener<K, V> {

        /**
         * Reports the Node being removed from the map.
         *
         * @param removed removed Node.
         */
        public void onRemoved(Node<K, V> removed);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof IterableMap)) return false;
        IterableMap<?, ?> map = (IterableMap<?, ?>) obj;
        // Entries are then compared pairwise in insertion order, so the same mappings added in a
        // different order compare unequal.
        if (size != map.size) return false;
        Iterator<Map.Entry<K, V>> i = iterator();
        Iterator<?> j = map.iterator();
        while (i.hasNext() && j.hasNext()) {
            Map.Entry<K, V> e1 = i.next();
            Object e2 = j.next();
            if (e1 == null && e2 != null || e1 != null && !e1.equals(e2)) return false;
        }
        return !(i.hasNext() || j.hasNext());
    }

    @Override
    public int hashCode() {
        // A sum of entry hashes ignores order. Maps that are equal still hash equally, even though
        // equality depends on order.
        int i = 0;
        Iterator<Map.Entry<K, V>> e = iterator();
        while (e.hasNext()) {
            i += e.next().hashCode();
        }
        return i;
    }
}
