// Stand-in for the Bukkit API (no registry serves it): a configuration held in memory.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    private final ConfigurationOptions options = new ConfigurationOptions();
    private Configuration defaults;

    public MemoryConfiguration() {
        super();
    }

    @Override
    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }

    @Override
    public ConfigurationOptions options() {
        return options;
    }
}
