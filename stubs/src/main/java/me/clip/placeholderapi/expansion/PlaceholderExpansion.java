// Stand-in for PlaceholderAPI (no registry serves it): answers the placeholders %<identifier>_<params>%.
package me.clip.placeholderapi.expansion;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import standin.StandInServer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean canRegister() {
        return true;
    }

    /** Adds this expansion to the running server's registry (replacing one of the same identifier). */
    public boolean register() {
        if (!canRegister()) {
            return false;
        }
        ((StandInServer) Bukkit.getServer()).getPlaceholderExpansions().put(getIdentifier().toLowerCase(Locale.ROOT), this);
        return true;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return onPlaceholderRequest(player != null && player.isOnline() ? player.getPlayer() : null, params);
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }
}
