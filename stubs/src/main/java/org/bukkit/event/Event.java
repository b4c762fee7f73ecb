// Stand-in for the Bukkit API (no registry serves it): something that happened.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
