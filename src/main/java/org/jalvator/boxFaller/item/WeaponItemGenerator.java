/*
 * Builds randomized weapon and tool items: each public generator picks a material tier by index,
 * then generateWeapon gives the item a display name made of a random colored title, the tier word
 * and a base name, and adds one or two random enchantments. generateMysticWeapon picks sword, axe
 * or hammer with equal odds. Material and damage arrays are parallel, ordered wooden, stone, iron,
 * golden, diamond, netherite, so one random index selects matching entries. All randomness comes
 * from one shared Random.
 */
package org.jalvator.boxFaller.item;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WeaponItemGenerator {

    /**
     * Shared by all generators; unseeded, so results differ from run to run.
     */
    private static final Random RANDOM = new Random();

    // Private constructor to prevent instantiation
    private WeaponItemGenerator() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated.");
    }

    /**
     * Base name shared by sword, axe and hammer, so the display name does not tell them apart.
     */
    private static final String WEAPON_NAME = "Mystic Weapon";

    private static final Material[] SWORD_MATERIALS = {
            Material.WOODEN_SWORD,
            Material.STONE_SWORD,
            Material.IRON_SWORD,
            Material.GOLDEN_SWORD,
            Material.DIAMOND_SWORD,
            Material.NETHERITE_SWORD
    };
    private static final Material[] AXE_MATERIALS = {
            Material.WOODEN_AXE,
            Material.STONE_AXE,
            Material.IRON_AXE,
            Material.GOLDEN_AXE,
            Material.DIAMOND_AXE,
            Material.NETHERITE_AXE
    };
    private static final Material[] SHOVEL_MATERIALS = {
            Material.WOODEN_SHOVEL,
            Material.STONE_SHOVEL,
            Material.IRON_SHOVEL,
            Material.GOLDEN_SHOVEL,
            Material.DIAMOND_SHOVEL,
            Material.NETHERITE_SHOVEL
    };

    private static final Material[] PICKAXE_MATERIALS = {
            Material.WOODEN_PICKAXE,
            Material.STONE_PICKAXE,
            Material.IRON_PICKAXE,
            Material.GOLDEN_PICKAXE,
            Material.DIAMOND_PICKAXE,
            Material.NETHERITE_PICKAXE
    };

    private static final Material[] HOE_MATERIALS = {
            Material.WOODEN_HOE,
            Material.STONE_HOE,
            Material.IRON_HOE,
            Material.GOLDEN_HOE,
            Material.DIAMOND_HOE,
            Material.NETHERITE_HOE
    };

    /**
     * Indexed in step with the material arrays, e.g. index 4 is the diamond sword at 7.
     * TOOL_DAMAGE serves shovels, pickaxes and hoes alike, since their arrays share one order.
     */
    private static final int[] SWORD_DAMAGE = {4, 5, 6, 4, 7, 8};
    private static final int[] AXE_DAMAGE = {7, 9, 9, 7, 9, 10};
    private static final int[] TOOL_DAMAGE = {2, 3, 4, 2, 5, 6};

    private static final String[] RANDOM_WEAPON_NAMES = {
        "Blazing Fury", "Crimson Thunder", "Eternal Dawn", "Midnight Reaper", "Celestial Edge",
        "Ancient Wrath", "Mystic Storm", "Phantom Strike", "Shadow Blade", "Divine Retribution",
        "Vengeful Spirit", "Arcane Tempest", "Frostbite", "Inferno", "Searing Light",
        "Tempest", "Stormbringer", "Iron Justice", "Obsidian Scorn", "Silver Lining",
        "Golden Horizon", "Lunar Eclipse", "Solar Flare", "Nebula", "Cosmic Force",
        "Galactic Edge", "Spectral Blade", "Demon's Kiss", "Angel's Grace", "Dragon's Breath",
        "Wraith's Whisper", "Nightmare", "Dawnbringer", "Eclipse", "Fallen Star",
        "Glacial Shard", "Vortex", "Ethereal Glimmer", "Hallowed Strike", "Infernal Rage",
        "Luminescence", "Mystic Veil", "Nebulous Rage", "Oblivion", "Phantom Gleam",
        "Radiant Dawn", "Seraphic Wrath", "Soul Reaver", "Tempest Edge", "Twilight Gleam",
        "Umbral Blade", "Venomous Bite", "Wicked Shard", "Zephyr", "Astral Fury",
        "Celestial Wrath", "Ebon Claw", "Frozen Heart", "Inferno's Edge", "Luminous Fury",
        "Mystic Surge", "Arcane Vengeance", "Divine Storm", "Raging Inferno", "Starlit Justice",
        "Feral Roar", "Cosmic Rift", "Eternal Vow"
    };
