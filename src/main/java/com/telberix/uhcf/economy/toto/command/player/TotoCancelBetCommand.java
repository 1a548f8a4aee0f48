/*
 * Withdraws the player's confirmed toto bet while no KoTH is running, after telling them the
 * amount and faction.
 */
package com.telberix.uhcf.economy.toto.command.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.economy.toto.TotoData;
import com.telberix.uhcf.games.koth.RunningKoth;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotoCancelBetCommand extends SubCommand {
    public TotoCancelBetCommand() {
        super("cancelbet", Collections.singletonList("cancelbed"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        Player player = (Player) sender;
        // Zero, two or three arguments are accepted and their contents are ignored, while one
        // argument or four or more get the usage message.
        if(!(args.length == 0 || args.length == 2 || args.length == 3)){
            player.sendMessage(Color.translate("&e&lToTo &8» &eUsage: &f/toto cancelbet"));
            return;
        }

        TotoData totoData = TotoController.getInstance().getTotoDataByPlayerBet(player);

        if(totoData == null){
            player.sendMessage(Color.translate("&e&lToTo &8» &cYou have no bet(s) to cancel!"));
            return;
        }

        // Only the first running KoTH is fetched, and only to test whether any exists.
        RunningKoth runningKoth = UHCF.getInstance().getKothManager().getRunningKoths().isEmpty() ? null : UHCF.getInstance().getKothManager().getRunningKoths().get(0);

        if(runningKoth != null){
            player.sendMessage(Color.translate("&e&lToTo &8» &cYou cancel your bet, the KoTH already started."));
            return;
        }

        // The message is built from the TotoData before cancelBetFromPlayer is called, so it
        // reports the bet as it stood; the call's boolean result does not change what happens
        // next.
        player.sendMessage(Color.translate("&e&lToTo &8» &6Succesfully canceled your bet of <amount> on <name>!".replace("<amount>", totoData.getPlayerTotoBet(player.getUniqueId()) + "").replace("<name>", totoData.getPlayerFaction().getName())));
        if(TotoController.getInstance().cancelBetFromPlayer(player)){
            return;
        }
    }
}
