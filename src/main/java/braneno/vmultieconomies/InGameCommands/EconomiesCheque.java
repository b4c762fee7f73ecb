/*
 * Runs the cheque subcommand of one economy, where commandSection names the economy and selects
 * its block under Config.Economies in the given configuration. It reads the item settings and
 * messages from that block, then checks the command tokens, the permission, the amount, the stored
 * balance and the free inventory space, in that order. When all checks pass, it builds the cheque
 * item from the config and passes the stack to NBTCheque with the economy name and amount. It then
 * writes the reduced balance through ManipulateData and adds the item to the player's inventory. A
 * message whose configured text equals "ignore", in any case, is never sent.
 */
package braneno.vmultieconomies.InGameCommands;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;
import braneno.vmultieconomies.utils.NBTCheque;

/**
 * Keeps the plugin instance so that each command call can build its own ManipulateData over it.
 */
public class EconomiesCheque implements Listener {
    private final MultiEconomies main;

    public EconomiesCheque(MultiEconomies main) {
        this.main = main;
    }

    /**
     * getCommand is the full command line, split on single spaces, with the leading slash
     * included. The method only acts when the first token equals "/" + commandSection and the
     * second equals "cheque", ignoring case in both.
     */
    public void commands(String commandSection, FileConfiguration information, String getCommand, Player player) {
        ManipulateData database = new ManipulateData(main);
        String[] splitCommand = getCommand.split(" ");
        NBTCheque nbtCheque = new NBTCheque();
        HexColor hexColor = new HexColor();
        // This is read before any token check, so every call needs a material name that
        // Material.valueOf accepts; otherwise it throws IllegalArgumentException.
        Material material = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.material"));

        // Parsed as an int but later cast to short, so a value outside -32768..32767 wraps; for
        // example, 40000 becomes -25536.
        int materialShort = Integer.parseInt(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.data")));
        String economyInvEmpty = (hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-inv-empty").replace("%economy_name%", commandSection)));
        String permissionPlayer = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-cheque");
        String permissionNoPermission = (hexColor.hex(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission")).replace("%economy_name%", commandSection)));
        // Unlike the other messages, %economy_name% is replaced here after hex() rather than
        // before it.
        String economyUSE = (hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-cheque-incorrect"))).replace("%economy_name%", commandSection);
        String economy = (hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-cheque").replace("%economy_name%", commandSection)));
        String economyNotEnough = (hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-not-enough").replace("%economy_name%", commandSection)));
        String economyInvalidArguments = (hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection)));

        // The name and lore are only applied when these values are "false", ignoring case; any
        // other value, "true" included, leaves the item's default name and lore.
        String ignoreName = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.ignore-name");
        String ignoreLore = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.ignore-lore");
        
        if (splitCommand[0].equalsIgnoreCase("/" + commandSection)) {
            if (splitCommand[1].equalsIgnoreCase("cheque")) {
                // A bare "/<economy> cheque" from a permitted player only gets the usage message.
                if (splitCommand.length == 2) {
                    assert permissionPlayer != null;
                    if (player.hasPermission(permissionPlayer)) {
                        if (!economyUSE.equalsIgnoreCase("ignore")) player.sendMessage(economyUSE);

                    } else {
                        if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                            player.sendMessage(permissionNoPermission);
                        }
                    }
                } else if (splitCommand.length == 3) {
                    assert permissionPlayer != null;
                    if (player.hasPermission(permissionPlayer)) {
                        // Accepts an optional minus sign, digits, an optional dot and at least one
                        // trailing digit, so "5", ".5" and "-2.5" pass while "5.", "1e3" and "1,5"
                        // do not. Negative values are turned away below.
                        if (!splitCommand[2].matches("-?[0-9]*\\.?[0-9]+")) {
                            if (!economyInvalidArguments.equalsIgnoreCase("ignore")) player.sendMessage(economyInvalidArguments);
                            return;
                        }
                        double amount = Double.parseDouble(splitCommand[2]);

                        // The balance is stored as text. It is parsed as a double for the
                        // affordability check and as a BigDecimal for the value written back.
                        String getBalance = database.getAmount(player.getUniqueId(),commandSection);

                        assert getBalance != null;
                        double balanceInt = Double.parseDouble(getBalance);
                        double balance = balanceInt - amount;
                        // BigDecimal keeps the stored result exact. With a balance of "0.3" and an
                        // amount of "0.1", double subtraction gives 0.19999999999999998, while
                        // this gives "0.2".
                        String realAmount = String.valueOf(new BigDecimal(getBalance).subtract(new BigDecimal(splitCommand[2])));
                        // A minus sign or a value that parses to zero ("0", "0.0") is rejected,
                        // even though the balance has already been read.
                        if (splitCommand[2].contains("-") || amount == 0) {
                            if (!economyInvalidArguments.equalsIgnoreCase("ignore")) player.sendMessage(economyInvalidArguments);
                        } else if (balance >= 0) {
                            List<String> lore = new ArrayList<>();
                            // firstEmpty returns -1 when no slot is free; in that case, or when it
                            // returns 36, the inventory message is sent and nothing is charged.
                            if (player.getInventory().firstEmpty() != 36 && player.getInventory().firstEmpty() != -1) {
                                String materialID = String.valueOf(material).toUpperCase();
                                ItemStack stack = null;
                                // Tools and armour take the data value as durability instead of as item data
                                if ((materialID.contains("_SWORD") || materialID.contains("_AXE") || materialID.contains("_PICKAXE") || materialID.contains("_SHOVEL") || materialID.contains("_HOE") || materialID.contains("_HELMET") || materialID.contains("_CHESTPLATE") || materialID.contains("_LEGGINGS") || materialID.contains("_BOOTS") || materialID.contains("BOW") || materialID.contains("SHEARS") || materialID.contains("_ROD") || materialID.contains("CARROT_ON_A_STICK") || materialID.contains("FLINT_AND_STEEL") || materialID.contains("ELYTRA"))) {
                                    stack = new ItemStack(material, 1);
                                    short durability = (short) materialShort;
                                    stack.setDurability(durability);
                                } else {
                                    // The third argument sets the damage/data value from the
                                    // configured data field.
                                    stack = new ItemStack(material, 1, (short) materialShort);
                                }
                                // Every assert in this method only runs when the JVM has
                                // assertions enabled; otherwise a null meta reaches the calls
                                // unchecked.
                                ItemMeta meta = stack.getItemMeta();

                                if (ignoreName.equalsIgnoreCase("false")) {
                                    String itemName = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.name")));
                                    assert meta != null;
                                    // The amount is shown through String.valueOf(double), so "5"
                                    // is displayed as "5.0" and 10000000 as "1.0E7".
                                    meta.setDisplayName(itemName.replace("%amount%", String.valueOf(amount)));
                                }


                                assert ignoreLore != null;
                                if (ignoreLore.equalsIgnoreCase("false")) {
                                    List<String> itemLore = information.getStringList("Config.Economies." + commandSection + ".Items.ChequeItem.lore");
                                    for (int i = 0; i < itemLore.size(); i++) {
                                        String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(i));
                                        // Each lore line is colour-translated first, then %amount%
                                        // and %player% are replaced; the item name only supports
                                        // %amount%.
                                        lore.add(loreWC.replace("%amount%", String.valueOf(amount)).replace("%player%", player.getName()));
                                    }
                                    assert meta != null;
                                    meta.setLore(lore);
                                }


                                String unbreakableOption = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.unbreakable");
                                // Any value other than "true", ignoring case, leaves the item
                                // breakable.
                                if (unbreakableOption.equalsIgnoreCase("true")) {
                                    assert meta != null;
                                    meta.setUnbreakable(true);
                                }


                                String booleanOption = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.enchantments");
                                assert booleanOption != null;
                                if (booleanOption.equalsIgnoreCase("true")) {
                                    List<String> enchantments = information.getStringList("Config.Economies." + commandSection + ".Items.ChequeItem.list-enchantments");
                                    for (String enchant : enchantments) {
                                        // Each entry must be "NAME;level". A missing ";" throws
                                        // ArrayIndexOutOfBoundsException, and a name that
                                        // Enchantment.getByName does not know throws
                                        // NullPointerException through requireNonNull.
                                        String[] enchantedResult = enchant.split(";");
                                        String enchantment = enchantedResult[0];
                                        int level = Integer.parseInt(enchantedResult[1]);
                                        assert meta != null;
                                        // The final true allows levels beyond the enchantment's
                                        // normal maximum.
                                        meta.addEnchant(Objects.requireNonNull(Enchantment.getByName(enchantment)), level, true);
                                    }
                                }


                                String itemFlagsOption = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.item-flags");
                                assert itemFlagsOption != null;
                                if (itemFlagsOption.equalsIgnoreCase("true")) {
                                    List<String> getFlags = information.getStringList("Config.Economies." + commandSection + ".Items.ChequeItem.list-item-flags");
                                    for (String action : getFlags) {
                                        // The limit of 2 keeps everything after the first ";" in
                                        // the value. Flag names not listed below are skipped
                                        // without a message, and a flag is only added when its
                                        // value is "true".
                                        String[] result = action.split(";", 2);
                                        String flag = result[0];
                                        String isBoolean = result[1];

                                        if (flag.equalsIgnoreCase("hide_attributes")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_destroys")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_DESTROYS);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_enchants")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_placed_on")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_potion_effects")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_unbreakable")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                                            }
                                        }
                                    }
                                }
                                // The meta is written back before the NBTCheque calls, so those
                                // calls act on the stack with its final name, lore, enchantments
                                // and flags.
                                stack.setItemMeta(meta);
                                if (!economy.equalsIgnoreCase("ignore")) {
                                    // The success message goes out before the balance is written
                                    // and the item is added.
                                    player.sendMessage(economy.replace("%amount%", String.valueOf(amount)));
                                }
                                // The stack is tagged under the key "cheque" with the economy
                                // name, and under "amount" with the parsed double.
                                nbtCheque.setChequeKey(stack, "cheque", commandSection);
                                nbtCheque.setChequeAmount(stack, "amount", amount);
                                // The stored balance becomes the BigDecimal string computed
                                // earlier, not the double difference used for the check.
                                database.setAmount(player.getUniqueId(),commandSection,realAmount);
                                player.getInventory().addItem(stack);
                            } else {
                                // Reached on a full inventory; the balance is left untouched.
                                if (!economyInvEmpty.equalsIgnoreCase("ignore")) player.sendMessage(economyInvEmpty);
                            }
                        } else {
                            // Reached when the amount exceeds the balance, meaning the double
                            // difference is below zero.
                            if (!economyNotEnough.equalsIgnoreCase("ignore")) player.sendMessage(economyNotEnough);
                        }

                    } else {
                        if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                            player.sendMessage(permissionNoPermission);
                        }
                    }
                }
            }
        }
    }
}
