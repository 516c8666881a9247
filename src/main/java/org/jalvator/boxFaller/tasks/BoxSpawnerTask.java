package org.jalvator.boxFaller.tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;
import org.jalvator.boxFaller.BoxFaller;
import org.jalvator.boxFaller.item.CommonItemGenerator;
import org.jalvator.boxFaller.item.MysticItemGenerator;
import org.jalvator.boxFaller.utils.BoxType;

/**
 * Periodic task that drops loot chests near random online players and records them so the open
 * listener can recognise them.
 */
public class BoxSpawnerTask extends BukkitRunnable {

    private final static Random RANDOM = new Random();
    private static final int RADIUS = 100;
    /**
     * Shared with BoxOpenListener, which removes a block when it is opened; only blocks in here
     * are treated as loot boxes.
     */
    public static final Set<Block> LOOT_BOXES = new HashSet<>(); // Spawned chests not opened yet
    /**
     * Config values are read once, when the task is constructed, so later config changes only take
     * effect in a new task.
     */
    private final int boxesPerSpawn = BoxFaller.getInstance().getConfig().getInt("boxes_per_spawn", 1);
    private final int rareChance = BoxFaller.getInstance().getConfig().getInt("box_probability.rare", 5);
    private final int commonChance = BoxFaller.getInstance().getConfig().getInt("box_probability.common", 30);
    private static final Logger LOGGER = BoxFaller.getInstance().getLogger();

    public BoxSpawnerTask() {
        LOGGER.info("📜 Config: boxes_per_spawn = " + boxesPerSpawn);
    }

    @Override
    public void run() {
        // Holds 1-based attempt numbers that found no spot, so one warning covers the whole run.
        List<Integer> failedAttempts = new ArrayList<>(boxesPerSpawn);
        if (Bukkit.getOnlinePlayers().isEmpty()) {
            LOGGER.warning("❌ No players online – loot boxes will not be spawned.");
            return;
        }

        int spawnedCount = 0;
        int attempts = 0;

        // Caps tries at twice the target: 3 boxes allow at most 6 attempts, each sampling up to 10
        // positions, so a run can end with fewer boxes.
        while (spawnedCount < boxesPerSpawn && attempts < boxesPerSpawn * 2) {
            attempts++;

            // The check above guarantees at least one player, so the index is in range.
            Player player = (Player) Bukkit.getOnlinePlayers().toArray()[RANDOM.nextInt(Bukkit.getOnlinePlayers().size())];
            Location spawnLocation = findSafeLocation(player.getLocation());

            if (spawnLocation == null) {
                failedAttempts.add(attempts);
                continue;
            }

            BoxType boxType = determineBoxType();
            spawnBox(spawnLocation, boxType);
            spawnedCount++;
        }
        if (!failedAttempts.isEmpty()) {
            LOGGER.warning("⚠ Box #" + failedAttempts + " was NOT spawned – no safe location found.");
        }
    }

    private BoxType determineBoxType() {
        int roll = RANDOM.nextInt(100);
        if (roll < rareChance) {
            return BoxType.RARE;
        } else if (roll < rareChance + commonChance) {
            return BoxType.COMMON;
        } else {
            return BoxType.EMPTY;
        }
    }

    private Location findSafeLocation(Location baseLocation) {
        World world = baseLocation.getWorld();
        if (world == null) {
            LOGGER.warning("⚠ World not found for box spawning.");
            return null;
        }

        for (int attempt = 0; attempt < 10; attempt++) {
            // nextInt(200) - 100 gives offsets from -100 to 99 around the player.
            int x = baseLocation.getBlockX() + RANDOM.nextInt(2 * RADIUS) - RADIUS;
            int z = baseLocation.getBlockZ() + RANDOM.nextInt(2 * RADIUS) - RADIUS;

            // Shifting by 4 gives the chunk coordinate and floors negatives, so x = -1 is chunk
            // -1. Unloaded chunks are skipped, not loaded.
            if (!world.isChunkLoaded(x >> 4, z >> 4)) {
                LOGGER.warning("⚠ Skipping: chunk (" + (x >> 4) + ", " + (z >> 4) + ") is not loaded.");
                continue;
            }

            int y = world.getHighestBlockYAt(x, z);
            Block block = world.getBlockAt(x, y, z);
            Material type = block.getType();

            // The chest goes one block above this block, so it must be solid ground. Fluids, air,
            // leaves, snow and any GRASS type other than GRASS_BLOCK are rejected.
            if (type == Material.WATER || type == Material.LAVA || type == Material.AIR
                    || type.name().contains("LEAVES") || (type.name().contains("GRASS") && type != Material.GRASS_BLOCK)
                    || type == Material.SNOW) {
                continue;
            }

            return new Location(world, x, y + 1, z);
        }

        // Returned after 10 rejected samples; the caller counts it as a failed attempt.
        return null;
    }

    private void spawnBox(Location location, BoxType boxType) {
        World world = location.getWorld();
        if (world == null) {
            LOGGER.warning("⚠ Unable to spawn loot box – world not found.");
            return;
        }

        Block block = world.getBlockAt(location);
        block.setType(Material.CHEST);
        // Registered straight after placement, before filling, so it counts as a loot box from the
        // same tick.
        LOOT_BOXES.add(block);
        Chest chest = (Chest) block.getState();
        Inventory inventory = chest.getBlockInventory();

        // Effects play 15 blocks above the chest.
        Location skyLocation = location.clone().add(0, 15, 0);
        world.spawnParticle(Particle.FLASH, skyLocation, 10);
        world.spawnParticle(Particle.END_ROD, skyLocation, 30, 1, 1, 1, 0.2);
        world.playSound(skyLocation, Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 5.0f, 0.8f);
        world.playSound(location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 3.0f, 1.0f);
        world.playSound(location, Sound.BLOCK_PORTAL_AMBIENT, 2.5f, 0.6f);

        startParticleEffect(location);

        switch (boxType) {
            case RARE -> inventory.addItem(MysticItemGenerator.generateMysticWeaponForRareBox());
            case COMMON -> inventory.addItem(CommonItemGenerator.generateCommonItem());
            case EMPTY -> {/* Empty boxes get no loot */}
        }
    }

    /**
     * Runs at once and then every 10 ticks until the block is no longer a chest.
     */
    private void startParticleEffect(Location location) {
        new BukkitRunnable() {
            @Override
            public void run() {
                Block block = location.getBlock();
                if (block.getType() != Material.CHEST) {
                    this.cancel();
                    return;
                }

                World world = location.getWorld();
                if (world == null) {
                    this.cancel();
                    return;
                }

                // The 0.5 offsets centre the effects on the block; the y offsets stack them above
                // it.
                world.spawnParticle(Particle.FLAME, location.clone().add(0.5, 1, 0.5), 5, 0.3, 0.5, 0.3, 0.01);
                world.spawnParticle(Particle.PORTAL, location.clone().add(0.5, 1.2, 0.5), 2, 0.2, 0.4, 0.2, 0.01);
                world.spawnParticle(Particle.END_ROD, location.clone().add(0.5, 1.4, 0.5), 2, 0.2, 0.4, 0.2, 0.01);
            }
        }.runTaskTimer(BoxFaller.getInstance(), 0L, 10L);
    }
}
