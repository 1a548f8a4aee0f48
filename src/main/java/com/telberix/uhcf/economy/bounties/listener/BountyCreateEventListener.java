/*
 * Announces a new bounty to every player in two lines: first who placed it on whom and for how
 * much, then a line naming the victim and the amount again.
 */
package com.telberix.uhcf.economy.bounties.listener;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.bounties.event.BountyCreateEvent;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.PlayerUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class BountyCreateEventListener implements Listener {

    @EventHandler
    public void onBountyCreated(BountyCreateEvent event) {
        Player bountyPlacer = event.getBountyPlacer();
        Player victim = event.getVictim();
        int bountyAmount = event.getBountyAmount();
        // replaceAll reads each placeholder as a regular expression and the name or amount as a
        // replacement pattern. The angle-bracket placeholders have no special regex meaning, so
        // they match literally. The chain applies only to the message constant, not the prefix.
        String bountyCreated = Language.BOUNTY_COMMAND_PREFIX+Language.BOUNTIES_MESSAGES_BOUNTY_CREATED_MAIN
                .replace("<bountySetter>", bountyPlacer.getName()+"")
                .replaceAll("<victim>", victim.getName()+"")
                .replaceAll("<bountyAmount>", bountyAmount+"");
        String bountyKill = Language.BOUNTY_COMMAND_PREFIX+Language.BOUNTIES_MESSAGES_BOUNTY_CREATED_SECOND
                .replaceAll("<victim>", victim.getName()+"")
                .replaceAll("<bountyAmount>", bountyAmount+"");
        PlayerUtil.sendMessageToAllPlayer(Color.translate(bountyCreated));
        PlayerUtil.sendMessageToAllPlayer(Color.translate(bountyKill));
    }
}
