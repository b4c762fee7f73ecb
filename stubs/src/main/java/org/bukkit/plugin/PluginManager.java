// Stand-in for the Bukkit API (no registry serves it): listeners, events and enabled plug-ins.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers every @EventHandler method of the listener that takes one Event. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Runs the handlers whose parameter accepts the event, LOWEST priority first, then in registration order. */
    void callEvent(Event event);

    boolean isPluginEnabled(String name);

    Plugin getPlugin(String name);
}
