// Stand-in for the Bukkit API (no registry serves it): an event that a handler may cancel.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
