// Stand-in for NMS EntityLiving (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class EntityLiving extends Entity {
    public EntityLiving(World world) { super(world); }

    /**
     * NMS gives 1.62 only to humans.
     */
    @Override
    public float getHeadHeight() { return 1.62F; }
}
