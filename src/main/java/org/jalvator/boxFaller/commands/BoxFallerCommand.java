/*
 * Handles the boxfall command: after a permission check it dispatches on the first argument,
 * case-insensitively, to start or stop the repeating spawner in BoxFaller, spawn one box at once,
 * or re-read the config. Every path returns true, so Bukkit never prints the plugin.yml usage
 * text.
 */
package org.jalvator.boxFaller.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jalvator.boxFaller.BoxFaller;
import org.jalvator.boxFaller.tasks.BoxSpawnerTask;
import org.jetbrains.annotations.NotNull;

public class BoxFallerCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        if (!sender.hasPermission("boxfaller.admin")) {
            sender.sendMessage("§cYou do not have permission to use this command!");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§eUsage: /boxfall <start|stop|spawn|reload>");
            return true;
        }

        // start and stop send their message even when BoxFaller only logs that nothing changed.
        // reload leaves a running task alone, so a new spawn_interval takes effect only after stop
        // and start.
        switch (args[0].toLowerCase()) {
            case "start" -> {
                BoxFaller.startBoxSpawner();
                sender.sendMessage("§aBox spawn timer started!");
            }
            case "stop" -> {
                BoxFaller.stopBoxSpawner();
                sender.sendMessage("§cBox spawn timer stopped.");
            }
            case "spawn" -> {
                if (sender instanceof Player player) {
                    // Ensure the task is scheduled on the main thread
                    Bukkit.getScheduler().runTask(BoxFaller.getInstance(), () -> {
                        // Calls run directly on a fresh task, so one box spawns and nothing is
                        // scheduled to repeat.
                        new BoxSpawnerTask().run(); // Immediate execution
                        player.sendMessage("§aA loot box has been spawned!");
                    });
                } else {
                    sender.sendMessage("§cThis command can only be used in-game.");
                }
            }
            case "reload" -> {
                BoxFaller.getInstance().reloadConfig();
                sender.sendMessage("§aBoxFaller configuration reloaded.");
            }
            default -> sender.sendMessage("§eUnknown command. Use: /boxfall <start|stop|spawn|reload>");
        }
        return true;
    }
}
