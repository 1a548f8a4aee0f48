/*
 * Describes a member about to leave, be kicked or be disbanded out of the faction. Firing itself
 * through Bukkit's plugin manager is the last step of its constructor.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.FactionPlayer;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;

/**
 * Cancellable check before a member leaves, is kicked or loses the faction to a disband.
 * Listeners run inside the constructor, so the caller tests isCancelled right after creating it.
 */
public class PlayerPreLeaveFactionEvent extends FactionEvent implements Cancellable {

    public enum LeaveReason {
        KICK,
        LEAVE,
        DISBAND
    }

    private final FactionPlayer factionPlayer;
    private final LeaveReason reason;
    private boolean cancelled;

    public PlayerPreLeaveFactionEvent(FactionPlayer factionPlayer, LeaveReason reason) {
        this.factionPlayer = factionPlayer;
        this.reason = reason;

        // The fields are assigned before this call, so listeners can read the member and the
        // reason; calling it earlier would hand them nulls.
        Bukkit.getPluginManager().callEvent(this);
    }

    public FactionPlayer getFactionPlayer() {
        return factionPlayer;
    }

    public LeaveReason getReason() {
        return reason;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Any listener may set or clear the flag. The caller reads whatever value is left after the
     * last listener has run.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