/**
     * Generates a random Mystic Sword of a random material.
     * @return An ItemStack of the Mystic Sword.
     */
    public static ItemStack generateMysticSword() {
        // nextInt(6) yields 0 to 5, a valid index into both arrays as long as they keep equal
        // length.
        int index = RANDOM.nextInt(SWORD_MATERIALS.length);
        Material material = SWORD_MATERIALS[index];
        int damage = SWORD_DAMAGE[index];

        return generateWeapon(material, WEAPON_NAME, damage);
    }
    public static ItemStack generateMysticAxe() {
        int index = RANDOM.nextInt(AXE_MATERIALS.length);
        Material material = AXE_MATERIALS[index];
        int damage = AXE_DAMAGE[index];

        return generateWeapon(material, WEAPON_NAME, damage);
    }

    public static ItemStack generateMysticHammer() {
        // Use the same AXE_MATERIALS array but apply a damage bonus
        int index = RANDOM.nextInt(AXE_MATERIALS.length);
        Material material = AXE_MATERIALS[index];
        // Hammers are axes with 3 extra damage: a netherite pick, index 5, gives 10 + 3 = 13.
        int damage = AXE_DAMAGE[index] + 3; // Slightly higher damage for hammer

        return generateWeapon(material, WEAPON_NAME , damage);
    }

    /**
     * Generates an enchanted tool of the given type (shovel, pickaxe or hoe; pickaxe otherwise).
     * @return An ItemStack of the enchanted tool.
     */
    public static ItemStack generateEnchantedTool(String toolType) {
    // toolType must be non-null; any text other than shovel, pickaxe or hoe falls to the default,
    // which still yields a pickaxe but names it Enchanted Tool.
    switch (toolType.toLowerCase()) {
        case "shovel":
            int indexS = RANDOM.nextInt(SHOVEL_MATERIALS.length);
            Material materialS = SHOVEL_MATERIALS[indexS];
            int damageS = TOOL_DAMAGE[indexS];
            return generateWeapon(materialS, "Enchanted Shovel", damageS);

        case "pickaxe":
            int indexP = RANDOM.nextInt(PICKAXE_MATERIALS.length);
            Material materialP = PICKAXE_MATERIALS[indexP];
            int damageP = TOOL_DAMAGE[indexP];
            return generateWeapon(materialP, "Enchanted Pickaxe", damageP);

        case "hoe":
            int indexH = RANDOM.nextInt(HOE_MATERIALS.length);
            Material materialH = HOE_MATERIALS[indexH];
            int damageH = TOOL_DAMAGE[indexH];
            return generateWeapon(materialH, "Enchanted Hoe", damageH);

        default:
            int indexF = RANDOM.nextInt(PICKAXE_MATERIALS.length);
            Material materialF = PICKAXE_MATERIALS[indexF];
            int damageF = TOOL_DAMAGE[indexF];
            return generateWeapon(materialF, "Enchanted Tool", damageF);
    }
}


    private static ItemStack generateWeapon(Material material, String baseName, int damage) {
        ItemStack weapon = new ItemStack(material, 1);
        // meta can be null for item types without metadata; the plain item is then returned with
        // no name or enchantments.
        ItemMeta meta = weapon.getItemMeta();

        if (meta != null) {
            String grade = getMaterialGrade(material);
            String randomName = getRandomWeaponName();
            // Example: title &c&lInferno and a diamond axe give &c&lInferno Diamond Mystic Weapon;
            // the codes become section signs, and since nothing resets them the red bold style
            // runs on through the tier and base name.
            String displayName = randomName + " " + grade + " " + baseName;
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));

            // Add random enchantments
            addRandomEnchantments(meta);

            weapon.setItemMeta(meta);
        }

        return weapon;
    }

    private static String getMaterialGrade(Material material) {
        String name = material.name();
        // Matches on the enum name; among the materials used here no tier word appears inside
        // another tier's names, so the checks cannot mix tiers. Materials outside the six tiers
        // get Unknown.
        if (name.contains("WOODEN")) {
            return "Wooden";
        } else if (name.contains("STONE")) {
            return "Stone";
        } else if (name.contains("IRON")) {
            return "Iron";
        } else if (name.contains("GOLDEN")) {
            return "Golden";
        } else if (name.contains("DIAMOND")) {
            return "Diamond";
        } else if (name.contains("NETHERITE")) {
            return "Netherite";
        } else {
            return "Unknown";
        }
    }

    private static String getRandomWeaponName() {
        // Select a base name from the list
        String baseName = RANDOM_WEAPON_NAMES[RANDOM.nextInt(RANDOM_WEAPON_NAMES.length)];

        // Define a set of colors and effects
        String[] colors = {"&0", "&1", "&2", "&3", "&4", "&5", "&6", "&7", "&8", "&9", "&a", "&b", "&c", "&d", "&e", "&f"};
        // One of the 16 legacy color codes, &0 to &f, chosen uniformly.
        String color = colors[RANDOM.nextInt(colors.length)];
        String effect = "";

        // Optionally add effects like bold or italic
        if (RANDOM.nextBoolean()) {
            effect += "&l"; // Bold
        }
        if (RANDOM.nextBoolean()) {
            effect += "&o"; // Italic
        }

        // Combine color, effect, and base name
        return color + effect + baseName;
    }

    /**
     * Looks up five enchantments by key, drops any the server does not return, then adds one or
     * two distinct ones at random levels.
     */
    public static void addRandomEnchantments(ItemMeta meta) {
        // Retrieve enchantments using NamespacedKey
        Enchantment sharpness = getEnchantment("sharpness");
        Enchantment fireAspect = getEnchantment("fire_aspect");
        Enchantment knockback = getEnchantment("knockback");
        Enchantment unbreaking = getEnchantment("unbreaking");
        Enchantment looting = getEnchantment("looting");

        // Create an array of enchantments that are not null
        Enchantment[] enchantments = { sharpness, fireAspect, knockback, unbreaking, looting };
        // getByKey may give null for an unregistered key, so nulls are removed before picking.
        enchantments = Arrays.stream(enchantments)
                .filter(Objects::nonNull)
                .toArray(Enchantment[]::new);

        int count = 1 + RANDOM.nextInt(2); // 1 to 2 random enchantments
        Set<Enchantment> selectedEnchantments = new HashSet<>();
        // Draws with replacement and skips repeats, so picking the same enchantment twice counts
        // only once.
        while (selectedEnchantments.size() < count && enchantments.length > 0) {
            Enchantment enchantment = enchantments[RANDOM.nextInt(enchantments.length)];
            if (!selectedEnchantments.contains(enchantment)) {
                // Level is uniform from 1 to the enchantment's maximum: sharpness, maximum 5,
                // gives nextInt(5) in 0 to 4 plus 1. The true flag lets addEnchant ignore level
                // limits, though the level never exceeds the maximum here.
                int level = 1 + RANDOM.nextInt(enchantment.getMaxLevel());
                meta.addEnchant(enchantment, level, true);
                selectedEnchantments.add(enchantment);
            }
        }
    }

    private static Enchantment getEnchantment(String keyName) {
        return Enchantment.getByKey(NamespacedKey.minecraft(keyName));
    }
    /**
     * Generates a random Mystic Weapon (sword, axe, or hammer).
     * @return An ItemStack of the Mystic Weapon.
     */
    public static ItemStack generateMysticWeapon() {
        // Each kind has a 1 in 3 chance; the default label only makes every path return, since
        // nextInt(3) never exceeds 2.
        int choice = RANDOM.nextInt(3); // 0 = Sword, 1 = Axe, 2 = Hammer
        switch (choice) {
            case 0:
                return generateMysticSword();
            case 1:
                return generateMysticAxe();
            case 2:
            default:
                return generateMysticHammer();
        }
    }
}
