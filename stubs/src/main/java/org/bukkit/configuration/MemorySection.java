// Stand-in for the Bukkit API (no registry serves it): a section held as a map; absent values fall back to the defaults.
package org.bukkit.configuration;

import java.util.*;

/**
 * Holds values in a nested map of sections that share one root. Reads that find nothing set fall
 * back to the root's defaults at the same full path, and holder walks the parent sections of a
 * path or builds them.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemoryConfiguration root;
    private final String fullPath;

    /** The root section: only MemoryConfiguration is one. */
    protected MemorySection() {
        this.root = (MemoryConfiguration) this;
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String key) {
        this.root = parent.root;
        this.fullPath = parent.fullPath.isEmpty() ? key : parent.fullPath + "." + key;
    }

    /** The section that holds the last part of the path (its parents made when create), or null. */
    private MemorySection holder(String[] parts, boolean create) {
        MemorySection section = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.map.get(parts[i]);
            if (!(child instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                child = new MemorySection(section, parts[i]);
                section.map.put(parts[i], child);
            }
            section = (MemorySection) child;
        }
        return section;
    }

    /** The value set at path in this configuration itself (not the defaults), or null. */
    private Object own(String path) {
        if (path.isEmpty()) {
            return this;
        }
        // The path always splits on a dot, whereas Bukkit takes the separator from
        // options().pathSeparator(), which is a dot only by default. The -1 limit keeps empty
        // trailing parts, so "a." names the key "" under a.
        String[] parts = path.split("\\.", -1);
        MemorySection holder = holder(parts, false);
        return holder == null ? null : holder.map.get(parts[parts.length - 1]);
    }

    /** The value of the root's defaults at this path, or null. */
    private Object defaultValue(String path) {
        Configuration defaults = root.getDefaults();
        if (defaults == null) {
            return null;
        }
        return defaults.get(fullPath.isEmpty() ? path : path.isEmpty() ? fullPath : fullPath + "." + path);
    }

    private boolean copyDefaults() {
        return root.options().copyDefaults();
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        Object defaults = defaultValue("");
        if (copyDefaults() && defaults instanceof ConfigurationSection) {
            values.putAll(((ConfigurationSection) defaults).getValues(deep));
        }
        collect(values, "", deep);
        return values;
    }

    private void collect(Map<String, Object> values, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            values.put(prefix + entry.getKey(), entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection) {
                ((MemorySection) entry.getValue()).collect(values, prefix + entry.getKey() + ".", true);
            }
        }
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        return own(path) != null || (copyDefaults() && defaultValue(path) != null);
    }

    @Override
    public Object get(String path) {
        Object value = own(path);
        return value != null ? value : defaultValue(path);
    }

    @Override
    public Object get(String path, Object def) {
        Object value = own(path);
        return value != null ? value : def;
    }

    /** Stores the value (a Map becomes a section); null removes the path. */
    @Override
    public void set(String path, Object value) {
        // Bukkit's set stores a Map as it is, but here it is copied key by key into a new section
        // that replaces anything at that path, so getConfigurationSection finds it afterwards.
        if (value instanceof Map) {
            MemorySection section = createSection(path);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                section.set(String.valueOf(entry.getKey()), entry.getValue());
            }
            return;
        }
        String[] parts = path.split("\\.", -1);
        MemorySection holder = holder(parts, value != null);
        if (holder != null && value == null) {
            holder.map.remove(parts[parts.length - 1]);
        } else if (holder != null) {
            holder.map.put(parts[parts.length - 1], value);
        }
    }

    @Override
    public String getString(String path) {
        Object def = defaultValue(path);
        return getString(path, def == null || def instanceof ConfigurationSection ? null : String.valueOf(def));
    }

    @Override
    public String getString(String path, String def) {
        Object value = own(path);
        // A section value yields def here, whereas Bukkit's getString returns that value's
        // toString.
        return value == null || value instanceof ConfigurationSection ? def : String.valueOf(value);
    }

    /** The number set at path, else the defaults' number, else 0. */
    private Number number(String path) {
        Object value = own(path);
        if (value instanceof Number) {
            return (Number) value;
        }
        Object def = defaultValue(path);
        return def instanceof Number ? (Number) def : 0;
    }

    @Override
    public int getInt(String path) {
        return number(path).intValue();
    }

    @Override
    public double getDouble(String path) {
        return number(path).doubleValue();
    }

    @Override
    public long getLong(String path) {
        return number(path).longValue();
    }

    @Override
    public boolean getBoolean(String path) {
        Object value = own(path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.TRUE.equals(defaultValue(path));
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object item : list) {
                if (item instanceof String || item instanceof Number || item instanceof Boolean || item instanceof Character) {
                    result.add(String.valueOf(item));
                }
            }
        }
        return result;
    }

    @Override
    public List<?> getList(String path) {
        Object value = own(path);
        if (value instanceof List) {
            return (List<?>) value;
        }
        Object def = defaultValue(path);
        return def instanceof List ? (List<?>) def : null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    /** The section at path; one only in the defaults gives a new empty section here (which falls back to them); else null. */
    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = own(path);
        if (value != null) {
            return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
        }
        return defaultValue(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public MemorySection createSection(String path) {
        String[] parts = path.split("\\.", -1);
        MemorySection holder = holder(parts, true);
        MemorySection created = new MemorySection(holder, parts[parts.length - 1]);
        holder.map.put(parts[parts.length - 1], created);
        return created;
    }
}
