// Stand-in for the Bukkit API (no registry serves it): a stack of items.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private StandInItemMeta meta; // null while the meta is empty

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of the meta (an empty one when none is set); null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new StandInItemMeta() : meta.clone();
    }

    /** Applies a copy of the meta; null removes it. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        StandInItemMeta copy = itemMeta == null ? null : (StandInItemMeta) itemMeta.clone();
        meta = copy == null || copy.isEmpty() ? null : copy;
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Same type, damage and meta; the amount may differ. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && stack.durability == durability && Objects.equals(stack.meta, meta);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
