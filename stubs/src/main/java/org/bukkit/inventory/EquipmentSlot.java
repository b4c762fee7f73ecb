// Stand-in for the Bukkit API (no registry serves it): the hand that used an item.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
