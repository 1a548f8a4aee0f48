// Stand-in for NMS PacketPlayOutPlayerInfo (v1_8_R3): tab-list add/remove of players.
package net.minecraft.server.v1_8_R3;

import java.util.List;

public class PacketPlayOutPlayerInfo implements Packet {
    public enum EnumPlayerInfoAction { ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER }

    public final EnumPlayerInfoAction action;
    /**
     * NMS stores a PlayerInfoData per player, not the players.
     */
    public final List<EntityPlayer> players;

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.action = action;
        this.players = List.of(players);
    }
}
