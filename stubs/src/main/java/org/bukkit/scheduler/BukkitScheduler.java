// Stand-in for the Bukkit API: runs the due tasks at each tick of the stand-in server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task once, on the next tick. */
    public void runTask(JavaPlugin plugin, Runnable task) {
        new BukkitRunnable() {
            @Override
            public void run() {
                cancel();
                task.run();
            }
        }.runTaskTimer(plugin, 1, 1);
    }

    void schedule(BukkitRunnable task, long delay) {
        task.nextTick = currentTick + Math.max(delay, 1);
        tasks.add(task);
    }

    public void tick() {
        currentTick++;
        for (BukkitRunnable task : List.copyOf(tasks)) {
            if (!task.isCancelled() && task.nextTick <= currentTick) {
                task.nextTick = currentTick + task.period;
                task.run();
            }
        }
        tasks.removeIf(BukkitRunnable::isCancelled);
    }
}
