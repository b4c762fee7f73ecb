// Stand-in for the Bukkit API (no registry serves it): a player's 36 slots.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    /** Never null: an AIR stack when the held slot is empty. */
    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
