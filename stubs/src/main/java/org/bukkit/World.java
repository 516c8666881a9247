// Stand-in for the Bukkit API: one flat world, stone below a grass block layer at y = 64 and air above unless set; particles and sounds draw nothing.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private static final int GROUND = 64;
    private final Map<List<Integer>, Block> blocks = new LinkedHashMap<>();
    private final List<Map.Entry<Location, ItemStack>> droppedItems = new ArrayList<>();

    /** A chunk is loaded while a player stands within 4 chunks of it. */
    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        // Fixed 4-chunk radius; a real server follows its view distance.
        return Bukkit.getOnlinePlayers().stream().anyMatch(player ->
                Math.abs((player.getLocation().getBlockX() >> 4) - chunkX) <= 4
                        && Math.abs((player.getLocation().getBlockZ() >> 4) - chunkZ) <= 4);
    }

    public int getHighestBlockYAt(int x, int z) {
        int y = 319;
        while (y > -64 && typeAt(x, y, z) == Material.AIR) {
            y--;
        }
        return y;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z, typeAt(x, y, z)));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public void spawnParticle(Particle particle, Location location, int count) {
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // Records the exact spot; Bukkit spawns an item entity randomly offset.
        droppedItems.add(Map.entry(location, item));
    }

    /** The items lying on the ground, with where they were dropped. */
    public List<Map.Entry<Location, ItemStack>> getDroppedItems() {
        return droppedItems;
    }

    /** The chests standing in this world, in the order they were first touched. */
    public List<Block> getChests() {
        return blocks.values().stream().filter(block -> block.getType() == Material.CHEST).toList();
    }

    private Material typeAt(int x, int y, int z) {
        Block block = blocks.get(List.of(x, y, z));
        return block != null ? block.getType() : y < GROUND ? Material.STONE : y == GROUND ? Material.GRASS_BLOCK : Material.AIR;
    }
}
