// Stand-in for the Bukkit API (no registry serves it): the few item types used here.
package org.bukkit;

public enum Material {
    AIR, PAPER, EMERALD, DIAMOND, GOLD_INGOT, IRON_INGOT, GOLD_NUGGET, SUNFLOWER, NETHER_STAR, DIAMOND_SWORD, STONE;

    public int getMaxStackSize() {
        return this == DIAMOND_SWORD ? 1 : 64;
    }
}
