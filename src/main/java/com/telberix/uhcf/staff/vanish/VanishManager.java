/*
 * Holds two concurrent sets of UUIDs, exposed through Lombok getters and changed directly by
 * VanishController: players who are vanished, and players hiding staff from themselves.
 */
package com.telberix.uhcf.staff.vanish;

import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Holds the vanish and hide-staff state that VanishController changes.
 */
@Getter
public class VanishManager implements ManagerEnabler {

    private final Set<UUID> vanishedPlayers = ConcurrentHashMap.newKeySet();
    private final Set<UUID> hidingStaffPlayers = ConcurrentHashMap.newKeySet();

    /**
     * Shows every vanished player again before the state is dropped.
     */
    @Override
    public void disable() {
        // Offline UUIDs are skipped because Bukkit.getPlayer gives null for them. Hides made
        // through hide-staff are not reversed here.
        for (UUID uuid : vanishedPlayers) {
            Player vanished = Bukkit.getPlayer(uuid);
            if (vanished != null) Bukkit.getOnlinePlayers().forEach(player -> player.showPlayer(vanished));
        }
        vanishedPlayers.clear();
        hidingStaffPlayers.clear();
    }

    public boolean isVanished(Player player) {
        return vanishedPlayers.contains(player.getUniqueId());
    }
}
