// Stand-in for CraftBukkit's CraftProjectile, CraftArrow, CraftEnderPearl and CraftSnowball (v1_8_R3).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityProjectile;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public class CraftProjectile extends CraftEntity implements Projectile {
    public CraftProjectile(CraftServer server, EntityProjectile entity, EntityType type) { super(server, entity, type); }

    @Override
    public EntityProjectile getHandle() { return (EntityProjectile) entity; }

    @Override
    public ProjectileSource getShooter() {
        // The shooter is read from the handle's living shooter field, so a source that is not a
        // living entity, such as a dispenser, gives null here. CraftBukkit instead returns the
        // projectile source stored on the handle.
        EntityLiving shooter = getHandle().shooter;
        return shooter == null ? null : (ProjectileSource) shooter.getBukkitEntity();
    }

    public static class Arrow extends CraftProjectile implements org.bukkit.entity.Arrow {
        public Arrow(CraftServer server, EntityProjectile entity) { super(server, entity, EntityType.ARROW); }
    }

    public static class EnderPearl extends CraftProjectile implements org.bukkit.entity.EnderPearl {
        public EnderPearl(CraftServer server, EntityProjectile entity) { super(server, entity, EntityType.ENDER_PEARL); }
    }

    public static class Snowball extends CraftProjectile implements org.bukkit.entity.Snowball {
        public Snowball(CraftServer server, EntityProjectile entity) { super(server, entity, EntityType.SNOWBALL); }
    }
}
