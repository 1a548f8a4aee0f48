/*
 * Drives the bounty lifecycle: placing a new bounty, raising an existing one, and paying it out to
 * the killer. Bounty records live in the map owned by BountyManager, keyed by the victim's UUID.
 * This controller writes into that map, credits money through EconomyManager and updates
 * per-player stats through UserdataManager. The constructor reads those managers from the UHCF
 * instance, so they must already exist when it runs, and it publishes itself as the static
 * instance that the commands use.
 */
package com.telberix.uhcf.economy.bounties;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.economy.EconomyManager;
import com.telberix.uhcf.economy.bounties.event.BountyChangedEvent;
import com.telberix.uhcf.economy.bounties.event.BountyCreateEvent;
import com.telberix.uhcf.economy.bounties.listener.BountyChangedEventListener;
import com.telberix.uhcf.economy.bounties.listener.BountyCreateEventListener;
import com.telberix.uhcf.economy.bounties.listener.BountyDeathEventListener;
import com.telberix.uhcf.economy.bounties.object.Bounty;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class BountyController implements Listener, ManagerEnabler {

    private static BountyController instance;
    private final BountyManager bountyManager;
    private final EconomyManager economyManager;
    private final UserdataManager userdataManager;

    public BountyController() {
        instance = this;

        this.bountyManager = UHCF.getInstance().getBountyManager();
        this.economyManager = UHCF.getInstance().getEconomyManager();
        this.userdataManager = UHCF.getInstance().getUserdataManager();

        // Registers this object and the three bounty listeners with Bukkit's plugin manager under
        // the UHCF plugin, so bounty create, change and death events reach them.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new BountyChangedEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new BountyCreateEventListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new BountyDeathEventListener(), UHCF.getInstance());
    }

    /**
     * Stores a new bounty under the victim's UUID, replacing any existing entry for that UUID,
     * then records the amount in the placer's highest-bounty-placed stat. BountyCommand checks
     * playerHasBounty and removes the placer's money before calling this.
     */
    public void createBounty(Player victim, Player bountyPlacer, int bountyAmount) {
        Bounty bounty = new Bounty(victim.getUniqueId(), victim.getName(), bountyAmount);
        bountyManager.getBounties().put(victim.getUniqueId(), bounty);

        BountyCreateEvent event = new BountyCreateEvent(bountyPlacer, victim, bountyAmount);
        // Only the placer's stat update depends on this check; the bounty was already put into the
        // map above.
        if (event.isCanceled()) return;

        Userdata userdata = userdataManager.getUserdata(bountyPlacer);
        userdata.changeHighestBountyPlaced(bountyAmount);
    }

    /**
     * Adds amount to the victim's existing bounty in place; for example, a bounty of 5000 raised
     * by 2000 becomes 7000. The victim must already have a bounty, since getCurrentBounty returns
     * null otherwise. The stat update receives the added amount, not the new total.
     */
    public void changeCurrentBounty(Player victim, Player bountyChanger, int amount) {
        Bounty bounty = getCurrentBounty(victim);
        int oldBountyAmount = bounty.getBountyAmount();
        int finalBountyAmount = getNewBountyAmount(oldBountyAmount, amount);
        bounty.setBountyAmount(finalBountyAmount);

        BountyChangedEvent event = new BountyChangedEvent(victim, bountyChanger, oldBountyAmount, finalBountyAmount);
        if (event.isCanceled()) return;

        Userdata userdata = userdataManager.getUserdata(bountyChanger);
        userdata.changeHighestBountyPlaced(amount);
    }

    /**
     * Pays the victim's whole bounty to the killer. It broadcasts a message to all players,
     * deposits the amount, removes the entry and updates the killer's claimed stats. The victim
     * must have a bounty, because the amount is read from getCurrentBounty's result.
     */
    public void receiveBounty(Player victim, Player killer) {
        Bounty bounty = getCurrentBounty(victim);
        int bountyAmount = bounty.getBountyAmount();

        // The placeholders are replaced in the language message before the prefix is prepended,
        // and colour codes are translated when the text is sent.
        String broadcast = Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_MESSAGES_BOUNTY_RECEIVED_ON_DEATH
                .replace("<killer>", killer.getName() + "")
                .replace("<victim>", victim.getName() + "")
                .replace("<amount>", bountyAmount + "");
        PlayerUtil.sendMessageToAllPlayer(Color.translate(broadcast));

        economyManager.depositBalance(killer, bountyAmount);
        // After removal, playerHasBounty returns false for this victim until a new bounty is
        // created.
        bountyManager.getBounties().remove(victim.getUniqueId());

        Userdata userdata = userdataManager.getUserdata(killer);
        userdata.changeHighestBountyClaimed(bountyAmount);
        userdata.addBountyClaimed();
    }

    /**
     * Plain int sum; BountyCommand rejects amounts whose sum would pass Integer.MAX_VALUE before a
     * change reaches this.
     */
    private int getNewBountyAmount(int oldAmount, int newAmount) {
        return (oldAmount + newAmount);
    }

    /**
     * Scans every stored bounty for a matching UUID and returns null when none matches. Because
     * the map is keyed by that same UUID, the result matches a direct key lookup.
     */
    public Bounty getCurrentBounty(Player victim) {
        return bountyManager.getBounties().values().stream()
                .filter(bounty -> bounty.getPlayerUuid().equals(victim.getUniqueId()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Uses a key lookup on the same UUID that createBounty uses as the map key.
     */
    public boolean playerHasBounty(Player victim) {
        return bountyManager.getBounties().containsKey(victim.getUniqueId());
    }

    public boolean isBountyListEmpty() {
        return bountyManager.getBounties().isEmpty();
    }

    public static BountyController getInstance() {
        return instance;
    }

    public BountyManager getBountyManager() {
        return bountyManager;
    }

    public EconomyManager getEconomyManager() {
        return economyManager;
    }

    public UserdataManager getUserdataManager() {
        return userdataManager;
    }
}
