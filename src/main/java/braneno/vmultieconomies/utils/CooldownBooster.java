package braneno.vmultieconomies.utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;

public class CooldownBooster implements Listener {

    private final MultiEconomies main;

    public CooldownBooster(MultiEconomies main) {
        this.main = main;
    }

    // Antes de los comandos, terminar los boosters temporales que ya acabaron
    @EventHandler(priority = EventPriority.LOWEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        for (String commandSection : main.getNames()) {
            timeLeft(event.getPlayer(), commandSection);
        }
    }

    /**
     * Segundos que le quedan al booster temporal del jugador en una economía
     * @return los segundos, "0" si no tiene ninguno (si ya acabó lo quita)
     */
    public String getCooldown(Player player, String economy, FileConfiguration information) {
        return timeLeft(player, economy);
    }

    // Lo mismo, para /<economy> boost
    public String showCooldown(Player player, String economy) {
        return timeLeft(player, economy);
    }

    private String timeLeft(Player player, String economy) {
        ManipulateData database = new ManipulateData(main);

        long time = (long) number(database.getTime(player.getUniqueId(), economy));
        long cooldown = (long) number(database.getCooldown(player.getUniqueId(), economy));
        long left = time + cooldown * 1000 - System.currentTimeMillis();

        if (left > 0) {
            return String.valueOf((left + 999) / 1000);
        }
        // El booster ya acabó: se quita (solo si queda algo que quitar)
        if (cooldown != 0 || number(database.getTempBoost(player.getUniqueId(), economy)) != 0) {
            database.setTempBoost(player.getUniqueId(), economy, 0);
            database.setCooldown(player.getUniqueId(), economy, 0);
        }
        return "0";
    }

    // Los datos se guardan como texto ("null" si el jugador no está registrado)
    private double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
