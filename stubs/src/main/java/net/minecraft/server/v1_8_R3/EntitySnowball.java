// Stand-in for NMS EntitySnowball (v1_8_R3): a thrown snowball.
package net.minecraft.server.v1_8_R3;

public class EntitySnowball extends EntityProjectile {
    public EntitySnowball(World world) { super(world); }

    public EntitySnowball(World world, EntityLiving shooter) { super(world, shooter); }

    @Override
    protected void a(MovingObjectPosition hit) {
        // NMS also deals 3 to blazes and spawns particles.
        if (hit.entity != null) hit.entity.damageEntity(DamageSource.projectile(this, getShooter()), 0);
        die();
    }
}
