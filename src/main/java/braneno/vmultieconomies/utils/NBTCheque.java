package braneno.vmultieconomies.utils;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class NBTCheque {

    // Guardar la economía del cheque en el item
    public void setChequeKey(ItemStack stack, String key, String economy) {
        ItemMeta meta = stack.getItemMeta();
        meta.getPersistentDataContainer().set(NamespacedKey.fromString("vmultieconomies:" + key), PersistentDataType.STRING, economy);
        stack.setItemMeta(meta);
    }

    // Guardar la cantidad del cheque en el item
    public void setChequeAmount(ItemStack stack, String key, double amount) {
        ItemMeta meta = stack.getItemMeta();
        meta.getPersistentDataContainer().set(NamespacedKey.fromString("vmultieconomies:" + key), PersistentDataType.DOUBLE, amount);
        stack.setItemMeta(meta);
    }

    // La economía del cheque, o null si el item no es un cheque
    public String getChequeKey(ItemStack stack, String key) {
        ItemMeta meta = stack.getItemMeta();
        if (meta == null) {
            return null;
        }
        return meta.getPersistentDataContainer().get(NamespacedKey.fromString("vmultieconomies:" + key), PersistentDataType.STRING);
    }

    // La cantidad del cheque, 0 si no tiene
    public double getChequeAmount(ItemStack stack, String key) {
        ItemMeta meta = stack.getItemMeta();
        if (meta == null) {
            return 0;
        }
        Double amount = meta.getPersistentDataContainer().get(NamespacedKey.fromString("vmultieconomies:" + key), PersistentDataType.DOUBLE);
        if (amount == null) {
            return 0;
        }
        return amount;
    }
}
