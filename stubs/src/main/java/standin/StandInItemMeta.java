// Stand-in for the Bukkit API (no registry serves it): the ItemMeta of the stand-in server.
package standin;

import java.util.*;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Keeps the name, lore, unbreakable flag, enchantments, item flags and data container of an item,
 * copying lists and maps in and out.
 */
public final class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private boolean unbreakable;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private StandInDataContainer data = new StandInDataContainer();

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null || name.isEmpty() ? null : name;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public boolean isUnbreakable() {
        return unbreakable;
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The restriction flag is ignored and any level is stored, unlike Bukkit, which without
        // the flag refuses a level outside the enchantment's range and returns false.
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /** True when nothing is set, so an item with this meta has none. */
    public boolean isEmpty() {
        return equals(new StandInItemMeta());
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private List<Object> state() {
        return Arrays.asList(displayName, lore, unbreakable, enchants, flags, data.values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta && ((StandInItemMeta) o).state().equals(state());
    }

    @Override
    public int hashCode() {
        return state().hashCode();
    }
}
