// Stand-in for the Bukkit 1.8.8 API: org.bukkit.potion.PotionEffectType (the 1.8 effect types by id and name).
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public class PotionEffectType {
    private static final Map<Integer, PotionEffectType> byId = new LinkedHashMap<>();
    private static final Map<String, PotionEffectType> byName = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = std(1, "SPEED", 1.0, false);
    public static final PotionEffectType SLOW = std(2, "SLOW", 0.5, false);
    public static final PotionEffectType FAST_DIGGING = std(3, "FAST_DIGGING", 1.5, false);
    public static final PotionEffectType SLOW_DIGGING = std(4, "SLOW_DIGGING", 0.5, false);
    public static final PotionEffectType INCREASE_DAMAGE = std(5, "INCREASE_DAMAGE", 1.0, false);
    public static final PotionEffectType HEAL = std(6, "HEAL", 1.0, true);
    public static final PotionEffectType HARM = std(7, "HARM", 0.5, true);
    public static final PotionEffectType JUMP = std(8, "JUMP", 1.0, false);
    public static final PotionEffectType CONFUSION = std(9, "CONFUSION", 0.25, false);
    public static final PotionEffectType REGENERATION = std(10, "REGENERATION", 0.25, false);
    public static final PotionEffectType DAMAGE_RESISTANCE = std(11, "DAMAGE_RESISTANCE", 1.0, false);
    public static final PotionEffectType FIRE_RESISTANCE = std(12, "FIRE_RESISTANCE", 1.0, false);
    public static final PotionEffectType WATER_BREATHING = std(13, "WATER_BREATHING", 1.0, false);
    public static final PotionEffectType INVISIBILITY = std(14, "INVISIBILITY", 1.0, false);
    public static final PotionEffectType BLINDNESS = std(15, "BLINDNESS", 0.25, false);
    public static final PotionEffectType NIGHT_VISION = std(16, "NIGHT_VISION", 1.0, false);
    public static final PotionEffectType HUNGER = std(17, "HUNGER", 0.5, false);
    public static final PotionEffectType WEAKNESS = std(18, "WEAKNESS", 0.5, false);
    public static final PotionEffectType POISON = std(19, "POISON", 0.25, false);
    public static final PotionEffectType WITHER = std(20, "WITHER", 0.25, false);
    public static final PotionEffectType HEALTH_BOOST = std(21, "HEALTH_BOOST", 1.0, false);
    public static final PotionEffectType ABSORPTION = std(22, "ABSORPTION", 1.0, false);
    public static final PotionEffectType SATURATION = std(23, "SATURATION", 1.0, true);

    /**
     * No getter exposes id, durationModifier or instant, and getById, values and registration are
     * absent.
     */
    private final int id;
    private final String name;
    private final double durationModifier;
    private final boolean instant;

    protected PotionEffectType(int id, String name, double durationModifier, boolean instant) {
        this.id = id;
        this.name = name;
        this.durationModifier = durationModifier;
        this.instant = instant;
    }

    /**
     * Fills both maps at class load with concrete types, where Bukkit's constants are id-only
     * wrappers backed by types the server registers.
     */
    private static PotionEffectType std(int id, String name, double modifier, boolean instant) {
        PotionEffectType t = new PotionEffectType(id, name, modifier, instant);
        byId.put(id, t);
        byName.put(name.toLowerCase(java.util.Locale.ENGLISH), t);
        return t;
    }

    public String getName() { return name; }

    @Override
    public boolean equals(Object obj) { return obj instanceof PotionEffectType && ((PotionEffectType) obj).id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "PotionEffectType[" + id + ", " + name + "]"; }

    /**
     * A null name gives null here; Bukkit rejects it with IllegalArgumentException.
     */
    public static PotionEffectType getByName(String name) { return name == null ? null : byName.get(name.toLowerCase(java.util.Locale.ENGLISH)); }
}
