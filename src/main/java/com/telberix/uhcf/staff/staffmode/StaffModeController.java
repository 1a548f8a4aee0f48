/*
 * Tracks staff-mode membership as a concurrent set of UUIDs and exposes the most recently
 * constructed controller statically. isInStaffModeOrVanished combines this set with
 * VanishManager's vanish state. randomTeleport sends a staff member to another online player
 * chosen at random.
 */
package com.telberix.uhcf.staff.staffmode;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Holds which staff members are in staff mode. Read from async tasks too, hence a concurrent set.
 */
public class StaffModeController implements ManagerEnabler {

    /**
     * Each constructor call overwrites this, so it points at the latest controller, and it is null
     * before the first one.
     */
    @Getter private static StaffModeController instance;

    private final Set<UUID> staffModePlayers = ConcurrentHashMap.newKeySet();

    public StaffModeController() {
        instance = this;
    }

    @Override
    public void disable() {
        // Only the membership is dropped; players are not otherwise changed here.
        staffModePlayers.clear();
    }

    public boolean isInStaffMode(Player player) {
        return staffModePlayers.contains(player.getUniqueId());
    }

    public boolean isInStaffModeOrVanished(Player player) {
        return isInStaffMode(player) || UHCF.getInstance().getVanishManager().isVanished(player);
    }

    /**
     * Teleports the staff member to a random other online player.
     */
    public void randomTeleport(Player player) {
        // Players are compared by reference, so the caller is excluded; with only the caller
        // online the list is empty.
        List<Player> others = Bukkit.getOnlinePlayers().stream().filter(other -> other != player).collect(Collectors.toList());
        if (others.isEmpty()) {
            player.sendMessage(Color.translate("&cStaff &8» &fThere is &cnobody &fto teleport to&f!"));
            return;
        }

        // nextInt(size) picks an index from 0 to size - 1, so with three others the index is 0, 1
        // or 2.
        Player target = others.get(ThreadLocalRandom.current().nextInt(others.size()));
        player.teleport(target);
        player.sendMessage(Color.translate("&cStaff &8» &fTeleported to &c<player>&f.").replace("<player>", target.getName()));
    }
}
