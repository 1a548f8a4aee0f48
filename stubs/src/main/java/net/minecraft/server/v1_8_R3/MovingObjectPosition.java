// Stand-in for NMS MovingObjectPosition (v1_8_R3): what a projectile hit.
package net.minecraft.server.v1_8_R3;

/**
 * NMS also stores the hit point, block and face.
 */
public class MovingObjectPosition {
    public enum EnumMovingObjectType { MISS, BLOCK, ENTITY }

    public final EnumMovingObjectType type;
    public final Entity entity;

    public MovingObjectPosition(Entity entity) {
        this.type = EnumMovingObjectType.ENTITY;
        this.entity = entity;
    }

    public MovingObjectPosition(EnumMovingObjectType type) {
        this.type = type;
        this.entity = null;
    }
}
