/*
 * Broadcasts a bounty change to every player as two lines built from language templates. The first
 * names the changer, the victim and the previous amount; the second gives the new amount.
 */
package com.telberix.uhcf.economy.bounties.listener;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.bounties.BountyController;
import com.telberix.uhcf.economy.bounties.event.BountyChangedEvent;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.PlayerUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class BountyChangedEventListener implements Listener {

    private final BountyController controller = BountyController.getInstance();

    @EventHandler
    public void onBountyChanged(BountyChangedEvent event) {
        Player victim = event.getVictim();
        Player bountyChanger = event.getChanger();
        int oldBountyAmount = event.getOldBountyAmount();
        int finalBountyAmount = event.getFinalBountyAmount();
        // The replace chain binds to the message constant and not to the prefix, because a method
        // call binds tighter than +. Placeholders written in the prefix are left as they are.
        String bountyModified = Language.BOUNTY_COMMAND_PREFIX+Language.BOUNTIES_MESSAGES_BOUNTY_CHANGED_MAIN
                .replace("<bountyChanger>", bountyChanger.getName()+"")
                .replace("<victim>", victim.getName()+"")
                .replace("<bountyAmount>", oldBountyAmount+"");
        String newAmountMessage = Language.BOUNTY_COMMAND_PREFIX+Language.BOUNTIES_MESSAGES_BOUNTY_CHANGED_SECOND
                .replace("<newBountyAmount>", finalBountyAmount+"");
        // The line naming the changer is sent before the new-amount line, so players read them in
        // that order.
        PlayerUtil.sendMessageToAllPlayer(Color.translate(bountyModified));
        PlayerUtil.sendMessageToAllPlayer(Color.translate(newAmountMessage));
    }
}
