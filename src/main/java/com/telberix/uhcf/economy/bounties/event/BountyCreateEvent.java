/*
 * Describes a new bounty (the placer, the victim and the amount) and fires itself through the
 * plugin manager at the end of its constructor. The create-event listener turns it into two
 * broadcast lines.
 */
package com.telberix.uhcf.economy.bounties.event;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BountyCreateEvent extends BountyEvent implements Cancellable {

    private final Player bountyPlacer, victim;
    private final int bountyAmount;
    private boolean canceled;

    public BountyCreateEvent(Player bountyPlacer, Player victim, int bountyAmount) {
        this.bountyPlacer = bountyPlacer;
        this.victim = victim;
        this.bountyAmount = bountyAmount;
        // Dispatch comes last so listeners find every field already set.
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void setCancelled(boolean b) {

    }

    public Player getBountyPlacer() {
        return bountyPlacer;
    }

    public Player getVictim() {
        return victim;
    }

    public int getBountyAmount() {
        return bountyAmount;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
