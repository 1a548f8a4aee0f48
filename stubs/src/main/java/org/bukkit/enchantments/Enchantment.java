// Stand-in for the Bukkit 1.8.8 API: org.bukkit.enchantments.Enchantment (the 1.8 enchantments by id and name).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Bukkit's abstract Enchantment, which the server fills at startup through
 * registerEnchantment, this class is concrete and registers its constants by id and name as it
 * loads; getById and registerEnchantment are absent.
 */
public class Enchantment {
    private static final Map<Integer, Enchantment> byId = new HashMap<>();
    private static final Map<String, Enchantment> byName = new HashMap<>();

    /**
     * In Bukkit these constants are EnchantmentWrapper objects that look up the registered
     * enchantment; here each holds its own name, maximum level and target.
     */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = std(0, "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment PROTECTION_FIRE = std(1, "PROTECTION_FIRE", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment PROTECTION_FALL = std(2, "PROTECTION_FALL", 4, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment PROTECTION_EXPLOSIONS = std(3, "PROTECTION_EXPLOSIONS", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment PROTECTION_PROJECTILE = std(4, "PROTECTION_PROJECTILE", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment OXYGEN = std(5, "OXYGEN", 3, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment WATER_WORKER = std(6, "WATER_WORKER", 1, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment THORNS = std(7, "THORNS", 3, EnchantmentTarget.ARMOR_TORSO);
    public static final Enchantment DEPTH_STRIDER = std(8, "DEPTH_STRIDER", 3, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment DAMAGE_ALL = std(16, "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment DAMAGE_UNDEAD = std(17, "DAMAGE_UNDEAD", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment DAMAGE_ARTHROPODS = std(18, "DAMAGE_ARTHROPODS", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment KNOCKBACK = std(19, "KNOCKBACK", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment FIRE_ASPECT = std(20, "FIRE_ASPECT", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment LOOT_BONUS_MOBS = std(21, "LOOT_BONUS_MOBS", 3, EnchantmentTarget.WEAPON);
    public static final Enchantment DIG_SPEED = std(32, "DIG_SPEED", 5, EnchantmentTarget.TOOL);
    public static final Enchantment SILK_TOUCH = std(33, "SILK_TOUCH", 1, EnchantmentTarget.TOOL);
    public static final Enchantment DURABILITY = std(34, "DURABILITY", 3, EnchantmentTarget.TOOL);
    public static final Enchantment LOOT_BONUS_BLOCKS = std(35, "LOOT_BONUS_BLOCKS", 3, EnchantmentTarget.TOOL);
    public static final Enchantment ARROW_DAMAGE = std(48, "ARROW_DAMAGE", 5, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_KNOCKBACK = std(49, "ARROW_KNOCKBACK", 2, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_FIRE = std(50, "ARROW_FIRE", 1, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_INFINITE = std(51, "ARROW_INFINITE", 1, EnchantmentTarget.BOW);
    public static final Enchantment LUCK = std(61, "LUCK", 3, EnchantmentTarget.FISHING_ROD);
    public static final Enchantment LURE = std(62, "LURE", 3, EnchantmentTarget.FISHING_ROD);

    private static boolean acceptingNew = true;

    private final int id;
    private String name;
    private int maxLevel = 1;
    private EnchantmentTarget target = EnchantmentTarget.ALL;

    /**
     * An Enchantment built here has a null name, maximum level 1 and target ALL, and is not
     * registered by id or name.
     */
    public Enchantment(int id) { this.id = id; }

    private static Enchantment std(int id, String name, int maxLevel, EnchantmentTarget target) {
        Enchantment e = new Enchantment(id);
        e.name = name;
        e.maxLevel = maxLevel;
        e.target = target;
        byId.put(id, e);
        byName.put(name, e);
        return e;
    }

    public String getName() { return name; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }

    @Override
    public boolean equals(Object obj) { return obj instanceof Enchantment && ((Enchantment) obj).id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "Enchantment[" + id + ", " + getName() + "]"; }

    public static Enchantment getByName(String name) { return name == null ? null : byName.get(name); }
}
