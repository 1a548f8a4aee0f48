/*
 * Turns the player's pending bet from the placing-bet queue into a recorded bet on the chosen
 * faction. It expects /toto bet to have queued a TempTotoData first, and the queue entry is
 * removed in both the refusal and the success paths below.
 */
package com.telberix.uhcf.economy.toto.command.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.economy.toto.TempTotoData;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.economy.toto.TotoData;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotoConfirmBetCommand extends SubCommand {
    private final TotoController totoController;

    public TotoConfirmBetCommand() {
        super("confirmbet", Collections.singletonList("confirmbed"));
        totoController = TotoController.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        if(!(args.length == 0)){
            player.sendMessage(Color.translate("&e&lToTo &8» &eUsage: &f/toto confirmbet"));
            return;
        }

        TotoData totoData = totoController.getTotoDataByPlayerBet(player);

        // A player who already holds a confirmed bet gets no reply, and the pending entry is left
        // as it is.
        if(totoData != null){
            return;
        }

        // Both a failed queue membership test and a null TempTotoData lead to the same expired
        // message.
        if(!(totoController.isBettingByPlayer(player))){
            player.sendMessage(Color.translate("&e&lToTo &8» &cOld bet has been expired. Place one with /toto bet"));
            return;
        }

        TempTotoData tempTotoData = totoController.getTempTotoData(player);
        if(tempTotoData == null){
            player.sendMessage(Color.translate("&e&lToTo &8» &cOld bet has been expired. Place one with /toto bet"));
            return;
        }

        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
        // Own-faction is checked again because the player may have joined the target faction
        // between bet and confirm, and the entry is then dropped with the third flag set.
        if(playerFaction != null && playerFaction == tempTotoData.getBetFaction()){
            player.sendMessage(Color.translate("&e&lToTo &8» &cYou can't bet on your own faction!"));
            totoController.removeFromPlacingBetQueue(player, false, true);
            return;
        }

        player.sendMessage(Color.translate("&e&lToTo &8» &aSuccesfully placed your bet of $<amount> on <name>!".replace("<amount>", tempTotoData.getBetAmount() + "").replace("<name>", tempTotoData.getBetFaction().getName())));
        // The bet is recorded before the queue entry is removed, and the removal passes both flags
        // as false.
        totoController.addBetToFactionData(tempTotoData.getBetFaction(), player, tempTotoData.getBetAmount());
        totoController.removeFromPlacingBetQueue(player, false, false);
    }
}
