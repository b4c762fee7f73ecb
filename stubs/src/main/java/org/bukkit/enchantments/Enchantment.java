// Stand-in for the Bukkit API (no registry serves it): enchantments by name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows only the listed legacy names, one instance each; unlike Bukkit's class, it has no keys,
 * levels or registry.
 */
public final class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    static {
        for (String name : ("PROTECTION_ENVIRONMENTAL PROTECTION_FIRE PROTECTION_FALL PROTECTION_EXPLOSIONS PROTECTION_PROJECTILE"
                + " OXYGEN WATER_WORKER THORNS DEPTH_STRIDER FROST_WALKER BINDING_CURSE DAMAGE_ALL DAMAGE_UNDEAD DAMAGE_ARTHROPODS"
                + " KNOCKBACK FIRE_ASPECT LOOT_BONUS_MOBS SWEEPING_EDGE DIG_SPEED SILK_TOUCH DURABILITY LOOT_BONUS_BLOCKS"
                + " ARROW_DAMAGE ARROW_KNOCKBACK ARROW_FIRE ARROW_INFINITE LUCK LURE LOYALTY IMPALING RIPTIDE CHANNELING"
                + " MULTISHOT QUICK_CHARGE PIERCING MENDING VANISHING_CURSE SOUL_SPEED SWIFT_SNEAK").split(" ")) {
            BY_NAME.put(name, new Enchantment(name));
        }
    }

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    /** The enchantment of that exact name, or null. */
    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }
}
