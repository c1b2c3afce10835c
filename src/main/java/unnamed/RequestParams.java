/*
 * A multimap that keeps keys in the order they were first added. Each key's values keep their
 * adding order, and duplicate values are kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters where one key can hold several values, kept in the order they were added.
 */
public class RequestParams<K, V> {
    private final Map<K, List<V>> values = new LinkedHashMap<K, List<V>>();

    public void add(K key, V value) {
        List<V> list = values.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            // The list is created on the first add, so a key never maps to an empty list.
            values.put(key, list);
        }
        list.add(value);
    }

    public Set<K> keySet() {
        return values.keySet();
    }

    /**
     * The value at index among the key's values, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(K key, int index) {
        // The cast is unchecked. Asking for the wrong T fails with ClassCastException at the
        // caller, not here. A negative index throws from list.get.
        List<V> list = values.get(key);
        if (list == null || index >= list.size()) {
            return null;
        }
        return (T) list.get(index);
    }
}
