package org.jalvator.boxFaller.item;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Draws one of nine materials with equal odds, in a stack of 1 to 5.
 */
public class CommonItemGenerator {

    private static final Random RANDOM = new Random();

    private static final Material[] COMMON_ITEMS = {
            Material.IRON_INGOT,
            Material.GOLD_INGOT,
            Material.EXPERIENCE_BOTTLE,
            Material.APPLE,
            Material.GOLDEN_APPLE,
            Material.BREAD,
            Material.ARROW,
            Material.BOW,
            Material.SHIELD
    };

    // Private constructor to prevent instantiation
    private CommonItemGenerator() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated.");
    }

    /**
     * Generates a random common item from a predefined list.
     * @return An ItemStack of the common item.
     */
    public static ItemStack generateCommonItem() {
        Material material = COMMON_ITEMS[RANDOM.nextInt(COMMON_ITEMS.length)];
        // nextInt(5) gives 0 to 4, so amounts run 1 to 5 with equal odds.
        int amount = 1 + RANDOM.nextInt(5); // Random amount between 1 and 5
        return new ItemStack(material, amount);
    }
}
