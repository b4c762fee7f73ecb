// Stand-in for the Bukkit API (no registry serves it): a configuration saved as text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {
    /** Writes saveToString() to the file, making its folders; the defaults are included when options().copyDefaults(). */
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract String saveToString();

    public void load(File file) throws IOException {
        // Unlike Bukkit, no InvalidConfigurationException is declared for malformed text.
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    /** Replaces the values with those of the text (the defaults and options stay). */
    public abstract void loadFromString(String contents);
}
