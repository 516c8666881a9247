package org.jalvator.boxFaller.item;

import org.bukkit.inventory.ItemStack;

public class MysticItemGenerator {

    // Private constructor to prevent instantiation
    private MysticItemGenerator() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated.");
    }

    /**
     * Generates a random Mystic Weapon (sword, axe, or hammer).
     * @return An ItemStack of the Mystic Weapon for the unique box.
     */
    public static ItemStack generateMysticSwordForUniqueBox() {
        return WeaponItemGenerator.generateMysticWeapon();
    }

}
