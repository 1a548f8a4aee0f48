// Stand-in for NMS CancelledPacketHandleException (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class CancelledPacketHandleException extends RuntimeException {
}
