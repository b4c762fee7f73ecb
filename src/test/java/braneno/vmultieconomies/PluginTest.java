package braneno.vmultieconomies;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the plug-in on the stand-in server in a fresh folder and types lines into it. */
abstract class PluginTest {
    @TempDir
    Path dir;
    StandInServer server;

    /** Starts (or restarts) the server on this test's folder, then runs the lines. */
    String start(String... lines) {
        // Stopping the old server first makes a second start() a restart on the same folder, so
        // the files it saved are read again.
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start(dir.toFile(), getClass().getClassLoader(), null);
        return run(lines);
    }

    /** Runs the lines and returns all they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // A newline after each line's output keeps lines apart, even when one prints nothing.
            out.append(server.run(line)).append('\n');
        }
        return out.toString();
    }

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Writes a file of the plug-in's data folder (before start, or before a reload). */
    void write(String path, String text) throws IOException {
        Path file = dir.resolve("plugins/V-MultiEconomies/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** The jar's Economies/Gems.yml with its economy renamed and its alias replaced. */
    String economy(String name, String alias) throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/Economies/Gems.yml")) {
            // Every match is replaced as plain text: economy("Coins", "c") turns Gems into Coins,
            // gems into coins and "/g" into "/c".
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("Gems", name)
                    .replace("gems", name.toLowerCase()).replace("\"/g\"", "\"/" + alias + "\"");
        }
    }

    /** A stored value of a player: data("boostersdata.yml", "Steve", "Gems.perm-boost"). */
    String data(String file, String player, String path) {
        String uuid = server.getPlayerExact(player).getUniqueId().toString();
        // Values sit under Players.<uuid>.<path>; gives null when unset.
        return YamlConfiguration.loadConfiguration(new File(server.getDataFolder(), file)).getString("Players." + uuid + "." + path);
    }

    /** The stored balance of a player in an economy, as a number. */
    double balance(String player, String economy) {
        // Throws when the player has no stored value, since parseDouble rejects null.
        return Double.parseDouble(data("playerdata.yml", player, economy));
    }

    double gems(String player) {
        return balance(player, "Gems");
    }
}
