package org.jalvator.boxFaller.item;

import org.bukkit.inventory.ItemStack;

/**
 * Entry point for rare-box weapons. The choice of type, material and enchantments happens in
 * WeaponItemGenerator.
 */
public class MysticItemGenerator {

    // Private constructor to prevent instantiation
    private MysticItemGenerator() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated.");
    }

    /**
     * Generates a random Mystic Weapon (sword, axe, or hammer).
     * @return An ItemStack of the Mystic Weapon for the rare box.
     */
    public static ItemStack generateMysticWeaponForRareBox() {
        return WeaponItemGenerator.generateMysticWeapon();
    }

}
