package braneno.vmultieconomies;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import braneno.vmultieconomies.Data.BoosterCooldownData;
import braneno.vmultieconomies.Data.BoostersData;
import braneno.vmultieconomies.Data.Data;
import braneno.vmultieconomies.Data.MySQLConnection;
import braneno.vmultieconomies.GCommands.EconomiesGCommands;
import braneno.vmultieconomies.InGameCommands.EconomieSet;
import braneno.vmultieconomies.InGameCommands.EconomiesAdd;
import braneno.vmultieconomies.InGameCommands.EconomiesAliases;
import braneno.vmultieconomies.InGameCommands.EconomiesBooster;
import braneno.vmultieconomies.InGameCommands.EconomiesGive;
import braneno.vmultieconomies.InGameCommands.EconomiesItem;
import braneno.vmultieconomies.InGameCommands.EconomiesPay;
import braneno.vmultieconomies.InGameCommands.EconomiesRead;
import braneno.vmultieconomies.InGameCommands.EconomiesRemove;
import braneno.vmultieconomies.InGameCommands.EconomiesWithdraw;
import braneno.vmultieconomies.InGameCommands.HelpBalances;
import braneno.vmultieconomies.utils.APIEconomies;
import braneno.vmultieconomies.utils.CooldownBooster;
import braneno.vmultieconomies.utils.RegisterData;

/**
 * Main plugin class. It loads the economy files and the data files (playerdata.yml,
 * boostersdata.yml, boosterscooldown.yml), then registers the command, the listeners, the optional
 * PlaceholderAPI expansion and the optional MySQL connection.
 */
public final class MultiEconomies extends JavaPlugin {

    Timer time = new Timer();
    public String rutaConfig;
    PluginDescriptionFile pdffile = this.getDescription();
    public String version = pdffile.getVersion();
    private FileConfiguration boosters = null;
    private File boostersFile = null;
    private FileConfiguration playerdata = null;
    private File playerdataFile = null;
    private File cooldownFile;
    private FileConfiguration cooldown;
    private MySQLConnection connection;
    private Map<String, FileConfiguration> economiesConfig;
    private Map<String, String> economyNames;

