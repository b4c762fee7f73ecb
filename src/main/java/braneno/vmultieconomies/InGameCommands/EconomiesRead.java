/*
 * Intercepts typed commands whose first word is / plus an economy name from main.getNames(). It
 * cancels them and hands the whole message to one handler chosen by the second word. Every handler
 * gets the same four things: the economy name, the configuration that defines it, the raw command
 * text and the player. information() finds that configuration, and EconomiesItem also calls it.
 */
package braneno.vmultieconomies.InGameCommands;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.MultiEconomies;

public class EconomiesRead implements Listener {

    private final MultiEconomies main;

    public EconomiesRead(MultiEconomies main) {
        this.main = main;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        String getCommand = event.getMessage();
        // Splits on single spaces, so "/coins pay x 10" gives four words. A doubled space leaves
        // an empty word that matches no subcommand.
        String[] splitCommand = getCommand.split(" ");
        Player player = event.getPlayer();

        for (String commandSection : main.getNames()) {
            // Compares ignoring case, so /Coins and /coins both reach an economy named coins.
            if (splitCommand[0].equalsIgnoreCase("/" + commandSection)) {
                // The command is cancelled before dispatch, so the server never runs it as an
                // ordinary command. This holds even when the second word matches no branch below
                // and nothing replies.
                event.setCancelled(true);

                FileConfiguration information = information(commandSection);

                // /<economy>, /<economy> help, /<economy> balance
                if (splitCommand.length == 1 || splitCommand[1].equalsIgnoreCase("help") || splitCommand[1].equalsIgnoreCase("balance")) {
                    new HelpBalances(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("pay")) {
                    new EconomiesPay(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("withdraw")) {
                    new EconomiesWithdraw(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("cheque")) {
                    new EconomiesCheque(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("give") || splitCommand[1].equalsIgnoreCase("giveall")) {
                    new EconomiesGive(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("remove") || splitCommand[1].equalsIgnoreCase("removeall")) {
                    new EconomiesRemove(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("set") || splitCommand[1].equalsIgnoreCase("setall")) {
                    new EconomieSet(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("add") || splitCommand[1].equalsIgnoreCase("addall")) {
                    new EconomiesAdd(main).commands(commandSection, information, getCommand, player);
                } else if (splitCommand[1].equalsIgnoreCase("boost") || splitCommand[1].equalsIgnoreCase("booster") || splitCommand[1].equalsIgnoreCase("boosterall")) {
                    new EconomiesBooster(main).commands(commandSection, information, getCommand, player);
                }
                // Only the first matching economy handles the command.
                break;
            }
        }
    }

    // The economy is read from config.yml or from the file of the Economies folder that holds it
    public FileConfiguration information(String commandSection) {
        // config.yml is checked first, so it wins when both it and a file of main.getEconomies()
        // define the economy.
        if (main.getConfig().contains("Config.Economies." + commandSection)) {
            return main.getConfig();
        }
        for (FileConfiguration fileEconomies : main.getEconomies()) {
            if (fileEconomies.contains("Config.Economies." + commandSection)) {
                return fileEconomies;
            }
        }
        // When no file defines the economy, the result falls back to config.yml, so it is never
        // null.
        return main.getConfig();
    }
}
