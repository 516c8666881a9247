/*
 * Handles right-clicks on chests that the spawner task registered as loot boxes, opening each one
 * at most once. On open it rolls the configured percentages into a rare, common or empty outcome,
 * adds the matching item and feedback, then drops the contents and breaks the chest. The shared
 * BoxSpawnerTask.LOOT_BOXES decides which chests count.
 */
package org.jalvator.boxFaller.listeners;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jalvator.boxFaller.BoxFaller;
import org.jalvator.boxFaller.item.CommonItemGenerator;
import org.jalvator.boxFaller.item.MysticItemGenerator;
import org.jalvator.boxFaller.tasks.BoxSpawnerTask;
import org.jalvator.boxFaller.utils.BoxType;

public class BoxOpenListener implements Listener {

    private final Random random = new Random();

    @EventHandler
    public void onBoxOpen(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Block block = event.getClickedBlock();
        if (block == null || block.getType() != Material.CHEST) return;
        // remove returns false for chests not registered, so ordinary chests are left alone and
        // each box is claimed by its first click only.
        if (!BoxSpawnerTask.LOOT_BOXES.remove(block)) return; // Only spawned loot boxes

        Chest chest = (Chest) block.getState();
        // Only this block's own inventory is filled and emptied, not a double chest's combined
        // one.
        Inventory inventory = chest.getBlockInventory();

        // Both chances are percentages read on every open; the defaults give rare 5%, common 30%
        // and empty the remaining 65%.
        int rareChance = BoxFaller.getInstance().getConfig().getInt("box_probability.rare", 5);
        int commonChance = BoxFaller.getInstance().getConfig().getInt("box_probability.common", 30);

        int roll = random.nextInt(100);
        BoxType boxType;

        // Rolls 0..99 fall into consecutive bands: with the defaults, 0-4 is rare, 5-34 common and
        // 35-99 empty; if the two chances sum to 100 or more, no box is empty.
        if (roll < rareChance) {
            boxType = BoxType.RARE;
        } else if (roll < rareChance + commonChance) {
            boxType = BoxType.COMMON;
        } else {
            boxType = BoxType.EMPTY;
        }

        switch (boxType) {
            case RARE -> {
                inventory.addItem(MysticItemGenerator.generateMysticWeaponForRareBox());
                event.getPlayer().sendMessage(ChatColor.GOLD + "You found a rare mystical weapon!");
                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.0f);
            }
            case COMMON -> {
                inventory.addItem(CommonItemGenerator.generateCommonItem());
                event.getPlayer().sendMessage(ChatColor.GREEN + "You opened a common loot box.");
                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.BLOCK_CHEST_OPEN, 1.0f, 1.0f);
            }
            case EMPTY -> {
                event.getPlayer().sendMessage(ChatColor.RED + "Oh no! This loot box was empty.");
                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.BLOCK_CHEST_LOCKED, 1.0f, 1.0f);
            }
        }

        // Drop the loot so that it is not destroyed with the chest
        for (ItemStack item : inventory.getContents()) {
            // Empty slots come back as null; anything already in the chest drops along with the
            // new loot.
            if (item != null) block.getWorld().dropItemNaturally(block.getLocation(), item);
        }
        block.setType(Material.AIR); // Destroy the chest after opening
    }
}
