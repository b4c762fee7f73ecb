/*
 * Calls dataRegister of Data, BoostersData and BoosterCooldownData for a player in every economy
 * from main.getNames(). This runs on each join and, through registerOnline, for every player
 * online at that moment.
 */
package braneno.vmultieconomies.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import braneno.vmultieconomies.Data.BoosterCooldownData;
import braneno.vmultieconomies.Data.BoostersData;
import braneno.vmultieconomies.Data.Data;
import braneno.vmultieconomies.MultiEconomies;

public class RegisterData implements Listener {

    private final MultiEconomies main;

    public RegisterData(MultiEconomies main) {
        this.main = main;
    }

    // Registrar al jugador en todas las economías al entrar
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        register(event.getPlayer());
    }

    // Registrar a todos los jugadores conectados (usado en /vme reload)
    public void registerOnline() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            register(player);
        }
    }

    private void register(Player player) {
        // Names are read at each call, so a later registerOnline also covers economies added
        // since. With 4 economies, one player triggers 12 dataRegister calls.
        for (String commandSection : main.getNames()) {
            new Data(main).dataRegister(commandSection, player);
            new BoostersData(main).dataRegister(commandSection, player);
            new BoosterCooldownData(main).dataRegister(commandSection, player);
        }
    }
}
