/*
 * Carries one change to a player's bounty (the victim, the player who changed it, and the amounts
 * before and after) and dispatches itself to listeners from its constructor, so creating the
 * object is what fires the event. Listeners read it through the getters.
 */
package com.telberix.uhcf.economy.bounties.event;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BountyChangedEvent extends BountyEvent implements Cancellable {

    private final Player victim, changer;
    private final int oldBountyAmount, finalBountyAmount;
    private boolean canceled;

    public BountyChangedEvent(Player victim, Player changer, int oldBountyAmount, int finalBountyAmount) {
        this.victim = victim;
        this.changer = changer;
        this.oldBountyAmount = oldBountyAmount;
        this.finalBountyAmount = finalBountyAmount;
        // The fields are assigned before dispatch because listeners read them during this call.
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void setCancelled(boolean b) {

    }

    public Player getVictim() {
        return victim;
    }

    public Player getChanger() {
        return changer;
    }

    public int getOldBountyAmount() {
        return oldBountyAmount;
    }

    public int getFinalBountyAmount() {
        return finalBountyAmount;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
