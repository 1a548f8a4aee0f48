/*
 * Replaces the fixed KOTH tokens in a message with the running KOTH's name, time left and capper.
 */
package com.telberix.uhcf.games;

import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.games.koth.RunningKoth;

import org.bukkit.entity.Player;

/**
 * Fills the placeholders of game messages.
 */
public class Placeholder {

    /**
     * KOTH lines: <koth> the coloured name, <time> the cap time left, <player> the capper's name,
     * <faction> the capper's faction name (the capper's name without a faction). With nobody
     * capping, <player> and <faction> become empty.
     */
    public static class RunningKothReplacer {

        public static String parse(RunningKoth koth, String text) {
            Capzone capzone = koth.getCapzone();
            Player capper = capzone.getCapper();
            // A listed capper who is not online counts as nobody, because getCapper gives null in
            // that case.
            String capperName = capper == null ? "" : capper.getName();
            PlayerFaction capperFaction = capper == null ? null : FactionsManager.getInstance().getPlayerFaction(capper);

            return text.replace("<koth>", koth.getKothData().getColoredName())
                    .replace("<time>", capzone.getTimeLeft())
                    .replace("<player>", capperName)
                    .replace("<faction>", capperFaction == null ? capperName : capperFaction.getName());
        }
    }
}
