// Stand-in for NMS PacketPlayOutEntityDestroy (v1_8_R3): removes entities from a client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet {
    public final int[] entityIds;

    public PacketPlayOutEntityDestroy(int... entityIds) { this.entityIds = entityIds; }
}
