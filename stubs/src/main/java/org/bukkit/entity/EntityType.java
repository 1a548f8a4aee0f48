// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.EntityType (1.8 entity names, ids and interfaces).
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Lacks Bukkit's fromName, fromId, getEntityClass and getTypeId, so nothing outside reaches the
 * name and id maps.
 */
public enum EntityType {
    /**
     * Where Bukkit names a specific interface, such as Wolf, Ghast or Painting, the stub gives a
     * stubbed supertype; isAlive still matches, since each class still is or is not a
     * LivingEntity.
     */
    DROPPED_ITEM("Item", Item.class, 1, false), EXPERIENCE_ORB("XPOrb", ExperienceOrb.class, 2), LEASH_HITCH("LeashKnot", Entity.class, 8),
    PAINTING("Painting", Entity.class, 9), ARROW("Arrow", Arrow.class, 10), SNOWBALL("Snowball", Snowball.class, 11),
    FIREBALL("Fireball", Fireball.class, 12), SMALL_FIREBALL("SmallFireball", Fireball.class, 13),
    ENDER_PEARL("ThrownEnderpearl", EnderPearl.class, 14), ENDER_SIGNAL("EyeOfEnderSignal", Entity.class, 15),
    THROWN_EXP_BOTTLE("ThrownExpBottle", Projectile.class, 17), ITEM_FRAME("ItemFrame", Entity.class, 18),
    WITHER_SKULL("WitherSkull", Fireball.class, 19), PRIMED_TNT("PrimedTnt", TNTPrimed.class, 20),
    FALLING_BLOCK("FallingSand", FallingBlock.class, 21, false), FIREWORK("FireworksRocketEntity", Entity.class, 22, false),
    ARMOR_STAND("ArmorStand", ArmorStand.class, 30, false), MINECART_COMMAND("MinecartCommandBlock", Vehicle.class, 40),
    BOAT("Boat", Vehicle.class, 41), MINECART("MinecartRideable", Vehicle.class, 42), MINECART_CHEST("MinecartChest", Vehicle.class, 43),
    MINECART_FURNACE("MinecartFurnace", Vehicle.class, 44), MINECART_TNT("MinecartTNT", Vehicle.class, 45),
    MINECART_HOPPER("MinecartHopper", Vehicle.class, 46), MINECART_MOB_SPAWNER("MinecartMobSpawner", Vehicle.class, 47),
    CREEPER("Creeper", Creeper.class, 50), SKELETON("Skeleton", Skeleton.class, 51), SPIDER("Spider", Spider.class, 52),
    GIANT("Giant", Monster.class, 53), ZOMBIE("Zombie", Zombie.class, 54), SLIME("Slime", Slime.class, 55), GHAST("Ghast", LivingEntity.class, 56),
    PIG_ZOMBIE("PigZombie", PigZombie.class, 57), ENDERMAN("Enderman", Enderman.class, 58), CAVE_SPIDER("CaveSpider", CaveSpider.class, 59),
    SILVERFISH("Silverfish", Monster.class, 60), BLAZE("Blaze", Blaze.class, 61), MAGMA_CUBE("LavaSlime", MagmaCube.class, 62),
    ENDER_DRAGON("EnderDragon", LivingEntity.class, 63), WITHER("WitherBoss", Monster.class, 64), BAT("Bat", LivingEntity.class, 65),
    WITCH("Witch", Monster.class, 66), ENDERMITE("Endermite", Monster.class, 67), GUARDIAN("Guardian", Monster.class, 68),
    PIG("Pig", Pig.class, 90), SHEEP("Sheep", Sheep.class, 91), COW("Cow", Cow.class, 92), CHICKEN("Chicken", Chicken.class, 93),
    SQUID("Squid", LivingEntity.class, 94), WOLF("Wolf", Animals.class, 95), MUSHROOM_COW("MushroomCow", Cow.class, 96),
    SNOWMAN("SnowMan", Creature.class, 97), OCELOT("Ozelot", Animals.class, 98), IRON_GOLEM("VillagerGolem", Creature.class, 99),
    HORSE("EntityHorse", Animals.class, 100), RABBIT("Rabbit", Animals.class, 101), VILLAGER("Villager", Villager.class, 120),
    ENDER_CRYSTAL("EnderCrystal", EnderCrystal.class, 200), SPLASH_POTION(null, ThrownPotion.class, -1, false),
    EGG(null, Egg.class, -1, false), FISHING_HOOK(null, FishHook.class, -1, false), LIGHTNING(null, Entity.class, -1, false),
    WEATHER(null, Entity.class, -1, false), PLAYER(null, Player.class, -1, false), COMPLEX_PART(null, Entity.class, -1, false),
    UNKNOWN(null, null, -1, false);

    private static final Map<String, EntityType> NAME_MAP = new HashMap<>();
    private static final Map<Short, EntityType> ID_MAP = new HashMap<>();

    static {
        for (EntityType type : values()) {
            if (type.name != null) NAME_MAP.put(type.name.toLowerCase(), type);
            if (type.typeId > 0) ID_MAP.put(type.typeId, type);
        }
    }

    private final String name;
    private final Class<? extends Entity> clazz;
    private final short typeId;
    private final boolean independent;
    private final boolean living;

    EntityType(String name, Class<? extends Entity> clazz, int typeId) { this(name, clazz, typeId, true); }

    EntityType(String name, Class<? extends Entity> clazz, int typeId, boolean independent) {
        this.name = name;
        this.clazz = clazz;
        this.typeId = (short) typeId;
        this.independent = independent;
        this.living = clazz != null && LivingEntity.class.isAssignableFrom(clazz);
    }

    @Deprecated
    public String getName() { return name; }
    public boolean isAlive() { return living; }
}
