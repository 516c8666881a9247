// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names, with one flat world, players and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    private final PrintStream out;
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;

    /** Loads the plug-in that plugin.yml on the classpath names, gives it plugins/NAME/ and enables it. */
    public Server(PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<?, ?>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> commands.put((String) command, new PluginCommand()));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File("plugins", name), commands);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) {
                server.console(line);
            }
        }
        server.console("stop");
    }

    /** Runs one console line, then one tick (wait N: N ticks). */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        int ticks = 1;
        switch (words[0]) {
            // Places the player at 0 65 0, on the grass layer, replacing any player of that name.
            case "join" -> players.put(words[1], new Player(words[1], new Location(world, 0, 65, 0), out));
            case "op" -> players.get(words[1]).setOp(true);
            case "as" -> dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "click" -> pluginManager.callEvent(new PlayerInteractEvent(players.get(words[1]),
                    Action.RIGHT_CLICK_BLOCK, blockAt(words, 2)));
            case "setblock" -> blockAt(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
            case "chests" -> world.getChests().forEach(block -> out.println("chest at " + block.getX() + " "
                    + block.getY() + " " + block.getZ() + ": " + Arrays.stream(((Chest) block.getState())
                    .getBlockInventory().getContents()).map(Server::describe).collect(Collectors.joining(", "))));
            case "items" -> world.getDroppedItems().forEach(drop -> out.println("item at " + drop.getKey().getBlockX()
                    + " " + drop.getKey().getBlockY() + " " + drop.getKey().getBlockZ() + ": " + describe(drop.getValue())));
            case "wait" -> ticks = Integer.parseInt(words[1]);
            case "stop" -> plugin.onDisable();
            // Any other line is a command typed by the console, which holds every permission.
            default -> dispatch(this, words);
        }
        // The line runs before the ticks, so wait N advances the scheduler N ticks and every other
        // line one.
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        // Labels are matched in lower case against the command names plugin.yml declares.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private Block blockAt(String[] words, int first) {
        return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
                Integer.parseInt(words[first + 2]));
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return item.getAmount() + " " + item.getType()
                + (meta.getDisplayName() != null ? " \"" + meta.getDisplayName() + "\"" : "")
                + (meta.getEnchants().isEmpty() ? "" : " " + meta.getEnchants());
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /** The console has every permission. */
    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }
}
