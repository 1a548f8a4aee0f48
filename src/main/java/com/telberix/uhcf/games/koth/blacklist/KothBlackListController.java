/*
 * Gathers KothBlackList entries and, when startKothBlackListTimer runs, turns each into
 * KothBanTimer activations before emptying the list, so every entry is acted on once.
 */
package com.telberix.uhcf.games.koth.blacklist;

import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.KothBanTimer;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Collects the KOTH winners and hands them the KOTH ban. Built by KothManager.
 */
@Getter
public class KothBlackListController {

    /**
     * Set by each constructor call, so the most recently built controller is the one returned.
     */
    @Getter private static KothBlackListController instance;

    private final List<KothBlackList> kothCappers;

    public KothBlackListController() {
        instance = this;
        this.kothCappers = new ArrayList<>();
    }

    /**
     * Bans the online players of every collected winner, then empties the list.
     */
    public void startKothBlackListTimer() {
        KothBanTimer kothBanTimer = TimerManager.getInstance().getKothBanTimer();

        // Faction entries are checked first, and the return keeps them from reaching the UUID
        // lookup below, where their playerId is null.
        kothCappers.forEach(kothBlackList -> {
            if (kothBlackList.getPlayerFaction() != null) {
                kothBlackList.getPlayerFaction().getOnlinePlayers().forEach(kothBanTimer::activate);
                return;
            }

            // A factionless winner who is offline at this moment is skipped, and after the clear
            // below gets no ban later.
            Player player = Bukkit.getPlayer(kothBlackList.getPlayerId());
            if (player != null) kothBanTimer.activate(player);
        });

        // Cleared after the loop rather than inside it, so forEach never sees the list change
        // while it iterates.
        kothCappers.clear();
    }
}
