// Stands in for the LunarClient-API plug-in: no player runs Lunar Client unless marked; what is sent to a player is recorded.
package com.lunarclient.bukkitapi;

import com.lunarclient.bukkitapi.cooldown.LCCooldown;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketTeammates;
import com.lunarclient.bukkitapi.object.StaffModule;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class LunarClientAPI {

    private static final LunarClientAPI INSTANCE = new LunarClientAPI();

    private final Set<UUID> running = ConcurrentHashMap.newKeySet();
    private final Map<UUID, Set<StaffModule>> staffModules = new ConcurrentHashMap<>();
    private final Map<UUID, Map<UUID, List<String>>> nametags = new ConcurrentHashMap<>();
    private final Map<UUID, LCPacketTeammates> teammates = new ConcurrentHashMap<>();
    private final Map<UUID, Map<String, LCCooldown>> cooldowns = new ConcurrentHashMap<>();

    public static LunarClientAPI getInstance() {
        return INSTANCE;
    }

    /** Marks a player as running Lunar Client (a test's stand-in for the client's handshake). */
    public void setRunningLunarClient(UUID uuid, boolean runningLunarClient) {
        if (runningLunarClient) running.add(uuid);
        else running.remove(uuid);
    }

    public boolean isRunningLunarClient(Player player) {
        return isRunningLunarClient(player.getUniqueId());
    }

    public boolean isRunningLunarClient(UUID uuid) {
        return running.contains(uuid);
    }

    public void giveAllStaffModules(Player player) {
        staffModules.put(player.getUniqueId(), EnumSet.allOf(StaffModule.class));
    }

    public void setStaffModuleState(Player player, StaffModule module, boolean state) {
        Set<StaffModule> modules = staffModules.computeIfAbsent(player.getUniqueId(), uuid -> EnumSet.noneOf(StaffModule.class));
        if (state) modules.add(module);
        else modules.remove(module);
    }

    public Set<StaffModule> getStaffModules(UUID uuid) {
        return staffModules.getOrDefault(uuid, EnumSet.noneOf(StaffModule.class));
    }

    /** Shows the lines above target's head to viewer. */
    public void overrideNametag(Player target, List<String> nametag, Player viewer) {
        nametags.computeIfAbsent(viewer.getUniqueId(), uuid -> new ConcurrentHashMap<>()).put(target.getUniqueId(), List.copyOf(nametag));
    }

    public List<String> getNametag(UUID viewer, UUID target) {
        return nametags.getOrDefault(viewer, Map.of()).get(target);
    }

    public void sendTeammates(Player player, LCPacketTeammates packet) {
        // Only each player's latest packet is kept; nothing is sent to a client, even one running
        // Lunar Client.
        teammates.put(player.getUniqueId(), packet);
    }

    public LCPacketTeammates getTeammates(UUID uuid) {
        return teammates.get(uuid);
    }

    public void sendCooldown(Player player, LCCooldown cooldown) {
        cooldowns.computeIfAbsent(player.getUniqueId(), uuid -> new ConcurrentHashMap<>()).put(cooldown.getName(), cooldown);
    }

    public void clearCooldown(Player player, LCCooldown cooldown) {
        // Nothing is sent here either: the cooldown recorded under that name is dropped, and a
        // player with none recorded is left untouched.
        cooldowns.getOrDefault(player.getUniqueId(), new ConcurrentHashMap<>()).remove(cooldown.getName());
    }
}
