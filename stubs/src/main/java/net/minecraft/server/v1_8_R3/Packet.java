// Stand-in for NMS Packet (v1_8_R3): a packet sent to a client (no client here, so it is only recorded).
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
