// Stand-in for the Bukkit API (no registry serves it): a player, kept by name while offline with its inventory, op and permissions.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/**
 * A named player with a fixed offline-mode id, its own inventory, op state and permissions.
 */
public final class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final StandInInventory inventory = new StandInInventory();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private volatile boolean op;
    volatile boolean online;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    void setOp(boolean value) {
        op = value;
    }

    void addPermission(String permission) {
        permissions.add(permission.toLowerCase(Locale.ROOT));
    }

    /** An op has every permission; others those given by "perm". */
    @Override
    public boolean hasPermission(String permission) {
        // In Bukkit an op gets only permissions whose default allows ops, not every one.
        return op || permissions.contains(permission.toLowerCase(Locale.ROOT));
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }
}
