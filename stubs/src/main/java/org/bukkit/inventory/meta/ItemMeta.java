// Stand-in for the Bukkit API (no registry serves it): the name, lore, enchantments, flags and data of an item.
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
    /** "" when there is none. */
    String getDisplayName();

    void setDisplayName(String name);

    boolean hasDisplayName();

    /** A copy of the lore, or null when there is none. */
    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasLore();

    void setUnbreakable(boolean unbreakable);

    boolean isUnbreakable();

    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    Map<Enchantment, Integer> getEnchants();

    boolean hasEnchants();

    void addItemFlags(ItemFlag... itemFlags);

    Set<ItemFlag> getItemFlags();

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}
