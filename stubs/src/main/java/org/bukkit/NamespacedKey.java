// Stand-in for the Bukkit API (no registry serves it): a "namespace:key" name.
package org.bukkit;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    private NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    /** "ns:key", or "key" in the minecraft namespace; null when it is not of that form. */
    public static NamespacedKey fromString(String string) {
        // Bukkit also returns null for invalid characters, such as upper case or spaces, while
        // this stub checks only the colon count and an empty key.
        String[] parts = string.split(":", -1);
        if (parts.length > 2 || parts[parts.length - 1].isEmpty()) {
            return null;
        }
        return parts.length == 1 ? new NamespacedKey("minecraft", parts[0]) : new NamespacedKey(parts[0].isEmpty() ? "minecraft" : parts[0], parts[1]);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey && ((NamespacedKey) o).namespace.equals(namespace) && ((NamespacedKey) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
