// Stand-in for the Bukkit API: the enchantments BoxFaller asks for, with their maximum levels.
package org.bukkit.enchantments;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.NamespacedKey;

public class Enchantment {
    /**
     * Only these five keys; any other gives null here, though Bukkit knows it.
     */
    private static final Map<NamespacedKey, Enchantment> BY_KEY = Stream.of(
            new Enchantment("sharpness", 5), new Enchantment("fire_aspect", 2), new Enchantment("knockback", 2),
            new Enchantment("unbreaking", 3), new Enchantment("looting", 3))
            .collect(Collectors.toMap(enchantment -> enchantment.key, enchantment -> enchantment));

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(String key, int maxLevel) {
        this.key = NamespacedKey.minecraft(key);
        this.maxLevel = maxLevel;
    }

    /** The enchantment of that key, or null when there is none. */
    public static Enchantment getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
