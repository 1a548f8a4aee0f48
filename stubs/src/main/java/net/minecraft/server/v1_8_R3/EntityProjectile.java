// Stand-in for NMS EntityProjectile (v1_8_R3): flies each tick and calls a(hit) on an entity or the ground.
package net.minecraft.server.v1_8_R3;

public abstract class EntityProjectile extends Entity {
    public EntityLiving shooter;
    /** Set when the projectile came to rest (an arrow in the ground); it is no longer moved. */
    public boolean inGround;

    public EntityProjectile(World world) { super(world); }

    public EntityProjectile(World world, EntityLiving shooter) { this(world, shooter, 1.5); }

    protected EntityProjectile(World world, EntityLiving shooter, double speed) {
        super(world);
        this.shooter = shooter;
        setLocation(shooter.locX, shooter.locY + shooter.getHeadHeight(), shooter.locZ, shooter.yaw, shooter.pitch);
        double yaw = Math.toRadians(this.yaw), pitch = Math.toRadians(this.pitch);
        motX = -Math.sin(yaw) * Math.cos(pitch) * speed;
        motZ = Math.cos(yaw) * Math.cos(pitch) * speed;
        motY = -Math.sin(pitch) * speed;
    }

    public EntityLiving getShooter() { return shooter; }

    protected abstract void a(MovingObjectPosition hit);

    @Override
    public void t_() {
        super.t_();
        if (dead || inGround) return;
        Entity hitEntity = null;
        // A hit is the closest living entity whose point 0.9 above its feet lies within 1 block of
        // this tick's path, where NMS ray-traces bounding boxes.
        double best = 1.0;
        for (Entity other : world.entityList) {
            if (other == this || other.dead || !(other instanceof EntityLiving) || (other == shooter && ticksLived < 5)) continue;
            double d = distanceToPath(other.locX, other.locY + 0.9, other.locZ);
            if (d < best) {
                best = d;
                hitEntity = other;
            }
        }
        if (hitEntity != null) {
            hit(new MovingObjectPosition(hitEntity));
            return;
        }
        locX += motX;
        locY += motY;
        locZ += motZ;
        // No air drag, and arrows fall by this 0.03 too; NMS slows motion by 0.99 each tick and
        // drops arrows 0.05.
        motY -= 0.03;
        if (locY < world.getWorld().getHighestBlockYAt((int) Math.floor(locX), (int) Math.floor(locZ)) || ticksLived > 200) {
            hit(new MovingObjectPosition(MovingObjectPosition.EnumMovingObjectType.BLOCK));
        }
    }

    private void hit(MovingObjectPosition position) {
        if (getBukkitEntity() instanceof org.bukkit.entity.Projectile projectile) {
            getBukkitEntity().getServer().getPluginManager().callEvent(new org.bukkit.event.entity.ProjectileHitEvent(projectile));
        }
        a(position);
    }

    private double distanceToPath(double x, double y, double z) {
        double len2 = motX * motX + motY * motY + motZ * motZ;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - locX) * motX + (y - locY) * motY + (z - locZ) * motZ) / len2));
        double dx = locX + motX * t - x, dy = locY + motY * t - y, dz = locZ + motZ * t - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
