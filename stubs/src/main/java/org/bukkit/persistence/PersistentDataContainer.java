// Stand-in for the Bukkit API (no registry serves it): values stored on an item under keys.
package org.bukkit.persistence;

import java.util.Set;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

    /** The value, or null when absent; an IllegalArgumentException when it is of another type. */
    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);

    <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type);

    void remove(NamespacedKey key);

    Set<NamespacedKey> getKeys();
}
