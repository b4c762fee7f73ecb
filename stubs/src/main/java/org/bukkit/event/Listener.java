// Stand-in for the Bukkit API (no registry serves it): a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
