// Stand-in for NMS PacketPlayOutEntityHeadRotation (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityHeadRotation implements Packet {
    /**
     * NMS keeps these as private fields.
     */
    public final int entityId;
    public final byte rotation;

    public PacketPlayOutEntityHeadRotation(Entity entity, byte rotation) {
        this.entityId = entity.getId();
        this.rotation = rotation;
    }
}
