/*
 * Redeems cheque items. A right click while holding an item whose persistent data names a known
 * economy adds the amount stored on the item to that economy's balance and uses up one item of the
 * stack. The economy name is matched against main.getNames() ignoring case, and the redeem message
 * comes from the configuration that EconomiesRead.information picks for it.
 */
package braneno.vmultieconomies.InGameCommands;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;
import braneno.vmultieconomies.utils.NBTCheque;

public class EconomiesItem implements Listener {

    private final MultiEconomies main;

    public EconomiesItem(MultiEconomies main) {
        this.main = main;
    }

    // Right-clicking a cheque of /<economy> cheque adds its amount to the balance of the player
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Left clicks and physical presses pass through, so only a right click, in the air or on a
        // block, redeems.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        ItemStack stack = event.getItem();
        if (stack == null) {
            return;
        }
        NBTCheque nbtCheque = new NBTCheque();
        String economyCheque = nbtCheque.getChequeKey(stack, "cheque");
        // Items without the vmultieconomies:cheque string tag are not cheques and are left alone.
        if (economyCheque == null) {
            return;
        }

        for (String commandSection : main.getNames()) {
            if (commandSection.equalsIgnoreCase(economyCheque)) {
                Player player = event.getPlayer();
                ManipulateData database = new ManipulateData(main);
                HexColor hexColor = new HexColor();

                FileConfiguration information = new EconomiesRead(main).information(commandSection);

                double amount = nbtCheque.getChequeAmount(stack, "amount");
                String economyRedeem = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-cheque-redeem").replace("%economy_name%", commandSection));

                database.addAmount(player.getUniqueId(), commandSection, String.valueOf(amount));
                // Takes one item off the held stack, so a stack of 3 cheques leaves 2 and each
                // click redeems a single cheque.
                stack.setAmount(stack.getAmount() - 1);

                // A message set to ignore, in any letter case, only suppresses the chat line,
                // because the balance has already been raised.
                if (!economyRedeem.equalsIgnoreCase("ignore")) {
                    player.sendMessage(economyRedeem.replace("%amount%", String.valueOf(amount)));
                }
                break;
            }
        }
    }
}
