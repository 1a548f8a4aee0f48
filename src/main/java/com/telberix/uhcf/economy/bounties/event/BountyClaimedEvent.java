/*
 * Bundles a claimed Bounty with the victim and the killer, and hands itself to the plugin manager
 * from its constructor, so building the object fires the event.
 */
package com.telberix.uhcf.economy.bounties.event;

import com.telberix.uhcf.economy.bounties.object.Bounty;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BountyClaimedEvent extends BountyEvent implements Cancellable {

    private final Bounty bounty;
    private final Player victim, killer;
    private boolean canceled;

    public BountyClaimedEvent(Bounty bounty, Player victim, Player killer) {
        this.bounty = bounty;
        this.victim = victim;
        this.killer = killer;
        // Runs after all three fields are set, so listeners calling getBounty, getVictim or
        // getKiller during dispatch see the passed values.
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void setCancelled(boolean b) {

    }

    public Bounty getBounty() {
        return bounty;
    }

    public Player getVictim() {
        return victim;
    }

    public Player getKiller() {
        return killer;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
