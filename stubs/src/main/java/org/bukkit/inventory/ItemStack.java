// Stand-in for the Bukkit API: a stack of items with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** A copy of the meta: changes take effect through setItemMeta. */
    public ItemMeta getItemMeta() {
        return new ItemMeta(meta);
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = new ItemMeta(meta);
    }
}
