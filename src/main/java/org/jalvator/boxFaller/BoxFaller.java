/*
 * Plugin entry point: on enable it stores itself in a static field, rebuilds config.yml from the
 * bundled default, binds the boxfall command to BoxFallerCommand and registers BoxOpenListener.
 * One repeating BoxSpawnerTask is tracked in a static field and is started and stopped through the
 * static methods that the command calls. startBoxSpawner reads the config through the stored
 * instance, so it works only after onEnable has run.
 */
package org.jalvator.boxFaller;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.jalvator.boxFaller.commands.BoxFallerCommand;
import org.jalvator.boxFaller.listeners.BoxOpenListener;
import org.jalvator.boxFaller.tasks.BoxSpawnerTask;

public class BoxFaller extends JavaPlugin {
    private static final Logger LOGGER = Logger.getLogger("BoxFaller");
    /**
     * Set in onEnable; getInstance returns null before that.
     */
    private static BoxFaller instance;
    /**
     * Null until the first start; after a stop it still holds the cancelled task, which is why the
     * checks also test isCancelled.
     */
    private static BoxSpawnerTask boxSpawnerTask;

    @Override
    public void onEnable() {
        instance = this;

        // Setup plugin configuration
        setupConfiguration();

        // Register commands properly
        registerCommands();

        // Register the box-open listener
        getServer().getPluginManager().registerEvents(new BoxOpenListener(), this);

        LOGGER.info("✅ BoxFaller successfully enabled!");
    }

    @Override
    public void onDisable() {
        if (boxSpawnerTask != null) {
            boxSpawnerTask.cancel();
            LOGGER.info("⏹ Box spawn task stopped on disable.");
        }
        LOGGER.info("❌ BoxFaller disabled.");
    }

    public static BoxFaller getInstance() {
        return instance;
    }

    /** Start the box spawn task */
    public static void startBoxSpawner() {
        // A missing or cancelled task lets a new one be made; a live one is left running and only
        // a warning is logged.
        if (boxSpawnerTask != null && !boxSpawnerTask.isCancelled()) {
            LOGGER.warning("⚠ Box spawn task is already running.");
            return;
        }

        // Get interval from config (defaults to 10 minutes)
        int spawnInterval = instance.getConfig().getInt("spawn_interval", 10);

        // Validate interval (must be at least 1 minute)
        if (spawnInterval < 1) {
            // Zero or negative values fall back to 10 minutes.
            LOGGER.warning("⚠ Invalid spawn_interval detected (" + spawnInterval + "). Defaulting to 10 minutes.");
            spawnInterval = 10;
        }

        // Schedule the task
        int ticks = spawnInterval * 60 * 20; // Convert minutes to ticks
        // At 20 ticks per second, 10 minutes gives 10 * 60 * 20 = 12000 ticks, used as both delay
        // and period, so the first box comes one full interval after start.
        boxSpawnerTask = new BoxSpawnerTask();
        boxSpawnerTask.runTaskTimer(instance, ticks, ticks);

        LOGGER.info("▶ Box spawn task started! Interval: " + spawnInterval + " minutes.");
    }

    /** Stop the box spawn task */
    public static void stopBoxSpawner() {
        if (boxSpawnerTask != null && !boxSpawnerTask.isCancelled()) {
            boxSpawnerTask.cancel();
            LOGGER.info("⏹ Box spawn task stopped.");
        } else {
            LOGGER.warning("⚠ No active box spawn task to stop.");
        }
    }

    /** Ensures a fresh config is created each time */
    private void setupConfiguration() {
        // The old file is deleted so saveDefaultConfig, which writes only when the file is absent,
        // copies the bundled default again; on-disk edits are lost at each enable, unless the
        // delete fails and the old file stays.
        File configFile = new File(getDataFolder(), "config.yml");

        if (configFile.exists()) {
            try {
                Files.delete(configFile.toPath());
                LOGGER.warning("⚠ Old config.yml deleted successfully.");
            } catch (IOException e) {
                LOGGER.severe("❌ Failed to delete config.yml: " + e.getMessage());
            }
        }

        // Create a fresh config
        saveDefaultConfig();
        reloadConfig();
    }

    /** Registers commands properly */
    private void registerCommands() {
        PluginCommand command = getCommand("boxfall");

        // getCommand gives null when plugin.yml does not declare the command; the plugin then
        // stays enabled without it.
        if (command != null) {
            command.setExecutor(new BoxFallerCommand());
        } else {
            LOGGER.severe("❌ Error: Command '/boxfall' is not found in plugin.yml!");
        }
    }
}
