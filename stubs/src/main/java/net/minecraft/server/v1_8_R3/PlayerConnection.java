// Stand-in for NMS PlayerConnection (v1_8_R3): accepts packets for a player, keeps the last few and the
// player entities (NPCs) the client has been shown.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerConnection {
    public final EntityPlayer player;
    public final Deque<Packet> lastPackets = new ArrayDeque<>();
    public final Map<Integer, EntityHuman> shownEntities = new ConcurrentHashMap<>();

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
        player.playerConnection = this;
    }

    public synchronized void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutNamedEntitySpawn spawn) shownEntities.put(spawn.entity.getId(), spawn.entity);
        if (packet instanceof PacketPlayOutEntityDestroy destroy) for (int id : destroy.entityIds) shownEntities.remove(id);
        lastPackets.addLast(packet);
        if (lastPackets.size() > 32) lastPackets.removeFirst();
    }
}
