/*
 * Each per-player default passes the call on to the player-less one, so an implementation
 * overrides whichever variant it needs and the other still returns its value. Entries that are
 * never overridden are empty strings.
 */
package com.telberix.uhcf.timer.type;

import com.telberix.uhcf.timer.Timer;

import org.bukkit.entity.Player;

/**
 * A timer the scoreboard shows. Player timers override the per-player entry, system timers the
 * global one; the per-player placeholder is only asked of the SOTW timer.
 */
public interface ScoreboardTimer extends Timer {

    default String getPlaceholder() {
        return "";
    }

    default String getPlaceholder(Player player) {
        return getPlaceholder();
    }

    default String getScoreboardEntry() {
        return "";
    }

    default String getScoreboardEntry(Player player) {
        return getScoreboardEntry();
    }
}
