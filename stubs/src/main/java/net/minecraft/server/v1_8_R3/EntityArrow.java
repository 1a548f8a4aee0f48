// Stand-in for NMS EntityArrow (v1_8_R3): a shot arrow; it damages what it hits and stays where it lands.
package net.minecraft.server.v1_8_R3;

public class EntityArrow extends EntityProjectile {
    public EntityArrow(World world) { super(world); }

    public EntityArrow(World world, EntityLiving shooter) { super(world, shooter, 3.0); }

    @Override
    protected void a(MovingObjectPosition hit) {
        if (hit.entity != null) {
            // Fixed 6 damage; NMS scales arrow damage with speed.
            hit.entity.damageEntity(DamageSource.arrow(this, shooter), 6);
            die();
        } else {
            inGround = true;
        }
    }
}
