// Stand-in for the Bukkit API (no registry serves it): the PersistentDataContainer of an item meta.
package standin;

import java.util.*;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class StandInDataContainer implements PersistentDataContainer {
    final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // Bukkit rejects a null value, but here a null is stored and later reads as absent. Values
        // are kept as given, not turned into their primitive form.
        values.put(key, type.getComplexType().cast(value));
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        if (value == null) {
            return null;
        }
        if (!type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The value under " + key + " is a " + value.getClass().getSimpleName() + ", not a " + type.getComplexType().getSimpleName());
        }
        return type.getComplexType().cast(value);
    }

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    @Override
    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    @Override
    public Set<NamespacedKey> getKeys() {
        return new java.util.LinkedHashSet<>(values.keySet());
    }

    StandInDataContainer copy() {
        StandInDataContainer copy = new StandInDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    /** {ns:key=value, ...} */
    @Override
    public String toString() {
        return values.toString();
    }
}
