// Stand-in for the Bukkit 1.8.8 API: org.bukkit.Effect (sounds/visuals and particles by id).
package org.bukkit;

public enum Effect {
    CLICK2(1000, Type.SOUND), CLICK1(1001, Type.SOUND), BOW_FIRE(1002, Type.SOUND), DOOR_TOGGLE(1003, Type.SOUND),
    EXTINGUISH(1004, Type.SOUND), RECORD_PLAY(1005, Type.SOUND), GHAST_SHRIEK(1007, Type.SOUND), GHAST_SHOOT(1008, Type.SOUND),
    BLAZE_SHOOT(1009, Type.SOUND), ZOMBIE_CHEW_WOODEN_DOOR(1010, Type.SOUND), ZOMBIE_CHEW_IRON_DOOR(1011, Type.SOUND),
    ZOMBIE_DESTROY_DOOR(1012, Type.SOUND), SMOKE(2000, Type.VISUAL), STEP_SOUND(2001, Type.SOUND), POTION_BREAK(2002, Type.VISUAL),
    ENDER_SIGNAL(2003, Type.VISUAL), MOBSPAWNER_FLAMES(2004, Type.VISUAL),
    FIREWORKS_SPARK("fireworksSpark", 3), CRIT("crit", 9), MAGIC_CRIT("magicCrit", 10), POTION_SWIRL("mobSpell", 15),
    POTION_SWIRL_TRANSPARENT("mobSpellAmbient", 16), SPELL("spell", 13), INSTANT_SPELL("instantSpell", 14),
    WITCH_MAGIC("witchMagic", 17), NOTE("note", 23), PORTAL("portal", 24), FLYING_GLYPH("enchantmenttable", 25),
    FLAME("flame", 26), LAVA_POP("lava", 27), FOOTSTEP("footstep", 28), SPLASH("splash", 5), PARTICLE_SMOKE("smoke", 11),
    EXPLOSION_HUGE("hugeexplosion", 2), EXPLOSION_LARGE("largeexplode", 1), EXPLOSION("explode", 0),
    VOID_FOG("depthsuspend", 8), SMALL_SMOKE("townaura", 7), CLOUD("cloud", 29), COLOURED_DUST("reddust", 30),
    SNOWBALL_BREAK("snowballpoof", 31), WATERDRIP("dripWater", 18), LAVADRIP("dripLava", 19), SNOW_SHOVEL("snowshovel", 32),
    SLIME("slime", 33), HEART("heart", 34), VILLAGER_THUNDERCLOUD("angryVillager", 20), HAPPY_VILLAGER("happyVillager", 21),
    LARGE_SMOKE("largesmoke", 12), ITEM_BREAK("iconcrack", 36), TILE_BREAK("blockcrack", 37), TILE_DUST("blockdust", 38);

    public enum Type { SOUND, VISUAL, PARTICLE }

    /**
     * The id, type and particle name are stored, but nothing here reads them back, unlike Bukkit,
     * whose Effect offers getId() and getType().
     */
    private final int id;
    private final Type type;
    private final String particleName;

    Effect(int id, Type type) { this.id = id; this.type = type; this.particleName = null; }

    Effect(String particleName, int id) { this.id = id; this.type = Type.PARTICLE; this.particleName = particleName; }
}
