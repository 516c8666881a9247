// Stand-in for the Bukkit API: the items of a chest.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public void addItem(ItemStack... items) {
        Collections.addAll(this.items, items);
    }

    public ItemStack[] getContents() {
        // Items only; Bukkit returns every slot, empty ones null.
        return items.toArray(new ItemStack[0]);
    }
}
