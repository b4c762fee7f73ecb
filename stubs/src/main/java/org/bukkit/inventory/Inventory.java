// Stand-in for the Bukkit API (no registry serves it): slots holding item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    int getSize();

    int firstEmpty();

    /** Adds copies of the stacks, filling similar stacks first and splitting at the max stack size; gives what did not fit by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    boolean contains(Material material);

    void clear();
}
