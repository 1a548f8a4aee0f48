/*
 * Manages custom mob spawners and the mob drop-rate settings. The constructor publishes the static
 * instance and starts MobTasks on a repeating timer. It then loads drop rates from
 * mobdroprate.json and registers this object and the spawner listeners. The spawners list is the
 * shared state: spawn methods add live entities to a spawner's list, lookups search it, and
 * disable saves drop rates, then removes every tracked entity before clearing the list. Drop rates
 * are keyed by MobDropRateTypes and fall back to a single active NORMAL entry when the file yields
 * no content.
 */
package com.telberix.uhcf.handlers.mob;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.handlers.mob.listener.SpawnerBlockBreakEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerChunkUnloadEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerEntityChangeBlockEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerEntityDamageByEntityEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerEntityDeathEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerEntityTargetEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerEntityTeleportEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerSlimeSplitEventListener;
import com.telberix.uhcf.handlers.mob.listener.SpawnerSpawnEventListener;
import com.telberix.uhcf.handlers.mob.object.CustomSpawner;
import com.telberix.uhcf.handlers.mob.object.MobDropRate;
import com.telberix.uhcf.handlers.mob.tasks.MobTasks;
import com.telberix.uhcf.handlers.mob.type.SpawnerEffectType;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;
import com.telberix.uhcf.utils.particle.ParticleEffect;
import com.telberix.uhcf.utils.world.BlockUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MobsHandler extends Handler implements Listener {
    @Getter
    private static MobsHandler instance;

    @Getter
    private final BukkitRunnable runnable;
    @Getter
    public final List<CustomSpawner> spawners;

    @Getter
    private final File mobRateFile;
    @Getter
    private final HashMap<MobDropRateTypes, MobDropRate> mobDropRateMap;

    {
        mobDropRateMap = new HashMap<>();
    }

    public MobsHandler() {
        instance = this;

        // Spawner data.
        this.spawners = new ArrayList<>();
        this.runnable = new MobTasks();
        // Starts with no delay and repeats every Config.MOB_SPAWNER_TICKS_BETWEEN_SPAWNING_MOBS
        // ticks; the spawners list is created just above so it exists before the task first runs.
        this.runnable.runTaskTimer(UHCF.getInstance(), 0L, Config.MOB_SPAWNER_TICKS_BETWEEN_SPAWNING_MOBS);

        // MobDropRate data
        mobRateFile = FileUtils.getOrCreateFile(Config.MOBDROPRATE_DIR, "mobdroprate.json");
        // Must follow the assignment of mobRateFile, which loadConfig reads.
        loadConfig();

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerBlockBreakEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerChunkUnloadEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerEntityChangeBlockEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerEntityDamageByEntityEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerEntityDeathEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerEntityTargetEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerEntityTeleportEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerSlimeSplitEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SpawnerSpawnEventListener(), UHCF.getInstance());
    }

    @Override
    public void disable() {
        this.saveMobDropRate(true);
        // Each spawner's live mobs are removed from the world before the list is emptied; the
        // spawners themselves are not written anywhere here.
        this.spawners.forEach(this::clearEntities);
        this.spawners.clear();
    }

    private void loadConfig() {
        final String content = FileUtils.readWholeFile(this.mobRateFile);

        // With no file content, the map gets one active NORMAL entry and nothing is logged, so
        // lookups of other types return null.
        if (content == null) {
            MobDropRate mobDropRate = new MobDropRate();
            mobDropRate.setActive(true);

            mobDropRateMap.put(MobDropRateTypes.NORMAL, mobDropRate);
            return;
        }

        final HashMap<MobDropRateTypes, MobDropRate> records = UHCF.getInstance().getGson().fromJson(content, GsonUtils.MOBDROPRATE_TYPE);

        mobDropRateMap.putAll(records);
        // The logged count is the number of drop-rate entries loaded.
        UHCF.getInstance().log("- &7Loaded &b" + this.mobDropRateMap.size() + " &7mobspawners.");
    }

    public void saveMobDropRate(boolean log) {
        // Serializes the whole map with the same Gson type used for loading and overwrites the
        // file.
        FileUtils.writeString(this.mobRateFile, UHCF.getInstance().getGson().toJson(this.mobDropRateMap, GsonUtils.MOBDROPRATE_TYPE));

        if (log) UHCF.getInstance().log("- &7Saved &b" + this.mobDropRateMap.size() + " &7mobspawners.");
    }

    public MobDropRate getMobDropRateByType(final MobDropRateTypes mobDropRateType) {
        return mobDropRateMap.get(mobDropRateType);
    }

    /**
     * Gets the custom spawner by it's bukkit block
     *
     * @param block the provided block
     * @return the spawner or null if not found
     */
    public CustomSpawner getSpawnerByBlock(Block block) {
        // Linear scan comparing block positions via BlockUtil; the first spawner at that position
        // wins.
        return this.spawners.stream().filter(x -> BlockUtil.equalPositionVector(x.getBlock(), block)).findFirst().orElse(null);
    }

    /**
     * Gets the custom spawner by it's bukkit entity
     *
     * @param entity the provided entity
     * @return the spawner or null if not found
     */
    public CustomSpawner getSpawnerByEntity(Entity entity) {
        // Matches by UUID against every spawner's tracked entities, so a spawner is found only for
        // mobs it spawned and still tracks.
        return spawners.stream().filter(x -> x.getEntities().stream().anyMatch(e -> e.getUniqueId().equals(entity.getUniqueId()))).findAny().orElse(null);
    }

    /**
     * Checks if spawner cache contains custom spawner by it's block
     *
     * @param block the provided block
     * @return the result
     */
    public boolean containsBlockSpawner(Block block) {
        return spawners.stream().anyMatch(spawner -> BlockUtil.equalPositionVector(spawner.getBlock(), block));
    }

    /**
     * Gets's a location in custom spawner spawn range
     *
     * @param customSpawner the spawner
     * @return the new location in spawn rage
     */
    private Location getSpawnRangeLocation(CustomSpawner customSpawner) {
        // Starts at the block's centre 1.5 above it, then adds a random x and z offset in (-range,
        // range) and another 1.5 up; with range 4, a mob lands up to 4 blocks sideways and 3
        // blocks above the block's base.
        return customSpawner.getBlock().getLocation().add(0.5, 1.5, 0.5).add((Math.random() > 0.5 ? 1 : -1) * Math.random() * Config.MOB_SPAWNER_RANGE_SPAWNING_MOBS, 1.5, (Math.random() > 0.5 ? 1 : -1) * Math.random() * Config.MOB_SPAWNER_RANGE_SPAWNING_MOBS);
    }

    /**
     * Gets the amount of mobs the spawner still has room for
     *
     * @param customSpawner the spawner
     * @return the amount limit of mobs
     */
    private int getSpawnAmount(final CustomSpawner customSpawner) {
        // Goes negative when a spawner tracks more mobs than its max; the callers return early on
        // zero or less.
        return (customSpawner.getMaxAmount() - customSpawner.getEntities().size());
    }

    /**
     * Multiplies amount of dropping item on killing a mob
     *
     * @param killer player who killed the entity
     * @param entity killed entity
     * @return amount of the item which should drop
     */
    public int multiplyOnLooting(final Player killer, final LivingEntity entity) {
        // 20% of kills start from 2, the rest from 1.
        int minLoot = (Math.random() > 0.8 ? 2 : 1);
        int lootingLvl = killer.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS);
        boolean ignoreLooting = false; // size-1 slimes ignore the looting level

        if (entity instanceof Slime) {
            Slime slime = (Slime) entity;

            if (slime.getSize() == 1) {
                ignoreLooting = true;
                minLoot = 2;
            }
        }

        // nextInt(bound) gives 0 to bound-1, so base 1 with looting 3 yields 0–3 items and a
        // size-1 slime yields 0 or 1; zero drops is always possible.
        return new Random().nextInt(minLoot + (ignoreLooting ? 0 : lootingLvl));
    }

    /**
     * Spawns a random amount of the spawner's entity type
     *
     * @param customSpawner the spawner
     */
    public void spawnRandomAmountOfEntities(CustomSpawner customSpawner) {
        int amount = getSpawnAmount(customSpawner);

        if (amount <= 0) return;

        // Caps the room left by the per-round limit, e.g. room 10 with a cap of 4 gives 4.
        if (amount > Config.MOB_SPAWNER_MAX_MOBS_EACH_ROUND) amount = Config.MOB_SPAWNER_MAX_MOBS_EACH_ROUND;

        // Uniform over 0..amount inclusive; a roll of 0 means this round spawns nothing and shows
        // no particles.
        int random = new Random().nextInt(amount + 1);

        if (random <= 0) return;

        spawnParticles(customSpawner, 20, 30, customSpawner.getBlock().getLocation().clone().add(0.5, 1.5, 0.5), new Vector(1, 1, 1));

        for (int i = 0; i < random; i++) {
            // The cast requires the spawner's entity type to be a living entity.
            final LivingEntity entity = (LivingEntity) customSpawner.getBlock().getWorld().spawnEntity(getSpawnRangeLocation(customSpawner), customSpawner.getEntityType());
            customSpawner.getEntities().add(entity);
        }
    }

    /**
     * Spawns a random amount of slimes of the given size to the spawn range.
     *
     * @param customSpawner custom spawner object.
     */
    public void spawnAmountOfSlimes(CustomSpawner customSpawner, EntityType entityType, int size, int count) {
        // Only slime-type entities can be sized, so any other type is ignored.
        if (entityType != EntityType.MAGMA_CUBE && entityType != EntityType.SLIME) return;

        int amount = getSpawnAmount(customSpawner);

        // The caller's count caps the room left, so at most count slimes appear.
        if (amount > count) amount = count;

        if (amount <= 0) return;

        int random = new Random().nextInt(amount + 1);

        if (random <= 0) return;

        for (int i = 0; i < random; i++) {
            Slime entity = (Slime) customSpawner.getBlock().getWorld().spawnEntity(getSpawnRangeLocation(customSpawner), entityType);

            // Each slime gets its own smaller particle burst at the point where it spawned.
            spawnParticles(customSpawner, 10, 15, entity.getLocation(), new Vector(0.5, 0.5, 0.5));

            entity.setSize(size);
            customSpawner.getEntities().add(entity);
        }
    }

    private void spawnParticles(CustomSpawner customSpawner, int primaryAmount, int secondaryAmount, Location location, Vector offset) {
        final ParticleEffect primaryEffect = SpawnerEffectType.getPrimaryParticleType(customSpawner.getEntityType());
        final ParticleEffect secondaryEffect = SpawnerEffectType.getSecondaryParticleType(customSpawner.getEntityType());

        // Offsets are passed as floored block coordinates, so Vector(1, 1, 1) gives 1 and
        // Vector(0.5, 0.5, 0.5) gives 0 on every axis.
        if (primaryEffect != null)
            primaryEffect.display(offset.getBlockX(), offset.getBlockY(), offset.getBlockZ(), .1f, primaryAmount, location, 100.0);

        if (secondaryEffect != null)
            secondaryEffect.display(offset.getBlockY(), offset.getBlockY(), offset.getBlockZ(), .05f, secondaryAmount, location, 100.0);
    }

    /**
     * Removes every entity from programmable entity cache.
     *
     * @param customSpawner custom spawner object.
     */
    public void clearEntities(CustomSpawner customSpawner) {
        // Removes each mob from the world, then drops all references so the spawner counts as
        // empty for getSpawnAmount.
        customSpawner.getEntities().forEach(Entity::remove);
        customSpawner.getEntities().clear();
    }
}
