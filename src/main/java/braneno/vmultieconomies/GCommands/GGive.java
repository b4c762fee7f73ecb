/*
 * Gives the economy's physical item to one online player or to every online player from the
 * console or an admin. The amount must contain no minus, match the number pattern and be at least
 * 1 after truncation to an int, so "2.9" gives 2 and "0.5" is rejected. economyItem builds the
 * stack from the EconomyItem config section, and leftover adds it to the inventory and counts what
 * did not fit. The player is told how many items actually arrived, and the sender is told when an
 * inventory was full or only partly filled.
 */
package braneno.vmultieconomies.GCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;

public class GGive implements Listener {
    private final MultiEconomies main;
    public GGive(MultiEconomies main) {
        this.main = main;
    }
    public HexColor hexColor = new HexColor();
    public void GCommand(CommandSender sender, String[] strings, String commandSection, FileConfiguration information) {
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline").replace("%economy_name%", commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection));
        String economyGiveToPlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-message-to-player").replace("%economy_name%", commandSection));
        String economyInvEmpty = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-inv-empty").replace("%economy_name%", commandSection));
        String economyInvEmptySP = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-inv-empty-some-players").replace("%economy_name%", commandSection));
        // The console gets the lines, a player only with the admin permission
        CommandSender admin = sender;
        if (!(sender instanceof Player)) {
            admin = Bukkit.getConsoleSender();
        } else if (!sender.hasPermission("vmultieconomies.admin")) {
            return;
        }
        if (strings.length > 0) {
            if (strings[0].equalsIgnoreCase("give")) {
                if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                    Player player = Bukkit.getPlayer(strings[2]);
                    if (player == null || !player.getName().equalsIgnoreCase(strings[2])) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            admin.sendMessage(offlinePlayer);
                        }
                    } else if (strings[3].contains("-") || !strings[3].matches("-?[0-9]*\\.?[0-9]+") || (int) Float.parseFloat(strings[3]) < 1) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            admin.sendMessage(economyInvalidArguments);
                        }
                    } else {
                        int amountInt = (int) Float.parseFloat(strings[3]);
                        // firstEmpty returns -1 when no slot is empty, so a player whose slots all
                        // hold partial stacks counts as full and gets nothing, even when those
                        // stacks could take more.
                        if (player.getInventory().firstEmpty() == -1) {
                            if (!economyInvEmpty.equalsIgnoreCase("ignore")) {
                                admin.sendMessage(economyInvEmpty.replace("%player%", player.getName()));
                            }
                        } else {
                            // What doesn't fit is not given, and the admin is told the inventory is full
                            int given = amountInt - leftover(player, economyItem(commandSection, information, amountInt));
                            if (!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                player.sendMessage(economyGiveToPlayer.replace("%amount%", String.valueOf(given)));
                            }
                            // With 64 asked and 14 left over, given is 50, so both lines say 50
                            // and the full-inventory line follows.
                            admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You gave &b" + given + "&7 " + strings[1] + " to &b" + strings[2] + "&7."));
                            if (given < amountInt && !economyInvEmpty.equalsIgnoreCase("ignore")) {
                                admin.sendMessage(economyInvEmpty.replace("%player%", player.getName()));
                            }
                        }
                    }
                }
            } else if (strings[0].equalsIgnoreCase("giveall")) {
                if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                    // Uses the same three checks as the single-player give, in the same order.
                    if (strings[2].contains("-") || !strings[2].matches("-?[0-9]*\\.?[0-9]+") || (int) Float.parseFloat(strings[2]) < 1) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            admin.sendMessage(economyInvalidArguments);
                        }
                    } else {
                        int amountInt = (int) Float.parseFloat(strings[2]);
                        // Set when any player had no empty slot or took fewer items than asked;
                        // players with no empty slot get no item and no message.
                        boolean someFull = false;
                        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                        for (Player player : onlinePlayers) {
                            if (player.getInventory().firstEmpty() == -1) {
                                someFull = true;
                            } else {
                                int given = amountInt - leftover(player, economyItem(commandSection, information, amountInt));
                                someFull = someFull || given < amountInt;
                                if (!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyGiveToPlayer.replace("%amount%", String.valueOf(given)));
                                }
                            }
                        }
                        // This reports the amount asked per player, not the total handed out; the
                        // some-players line is the only sign of a shortfall.
                        admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You gave &b" + amountInt + "&7 " + strings[1] + " to all online players."));
                        if (someFull && !economyInvEmptySP.equalsIgnoreCase("ignore")) {
                            admin.sendMessage(economyInvEmptySP);
                        }
                    }
                }
            }
        }
    }

    // Adds the items to the player's inventory and returns how many did not fit
    private int leftover(Player player, ItemStack stack) {
        // Player.getInventory().addItem places what fits and returns a map of the stacks that did
        // not fit, so an empty map gives 0 and two rests of 10 and 4 give 14.
        int leftover = 0;
        for (ItemStack rest : player.getInventory().addItem(stack).values()) {
            leftover += rest.getAmount();
        }
        return leftover;
    }

    // The economy item, built as EconomiesGive builds it
    private ItemStack economyItem(String commandSection, FileConfiguration information, int amountInt) {
        // Every key read here is under Config.Economies.<economy>.Items.EconomyItem, and a new
        // stack is built on each call.
        String path = "Config.Economies." + commandSection + ".Items.EconomyItem.";
        // The material text must be an exact Material constant name, or Material.valueOf throws
        // IllegalArgumentException.
        Material material = Material.valueOf(information.getString(path + "material"));
        // The data value must be an integer string; it becomes a short below, as durability or as
        // the data value.
        int materialShort = Integer.parseInt(information.getString(path + "data"));
        ItemStack stack;
        String materialID = String.valueOf(material).toUpperCase();
        // The match is by substring of the material name, so DIAMOND_SWORD takes this branch
        // through _SWORD and gets the value as durability, while other materials get it as the
        // constructor's data value.
        if (materialID.contains("_SWORD") || materialID.contains("_AXE") || materialID.contains("_PICKAXE") || materialID.contains("_SHOVEL") || materialID.contains("_HOE") || materialID.contains("_HELMET") || materialID.contains("_CHESTPLATE") || materialID.contains("_LEGGINGS") || materialID.contains("_BOOTS") || materialID.contains("BOW") || materialID.contains("SHEARS") || materialID.contains("_ROD") || materialID.contains("CARROT_ON_A_STICK") || materialID.contains("FLINT_AND_STEEL") || materialID.contains("ELYTRA")) {
            stack = new ItemStack(material, amountInt);
            stack.setDurability((short) materialShort);
        } else {
            stack = new ItemStack(material, amountInt, (short) materialShort);
        }
        ItemMeta meta = stack.getItemMeta();
        // The flags are compared as text without regard to case; only false applies the name or
        // lore here, and only true turns on the settings below.
        if (information.getString(path + "ignore-name").equalsIgnoreCase("false")) {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', information.getString(path + "name")));
        }
        if (information.getString(path + "ignore-lore").equalsIgnoreCase("false")) {
            List<String> lore = new ArrayList<>();
            for (String line : information.getStringList(path + "lore")) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            meta.setLore(lore);
        }
        if (information.getString(path + "unbreakable").equalsIgnoreCase("true")) {
            meta.setUnbreakable(true);
        }
        if (information.getString(path + "enchantments").equalsIgnoreCase("true")) {
            for (String enchant : information.getStringList(path + "list-enchantments")) {
                // Each entry is NAME;level, so "DURABILITY;3" adds that enchantment at level 3;
                // the final true allows levels above the usual maximum, and an unknown name makes
                // requireNonNull throw.
                String[] enchantedResult = enchant.split(";");
                meta.addEnchant(Objects.requireNonNull(Enchantment.getByName(enchantedResult[0])), Integer.parseInt(enchantedResult[1]), true);
            }
        }
        if (information.getString(path + "item-flags").equalsIgnoreCase("true")) {
            for (String action : information.getStringList(path + "list-item-flags")) {
                // Each entry is FLAG;true, with the flag name matched without regard to case; the
                // limit of 2 keeps all text after the first semicolon in result[1].
                String[] result = action.split(";", 2);
                for (ItemFlag itemFlag : ItemFlag.values()) {
                    if (itemFlag.name().equalsIgnoreCase(result[0]) && result[1].equalsIgnoreCase("true")) {
                        meta.addItemFlags(itemFlag);
                    }
                }
            }
        }
        // Bukkit's getItemMeta returns a copy, so the edited meta has to be set back on the stack
        // to take effect.
        stack.setItemMeta(meta);
        return stack;
    }
}