    /**
     * Al encender el plugin carga las economías, los archivos
     * de datos, los comandos y los eventos
     */
    public void onEnable() {
        /*
         * Registros y cargadores del plugin
         */

        loadEconomies();
        // Order matters here: config.yml must exist before MySQLConnect and registerNames read it.
        // The loadEconomies call above can find no Economies folder on a first run and leave the
        // map empty; registerEconomies then creates the folder and rebuilds both maps.
        registerConfig();
        registerPlayerdata();
        registerBoosters();
        registerCommands();
        registerEconomies();
        registerCooldown();

        /*
         * Registro de EVENTOS
         */

        getServer().getPluginManager().registerEvents(new RegisterData(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesAliases(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesRead(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesAdd(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesBooster(this), this);
        getServer().getPluginManager().registerEvents(new EconomieSet(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesGive(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesItem(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesPay(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesRemove(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesWithdraw(this), this);
        getServer().getPluginManager().registerEvents(new HelpBalances(this), this);
        getServer().getPluginManager().registerEvents(new BoosterCooldownData(this), this);
        getServer().getPluginManager().registerEvents(new BoostersData(this), this);
        getServer().getPluginManager().registerEvents(new Data(this), this);
        getServer().getPluginManager().registerEvents(new CooldownBooster(this), this);


        /*
         * Comprobar si el server tiene instalado PlaceholderAPI para usarlo
         */

        if (Bukkit.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new APIEconomies(this).register();
        }

        // This runs after registerConfig, so the DataSource keys come from the written config.yml
        // or its defaults.
        MySQLConnect();

        /*
         * Mensajes de CONSOLA
         */
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &bHas been enabled. Version: &f" + version));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &bCreated by Drelmont"));
    }

    public void onDisable() {
        // Stops the Timer's background thread when the plugin is disabled. This instance's Timer
        // cannot be scheduled again.
        time.cancel();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &bHas been disabled. Version: &f" + version));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &bCreated by Drelmont"));
    }

    /**
     * Método usado para Registrar una conexión MySQL
     */

    public void MySQLConnect() {

        String typeConnection = this.getConfig().getString("Config.V-MultiEconomies.DataSource.mysql-database");

        // A connection is created only when mysql-database reads "true" in any letter case. For
        // any other value, connection stays null.
        if (typeConnection.equalsIgnoreCase("true")){
            String host = this.getConfig().getString("Config.V-MultiEconomies.DataSource.MySQL.host");
            int port = this.getConfig().getInt("Config.V-MultiEconomies.DataSource.MySQL.port");
            String database = this.getConfig().getString("Config.V-MultiEconomies.DataSource.MySQL.database");
            String user = this.getConfig().getString("Config.V-MultiEconomies.DataSource.MySQL.user");
            String password = this.getConfig().getString("Config.V-MultiEconomies.DataSource.MySQL.password");

            connection = new MySQLConnection(host, port, database, user, password);
        }
    }

    /*        MySQL CONNECTION        */

    /**
     * Obtener la conexion de MySQL de este plugin
     *
     * @return la conexion SQL de la conexión MySQL registrada
     */

    public Connection getMySQL() {
        // Precondition: MySQLConnect must have created a connection, which happens only when
        // mysql-database is "true".
        return connection.getConnection();
    }

    /*        COMMAND MANAGER        */

    /**
     * Aquí se registra los comandos de este plugin
     */

    public void registerCommands() {
        // The "vme" command must be declared in plugin.yml. Otherwise getCommand returns null and
        // enabling fails here.
        Objects.requireNonNull(this.getCommand("vme")).setExecutor(new EconomiesGCommands(this));
    }

    /*        CONFIG MANAGER        */

    /**
     * Método usado para registrar la configuración del plugin
     */

    public void registerConfig() {

        File config = new File(this.getDataFolder(), "config.yml");
        this.rutaConfig = config.getPath();

        // Defaults from the bundled config.yml are written only on the first run. An existing file
        // is left as it is.
        if (!config.exists()) {
            this.getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }

    /*        PLAYERDATA MANAGER        */

    /**
     * Método usado para obtener la base de datos de jugadores si está en nulo usará otro método
     *
     * @return Si el archivo está en nulo, usará RELOADPLAYERDATA; en caso contrario,
     * devuelve el archivo desde la variable "playerdata"
     */

    public FileConfiguration getPlayerdata() {
        if (this.playerdata == null) {
            reloadPlayerdata();
        }
        return this.playerdata;
    }

    /**
     * Método usado para recargar el archivo playerdata.yml
     */

    public void reloadPlayerdata() {
        // The File object is created only on the first load. Later reloads read the same file
        // again from disk.
        if (this.playerdata == null) {
            this.playerdataFile = new File(this.getDataFolder(), "playerdata.yml");
        }

        this.playerdata = YamlConfiguration.loadConfiguration(this.playerdataFile);
        // The jar must contain playerdata.yml, or this throws NullPointerException. Its values
        // serve as defaults for keys missing on disk and are saved only after copyDefaults.
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.getResource("playerdata.yml")), StandardCharsets.UTF_8);
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            this.playerdata.setDefaults(defConfig);
        }
    }

    /**
     * Guardar la base de datos playerdata.yml
     */

    public void savePlayerdata() {
        try {
            this.playerdata.save(this.playerdataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registrar la base de datos playerdata.yml en el caso de no existir
     */

    public void registerPlayerdata() {
        this.playerdataFile = new File(this.getDataFolder(), "playerdata.yml");

        // The file is created from the bundled defaults only when it does not exist yet.
        if (!this.playerdataFile.exists()) {
            this.getPlayerdata().options().copyDefaults(true);
            savePlayerdata();
        }
    }

    /*        BOOSTERS MANAGER        */

    /**
     * Método usado para obtener los Boosters del plugin
     *
     * @return Si el archivo está en nulo, usará RELOADBOOSTERS; en caso contrario,
     * devolverá la Variable "boosters"
     */

    public FileConfiguration getBoosters() {

        if (this.boosters == null) {
            reloadBoosters();
        }

        return this.boosters;
    }

    /**
     * Método usado para recargar el archivo variable boosters
     */

    public void reloadBoosters() {
        if (this.boosters == null) {
            this.boostersFile = new File(this.getDataFolder(), "boostersdata.yml");
        }

        this.boosters = YamlConfiguration.loadConfiguration(this.boostersFile);
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.getResource("boostersdata.yml")), StandardCharsets.UTF_8);
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            this.boosters.setDefaults(defConfig);
        }
    }

    /**
     * Guardar el archivo boostersdata.yml
     */

    public void saveBoosters() {
        try {
            this.boosters.save(this.boostersFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registrar el archivo boostersdata.yml en caso que ya no exista
     */

    public void registerBoosters() {
        this.boostersFile = new File(this.getDataFolder(), "boostersdata.yml");

        if (!this.boostersFile.exists()) {
            this.getBoosters().options().copyDefaults(true);
            saveBoosters();
        }
    }

    /* ECONOMIES FILE MANAGER */

    /**
     * Cargar todas las ECONOMÍAS de los archivos .yml de la carpeta
     * Economies y guardarlas en el mapa por su nombre.
     * Si una economía tiene los ALIAS activados, también se
     * guarda bajo cada alias (sin la '/').
     */
    public void loadEconomies() {
        economiesConfig = new HashMap<>();
        File configFolder = new File(this.getDataFolder(), "Economies");
        // listFiles returns null when the folder is missing, which leaves the map empty.
        File[] files = configFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (File file : files) {
                FileConfiguration config = YamlConfiguration.loadConfiguration(file);
                // Every .yml file in the folder must contain a Config.Economies section, because
                // the keys are read from that section directly.
                List<String> economies = new ArrayList<>(config.getConfigurationSection(
                        "Config.Economies").getKeys(false));
                for (String economy : economies) {
                    String optionAliases = config.getString("Config.Economies." + economy + ".aliases");
                    List<String> commandAliases = config.getStringList("Config.Economies." + economy + ".command-aliases");
                    // One file can hold several economies, so the same config object is stored
                    // under several keys. Keys are lower-cased, and a later file or alias with the
                    // same key replaces the earlier entry.
                    economiesConfig.put(economy.toLowerCase(), config);
                    // A missing aliases value gives null, and comparing from the literal treats
                    // that as false. For example, economy "Gems" with aliases true and ["/gem",
                    // "/Gems2"] gets the keys "gems", "gem" and "gems2".
                    if ("true".equalsIgnoreCase(optionAliases)) {
                        for (String alias : commandAliases) {
                            economiesConfig.put(alias.toLowerCase().replace("/", ""), config);
                        }
                    }
                }
            }
        }
    }

    /*
     * Buscar todas las ECONOMIas y devolverlas en una
     * list
     */
    public List<FileConfiguration> getEconomies() {
        if (economiesConfig == null) {
            loadEconomies();
        }
        // The LinkedHashSet gives one entry per config object, even when that object is stored
        // under several keys. The order follows the HashMap and not the file order, and the caller
        // gets a new list.
        return new ArrayList<>(new LinkedHashSet<>(economiesConfig.values()));
    }

    /*
     * Agregar al mapa todos los nombres de las economías (las que
     * están dentro de "Config" "Economies:" del config y de los
     * archivos de la carpeta Economies)
     */
    public void registerNames() {
        // The map is used as a set, with each name mapped to itself. Unlike the economiesConfig
        // keys, names keep their original case. Names from config.yml and from the folder are
        // merged, and duplicates collapse into one entry.
        economyNames = new HashMap<>();
        // config.yml must contain a Config.Economies section.
        List<String> configEconomiesName = new ArrayList<>(this.getConfig()
                .getConfigurationSection("Config.Economies").getKeys(false));
        if (!configEconomiesName.isEmpty()){
            for (String configEconomy : this.getConfig().getConfigurationSection("Config.Economies").getKeys(false)) {
                economyNames.put(configEconomy, configEconomy);
            }
        }

        File configFolder = new File(this.getDataFolder(), "Economies");
        File[] files = configFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (File file : files) {
                FileConfiguration config = YamlConfiguration.loadConfiguration(file);
                for (String economy : config.getConfigurationSection("Config.Economies").getKeys(false)) {
                    economyNames.put(economy, economy);
                }
            }
        }
    }

    /*
     * Devuelve los nombres de las ECONOMÍAS registradas
     */
    public Set<String> getNames() {
        if (economyNames == null) {
            registerNames();
        }
        // This returns the map's live key view. registerNames replaces the map, so a set returned
        // earlier keeps the old names.
        return economyNames.keySet();
    }

    /*
     * Método usado para recargar las ECONOMÍAS del plugin
     */
    public void reloadEconomies() {
        File configFolder = new File(this.getDataFolder(), "Economies");
        if (!configFolder.exists()) {
            configFolder.mkdir();
            for (File file : Objects.requireNonNull(configFolder.listFiles())) {
                if (file.isFile() && file.getName().endsWith(".yml")) {
                    this.saveResource("Economies/" + file.getName(), false);
                }
            }
            // Gems.yml is copied only when the folder was missing. With replace set to false,
            // saveResource never overwrites a file that already exists.
            this.saveResource("Economies/Gems.yml", false);
        }
        // Both the economy map and the name map are rebuilt from disk, so edits to the files take
        // effect here.
        loadEconomies();
        registerNames();
    }

    /*
     * Crea la carpeta Economies con Gems.yml si no existe y
     * carga las ECONOMÍAS en el plugin
     */
    public void registerEconomies() {
        String gemsFilePath = "Economies/Gems.yml";
        File configFolder = new File(this.getDataFolder(), "Economies");
        // Gems.yml is created only on the first run. An existing Economies folder, even an empty
        // one, gets no file.
        if (!configFolder.exists()){
            configFolder.mkdir();
            this.saveResource(gemsFilePath, false);
        }

        loadEconomies();
        registerNames();
    }

    /*        COOLDOWN BOOSTERS MANAGER        */

    public FileConfiguration getCooldown() {

        if (this.cooldown == null) {
            reloadCooldown();
        }

        return this.cooldown;
    }

    /**
     * Same lazy-loading scheme as playerdata.yml, applied to boosterscooldown.yml. The jar must
     * contain this resource.
     */
    public void reloadCooldown() {
        if (this.cooldown == null) {
            this.cooldownFile = new File(this.getDataFolder(), "boosterscooldown.yml");
        }

        this.cooldown = YamlConfiguration.loadConfiguration(this.cooldownFile);
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.getResource("boosterscooldown.yml")), StandardCharsets.UTF_8);
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            this.cooldown.setDefaults(defConfig);
        }
    }

    public void saveCooldown() {
        try {
            this.cooldown.save(this.cooldownFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file is created from the bundled defaults only when it does not exist yet.
     */
    public void registerCooldown() {
        this.cooldownFile = new File(this.getDataFolder(), "boosterscooldown.yml");

        if (!this.cooldownFile.exists()) {
            this.getCooldown().options().copyDefaults(true);
            saveCooldown();
        }
    }
}
