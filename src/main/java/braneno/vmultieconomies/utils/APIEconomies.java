/*
 * Exposes each player's balances to PlaceholderAPI. %vmultieconomies_<economy>% is answered with
 * the balance text that ManipulateData holds for that player and economy.
 */
package braneno.vmultieconomies.utils;

import org.bukkit.OfflinePlayer;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class APIEconomies extends PlaceholderExpansion {

    private final MultiEconomies main;

    public APIEconomies(MultiEconomies main) {
        this.main = main;
    }

    @Override
    public String getIdentifier() {
        return "vmultieconomies";
    }

    @Override
    public String getAuthor() {
        return "Drelmont";
    }

    @Override
    public String getVersion() {
        return main.version;
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads its
        // expansions.
        return true;
    }

    // %vmultieconomies_<economy>%: el balance del jugador en esa economía
    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (player == null) {
            return null;
        }
        for (String commandSection : main.getNames()) {
            // The economy is matched ignoring case. An unknown economy returns null, as a missing
            // player does, and PlaceholderAPI then leaves the placeholder as typed.
            if (commandSection.equalsIgnoreCase(params)) {
                return new ManipulateData(main).getAmount(player.getUniqueId(), commandSection);
            }
        }
        return null;
    }
}
