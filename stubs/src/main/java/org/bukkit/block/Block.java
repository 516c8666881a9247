// Stand-in for the Bukkit API: a block of the stand-in world; a chest keeps its inventory until the block changes.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private Inventory inventory;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        inventory = null;
    }

    public BlockState getState() {
        // Types other than CHEST get a BlockState with no methods, whereas Bukkit's state offers
        // the block's type, location and data.
        if (type != Material.CHEST) {
            return new BlockState() {
            };
        }
        if (inventory == null) {
            inventory = new Inventory();
        }
        return new Chest(inventory);
    }
}
