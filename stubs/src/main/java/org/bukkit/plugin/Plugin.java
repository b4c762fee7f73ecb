// Stand-in for the Bukkit API (no registry serves it): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    File getDataFolder();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    Server getServer();

    boolean isEnabled();
}
