// Stand-in for the Bukkit API (no registry serves it): a one-plug-in server driven by text lines.
package standin;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs one plug-in on a server driven by text lines. start reads plugin.yml through the given
 * class loader and files each command under its lower-cased name and aliases, where the first
 * command to claim a label keeps it. It then builds the main class and enables it. run turns each
 * line into a join, quit, op, permission, item use, inventory listing, placeholder lookup or
 * command, firing events through the shared plugin manager. Messages go through print, which keeps
 * the whole log and, while run is active, the lines that run returns.
 */
public final class StandInServer implements Server {
    private static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";

    private final PrintStream out;
    private final List<String> output = new ArrayList<>();
    private List<String> capture;
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    private final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private PluginDescriptionFile description;
    private File dataFolder;

    private StandInServer(PrintStream out) {
        this.out = out;
    }

    /**
     * Reads plugin.yml through pluginLoader, makes the plug-in's main class (data folder serverFolder/plugins/<name>)
     * and enables it. out may be null: the output is then only recorded.
     */
    public static StandInServer start(File serverFolder, ClassLoader pluginLoader, PrintStream out) {
        StandInServer server = new StandInServer(out);
        Bukkit.setServer(server);
        YamlConfiguration yml;
        try (InputStream in = pluginLoader.getResourceAsStream("plugin.yml")) {
            yml = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String name = yml.getString("name");
        server.description = new PluginDescriptionFile(name, yml.getString("version"), yml.getString("main"));
        server.dataFolder = new File(new File(serverFolder, "plugins"), name);
        server.dataFolder.getParentFile().mkdirs();
        ConfigurationSection section = yml.getConfigurationSection("commands");
        for (String command : section == null ? List.<String>of() : section.getKeys(false)) {
            PluginCommand pluginCommand = new PluginCommand(command);
            pluginCommand.setUsage(section.getString(command + ".usage"));
            List<String> labels = new ArrayList<>(section.getStringList(command + ".aliases"));
            labels.add(0, command);
            for (String label : labels) {
                server.commands.putIfAbsent(label.toLowerCase(Locale.ENGLISH), pluginCommand);
            }
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(server.description.getMain(), true, pluginLoader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Could not load the plug-in " + name, e);
        }
        server.pluginManager.plugin = plugin;
        server.pluginManager.enabled = true;
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            t.printStackTrace();
            server.print("Error occurred while enabling " + name + " (Is it up to date?)");
        }
        return server;
    }

    /** Handles one line and returns what was printed meanwhile (lines joined by "\n", colour codes stripped). */
    public String run(String line) {
        List<String> lines = new ArrayList<>();
        synchronized (this) {
            capture = lines;
        }
        try {
            handle(line.trim());
        } finally {
            synchronized (this) {
                capture = null;
            }
        }
        return String.join("\n", lines);
    }

    /** Everything printed since start. */
    public synchronized String output() {
        return String.join("\n", output);
    }

    /** Disables the plug-in; returns what was printed meanwhile. */
    public String stop() {
        return run("stop");
    }

    /** serverFolder/plugins/<plug-in name> */
    public File getDataFolder() {
        return dataFolder;
    }

    private void handle(String line) {
        Matcher chat = Pattern.compile("(\\S+): /(.*)").matcher(line);
        String[] w = line.split(" ", 3);
        if (line.isEmpty()) {
            return;
        } else if (chat.matches()) {
            StandInPlayer player = onlinePlayer(chat.group(1));
            if (player != null) {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + chat.group(2));
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    String message = event.getMessage();
                    dispatch(player, message.startsWith("/") ? message.substring(1) : message);
                }
            }
        } else if (line.matches("join \\S+") && !known(w[1]).online) {
            StandInPlayer player = known(w[1]);
            player.online = true;
            online.add(player);
            pluginManager.callEvent(new PlayerJoinEvent(player, player.getName() + " joined the game"));
        } else if (line.matches("quit \\S+") && known(w[1]).online) {
            StandInPlayer player = known(w[1]);
            pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
            player.online = false;
            online.remove(player);
        } else if (line.matches("op \\S+")) {
            known(w[1]).setOp(true);
        } else if (line.matches("perm \\S+ \\S+")) {
            known(w[1]).addPermission(w[2]);
        } else if (line.matches("use \\S+( \\d+)?")) {
            StandInPlayer player = onlinePlayer(w[1]);
            if (player != null) {
                int slot = w.length > 2 ? Integer.parseInt(w[2]) : 0;
                player.getInventory().setHeldItemSlot(slot);
                ItemStack item = player.getInventory().getItem(slot);
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, EquipmentSlot.HAND));
            }
        } else if (line.matches("inv \\S+")) {
            printInventory(known(w[1]));
        } else if (line.matches("papi \\S+ .*")) {
            StandInPlayer player = known(w[1]);
            print(player.online ? PlaceholderAPI.setPlaceholders((Player) player, w[2]) : PlaceholderAPI.setPlaceholders((OfflinePlayer) player, w[2]));
        } else if (line.equals("stop")) {
            disable();
        } else if (!line.matches("(join|quit) \\S+")) {
            dispatch(console, line.startsWith("/") ? line.substring(1) : line);
        }
    }

    private StandInPlayer known(String name) {
        return players.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new StandInPlayer(this, name));
    }

    private StandInPlayer onlinePlayer(String name) {
        StandInPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null || !player.online) {
            print(name + " is not online");
            return null;
        }
        return player;
    }

    /** Runs the plug-in command named by the first word (name or alias, case ignored). */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase(Locale.ENGLISH);
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage(UNKNOWN);
            return;
        }
        if (command.getExecutor() == null) {
            return;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length)) && !command.getUsage().isEmpty()) {
                for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
                    sender.sendMessage(usage);
                }
            }
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            t.printStackTrace();
        }
    }

    private void printInventory(StandInPlayer player) {
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item == null) {
                continue;
            }
            StringBuilder line = new StringBuilder(i + ": " + item.getType() + " x" + item.getAmount());
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.hasDisplayName()) {
                line.append(" name=").append(meta.getDisplayName());
            }
            if (meta != null && meta.hasLore()) {
                line.append(" lore=").append(meta.getLore());
            }
            if (meta != null && !meta.getPersistentDataContainer().getKeys().isEmpty()) {
                line.append(" data=").append(meta.getPersistentDataContainer());
            }
            print(line.toString());
        }
    }

    private void disable() {
        Plugin plugin = pluginManager.plugin;
        if (!pluginManager.enabled) {
            return;
        }
        pluginManager.enabled = false;
        try {
            ((JavaPlugin) plugin).onDisable();
        } catch (Throwable t) {
            t.printStackTrace();
            print("Error occurred while disabling " + plugin.getName() + " (Is it up to date?)");
        }
        pluginManager.unregisterAll();
    }

    /** Records and prints one message with its colour codes stripped. */
    public synchronized void print(String text) {
        String line = ChatColor.stripColor(String.valueOf(text));
        output.add(line);
        if (capture != null) {
            capture.add(line);
        }
        if (out != null) {
            out.println(line);
        }
    }

    /** The description made from plugin.yml (for JavaPlugin). */
    public PluginDescriptionFile getPluginDescription() {
        return description;
    }

    /** The command of plugin.yml of that name or alias, or null (for JavaPlugin.getCommand). */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ENGLISH));
    }

    /** The loaded plug-in. */
    public Plugin getPlugin() {
        return pluginManager.plugin;
    }

    /** PlaceholderAPI's registry of this server, by lower-cased identifier. */
    public Map<String, PlaceholderExpansion> getPlaceholderExpansions() {
        return expansions;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now, so later joins and quits do not show in it, unlike Bukkit, whose
        // collection is a view of the players online.
        return List.copyOf(online);
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        String prefix = name.toLowerCase(Locale.ROOT);
        StandInPlayer found = null;
        for (StandInPlayer player : online) {
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(prefix) && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (StandInPlayer player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** java -jar bukkit-standin-1.0-server.jar <serverFolder> <plugin.jar>: reads lines from stdin until "stop" or their end. */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("Usage: java -jar bukkit-standin-1.0-server.jar <serverFolder> <plugin.jar>");
            System.exit(2);
        }
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[1]).toURI().toURL()}, StandInServer.class.getClassLoader());
            StandInServer server = start(new File(args[0]), loader, System.out);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
                server.run(line);
            }
            server.stop();
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
        System.exit(0); // the plug-in may hold non-daemon threads (a java.util.Timer)
    }
}
