// Stand-in for CraftBukkit's CraftLivingEntity (v1_8_R3): health, damage and death, potion effects, equipment.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityArrow;
import net.minecraft.server.v1_8_R3.EntityEnderPearl;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityProjectile;
import net.minecraft.server.v1_8_R3.EntitySnowball;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.util.Vector;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final EntityEquipment equipment;
    private double health = 20, maxHealth = 20, lastDamage;
    private int remainingAir = 300, maximumAir = 300, maximumNoDamageTicks = 20;
    private boolean removeWhenFarAway = true, canPickupItems;
    protected CraftPlayer killer;

    public CraftLivingEntity(CraftServer server, EntityLiving entity, EntityType type) {
        super(server, entity, type);
        this.equipment = new CraftEntityEquipment(this);
    }

    @Override
    public EntityLiving getHandle() { return (EntityLiving) entity; }

    /** Damage from an entity (or none) with a cause: the damage event, then health, then death at 0; false when cancelled. */
    public boolean damage(double amount, Entity source, EntityDamageEvent.DamageCause cause) {
        if (isDead()) return false;
        EntityDamageEvent event = source != null ? new EntityDamageByEntityEvent(source, this, cause, amount) : new EntityDamageEvent(this, cause, amount);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        setLastDamageCause(event);
        lastDamage = event.getDamage();
        Entity attacker = source instanceof org.bukkit.entity.Projectile projectile && projectile.getShooter() instanceof Entity shooter ? shooter : source;
        if (attacker instanceof CraftPlayer player) killer = player;
        if (this instanceof CraftPlayer self && (cause == EntityDamageEvent.DamageCause.ENTITY_ATTACK || cause == EntityDamageEvent.DamageCause.PROJECTILE)) damageArmour(self, event.getDamage());
        setHealth(Math.max(0, health - event.getFinalDamage()));
        return true;
    }

    /** As 1.8's damageArmor: each worn piece loses max(1, damage / 4) durability, through PlayerItemDamageEvent. */
    private void damageArmour(CraftPlayer player, double damage) {
        for (ItemStack piece : player.getInventory().getArmorContents()) {
            if (piece == null || piece.getType() == Material.AIR) continue;
            org.bukkit.event.player.PlayerItemDamageEvent wear = new org.bukkit.event.player.PlayerItemDamageEvent(player, piece, Math.max(1, (int) (damage / 4)));
            server.getPluginManager().callEvent(wear);
            if (!wear.isCancelled()) piece.setDurability((short) (piece.getDurability() + wear.getDamage()));
        }
    }

    public void setKiller(CraftPlayer killer) { this.killer = killer; }

    @Override public double getHealth() { return health; }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
        if (health == 0 && !isDead()) die();
    }

    /** Death: EntityDeathEvent, the drops on the ground, the entity removed. */
    protected void die() {
        EntityDeathEvent event = new EntityDeathEvent(this, deathLoot(new java.util.Random(), killer == null ? 0
                : killer.getItemInHand().getEnchantmentLevel(org.bukkit.enchantments.Enchantment.LOOT_BONUS_MOBS)), 0);
        server.getPluginManager().callEvent(event);
        for (ItemStack drop : event.getDrops()) if (drop != null) getWorld().dropItemNaturally(getLocation(), drop);
        remove();
    }

    /** The vanilla loot of the kind (none here; the mobs in CraftMob have theirs), given Looting level {@code looting}. */
    protected List<ItemStack> deathLoot(java.util.Random random, int looting) { return new ArrayList<>(); }

    /** As 1.8 drops loot: one stack of 1 per item. */
    protected static List<ItemStack> items(List<ItemStack> drops, Material material, int count) {
        for (int i = 0; i < count; i++) drops.add(new ItemStack(material, 1));
        return drops;
    }

    @Override public double getMaxHealth() { return maxHealth; }

    /** Counts the potion effects down by one tick and drops the expired ones. */
    public void tickEffects() {
        for (PotionEffect effect : new ArrayList<>(effects.values())) {
            if (effect.getDuration() <= 1) effects.remove(effect.getType());
            else effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier(), effect.isAmbient(), effect.hasParticles()));
        }
    }

    protected void clearEffects() { effects.clear(); }

    @Override public double getEyeHeight() { return getHandle().getHeadHeight(); }
    @Override public Location getEyeLocation() { return getLocation().add(0, getEyeHeight(), 0); }

    @Override public Player getKiller() { return killer; }
    @Override public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (effects.containsKey(effect.getType()) && !force) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    @Override public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    @Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    @Override public void setRemoveWhenFarAway(boolean remove) { this.removeWhenFarAway = remove; }
    @Override public void setCanPickupItems(boolean pickup) { this.canPickupItems = pickup; }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) { return launchProjectile(projectile, null); }

    /** Throws or shoots a projectile from the eyes (ProjectileLaunchEvent; removed again when cancelled). */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        EntityLiving shooter = getHandle();
        EntityProjectile handle;
        // Only arrows, ender pearls and snowballs are launched here; CraftBukkit also launches
        // eggs, thrown potions, experience bottles, fish hooks and fireballs.
        if (org.bukkit.entity.Arrow.class.isAssignableFrom(projectile)) handle = new EntityArrow(shooter.world, shooter);
        else if (org.bukkit.entity.EnderPearl.class.isAssignableFrom(projectile)) handle = new EntityEnderPearl(shooter.world, shooter);
        else if (org.bukkit.entity.Snowball.class.isAssignableFrom(projectile)) handle = new EntitySnowball(shooter.world, shooter);
        else throw new IllegalArgumentException("Cannot launch " + projectile.getName());
        Projectile launched = (Projectile) handle.getBukkitEntity();
        if (velocity != null) launched.setVelocity(velocity);
        shooter.world.addEntity(handle, CreatureSpawnEvent.SpawnReason.DEFAULT);
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(launched);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) launched.remove();
        return projectile.cast(launched);
    }
}
