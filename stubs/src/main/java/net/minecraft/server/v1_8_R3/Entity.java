// Stand-in for NMS Entity (v1_8_R3): id, position, motion and world of an entity; the Bukkit entity wraps it.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;

import java.util.concurrent.atomic.AtomicInteger;

public class Entity {
    private static final AtomicInteger ENTITY_COUNT = new AtomicInteger();

    /**
     * Ids start at 1 here; the NMS counter hands out 0 first.
     */
    private final int id = ENTITY_COUNT.incrementAndGet();
    public World world;
    public double locX, locY, locZ, motX, motY, motZ;
    public float yaw, pitch;
    public boolean dead;
    public int ticksLived;
    public boolean customNameVisible;
    public CraftEntity bukkitEntity;

    public Entity(World world) { this.world = world; }

    public int getId() { return id; }

    public void die() { dead = true; }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    /**
     * Always 0 for a plain entity here, where NMS derives it from the entity's height.
     */
    public float getHeadHeight() { return 0.0F; }

    /** Damage dealt through NMS goes through the Bukkit entity (damage event, health, death). */
    public boolean damageEntity(DamageSource source, float amount) {
        if (!(getBukkitEntity() instanceof CraftLivingEntity living)) return false;
        living.damage(amount, source.direct == null ? null : source.direct.getBukkitEntity(),
                source.projectile ? EntityDamageEvent.DamageCause.PROJECTILE : EntityDamageEvent.DamageCause.ENTITY_ATTACK);
        return true;
    }

    /** One tick of the entity's own movement; the world calls it every server tick. */
    public void t_() { ticksLived++; }

    /**
     * Only counts ticks in this stub's t_, where NMS also moves the entity.
     */
    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null) bukkitEntity = CraftEntity.wrap(this);
        return bukkitEntity;
    }
}
