/*
 * Calls the three item generators directly, with no server, and checks what they build. It checks
 * a common stack's type and size, a mystic weapon's material, display name and enchantment levels,
 * and an enchanted tool's type and name for each tool kind. The random draws are repeated 100
 * times, so more of the possible outcomes get checked.
 */
package org.jalvator.boxFaller.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ItemGeneratorTest {

    @Test
    void commonItemIsOneOfTheListOneToFive() {
        List<Material> common = List.of(Material.IRON_INGOT, Material.GOLD_INGOT, Material.EXPERIENCE_BOTTLE,
                Material.APPLE, Material.GOLDEN_APPLE, Material.BREAD, Material.ARROW, Material.BOW, Material.SHIELD);
        for (int i = 0; i < 100; i++) {
            ItemStack item = CommonItemGenerator.generateCommonItem();
            assertTrue(common.contains(item.getType()), item.getType().name());
            assertTrue(item.getAmount() >= 1 && item.getAmount() <= 5, "amount " + item.getAmount());
        }
    }

    @Test
    void mysticWeaponIsAGradedSwordOrAxeWithOneOrTwoEnchantments() {
        for (int i = 0; i < 100; i++) {
            ItemStack weapon = MysticItemGenerator.generateMysticWeaponForRareBox();
            String type = weapon.getType().name();
            String name = weapon.getItemMeta().getDisplayName();
            assertTrue(type.matches("(WOODEN|STONE|IRON|GOLDEN|DIAMOND|NETHERITE)_(SWORD|AXE)"), type);
            // For DIAMOND_SWORD, 'D' plus 'iamond' gives Diamond, the grade word the name must end
            // with before Mystic Weapon.
            String grade = type.charAt(0) + type.substring(1, type.indexOf('_')).toLowerCase();
            // One colour code, then optional bold and italic codes, then a capitalised word.
            assertTrue(name.matches("§[0-9a-f](§l)?(§o)?[A-Z].* " + grade + " Mystic Weapon"), name);

            Map<Enchantment, Integer> enchants = weapon.getItemMeta().getEnchants();
            assertTrue(enchants.size() == 1 || enchants.size() == 2, enchants.toString());
            // Levels run from 1 up to the stub enchantment's maximum, for example 5 for sharpness.
            enchants.forEach((enchantment, level) ->
                    assertTrue(level >= 1 && level <= enchantment.getMaxLevel(), enchants.toString()));
        }
    }

    @Test
    void enchantedToolFollowsItsTypeWithPickaxeForAnyOther() {
        assertTool("shovel", "_SHOVEL", " Enchanted Shovel");
        assertTool("PICKAXE", "_PICKAXE", " Enchanted Pickaxe");
        assertTool("hoe", "_HOE", " Enchanted Hoe");
        // A sword is not one of the tool kinds, so it expects the fallback, a pickaxe named
        // Enchanted Tool; the other calls show that case does not matter.
        assertTool("sword", "_PICKAXE", " Enchanted Tool");
    }

    private static void assertTool(String toolType, String typeSuffix, String nameSuffix) {
        ItemStack tool = WeaponItemGenerator.generateEnchantedTool(toolType);
        assertTrue(tool.getType().name().endsWith(typeSuffix), tool.getType().name());
        assertTrue(tool.getItemMeta().getDisplayName().endsWith(nameSuffix), tool.getItemMeta().getDisplayName());
    }
}
