// Stand-in for the Bukkit API (no registry serves it): values reached by dot-separated paths.
package org.bukkit.configuration;

import java.util.*;

/**
 * Declares only part of Bukkit's interface: isString, getInt(path, def) and many other methods are
 * absent here.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    boolean contains(String path);

    boolean isSet(String path);

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    double getDouble(String path);

    long getLong(String path);

    boolean getBoolean(String path);

    List<String> getStringList(String path);

    List<?> getList(String path);

    boolean isConfigurationSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    ConfigurationSection createSection(String path);
}
