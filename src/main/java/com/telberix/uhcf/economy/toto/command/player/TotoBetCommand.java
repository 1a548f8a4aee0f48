/*
 * Validates a bet request and parks it as a pending bet that the player must still confirm with
 * confirmbet. The checks run in a fixed order: argument count, target faction, own faction, toto
 * application, amount, balance, KoTH state and existing bet. Only when all of them pass is a
 * TempTotoData handed to the controller's placing-bet queue. The bet is recorded on the faction
 * only by the confirm command.
 */
package com.telberix.uhcf.economy.toto.command.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.economy.toto.TempTotoData;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.economy.toto.TotoData;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.format.ComponentUtil;

import java.util.Collections;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotoBetCommand extends SubCommand {
    /**
     * Looked up once when the command is built, so every execution uses the controller instance
     * that existed at that time.
     */
    private final TotoController totoController;

    public TotoBetCommand() {
        super("bet", Collections.singletonList("bed"));
        totoController = TotoController.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        if(!(args.length == 2)){
            player.sendMessage(Color.translate("&e&lToTo &8» &eUsage: &f/toto bet <player/faction> <amount>"));
            return;
        }

        String playerOrFactionName = args[0];
        // The target is resolved through searchForFaction only, and the player lookup below serves
        // just to choose the error text.
        PlayerFaction targetFaction = FactionsManager.getInstance().searchForFaction(playerOrFactionName);

        if(targetFaction == null){
            // Reached only when no faction matched, and the command stops here either way; the
            // message differs only by whether an OfflinePlayer came back.
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerOrFactionName);

            if(offlinePlayer == null){
                player.sendMessage(Color.translate("&e&lToTo &8» &ePlayer <name> doesn't exists!".replace("<name>", playerOrFactionName)));
                return;
            }

            player.sendMessage(Color.translate("&e&lToTo &8» &eFaction <name> doesn't exists!".replace("<name>", playerOrFactionName)));
            return;
        }

        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
        // Compared by reference, so this relies on the manager returning the same PlayerFaction
        // object for both lookups.
        if(playerFaction != null && playerFaction == targetFaction){
            player.sendMessage(Color.translate("&e&lToTo &8» &cYou can't bet on your own faction!"));
            return;
        }

        if(!(totoController.isFactionGoingToTotoEvent(targetFaction))){
            player.sendMessage(Color.translate("&e&lToTo &8» &cThis faction didn't apply for ToTo!"));
            return;
        }

        int betAmount;
        try {
            // Non-numeric input or a value outside the int range reuses the usage message; for
            // example, "1500" passes, "999" fails the minimum below and "1e3" fails parsing.
            betAmount = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            player.sendMessage(Color.translate("&e&lToTo &8» &eUsage: &f/toto bet <player/faction> <amount>"));
            return;
        }
        if(betAmount < 1000){
            player.sendMessage(Color.translate("&e&lToTo &8» &cMinimum bet is 1000!"));
            return;
        }

        // The balance is only compared here, not reduced, so a player holding exactly the bet
        // amount passes.
        if(UHCF.getInstance().getEconomyManager().getBalance(player) < betAmount){
            player.sendMessage(Color.translate("&e&lToTo &8» &cYou don't have enough money on you!"));
            return;
        }

        if(!UHCF.getInstance().getKothManager().getRunningKoths().isEmpty()){
            player.sendMessage(Color.translate("&e&lToTo &8» &cYou can't bet anymore, the KoTH already started."));
            return;
        }

        // A non-null result means the player already has a confirmed bet, so they are shown it
        // with a clickable line that runs /toto cancelbet instead of placing another.
        TotoData totoData = totoController.getTotoDataByPlayerBet(player);

        if(totoData != null){
            TextComponent alreadyBet = ComponentUtil.createTextComponent("&e&lToTo &8» &cYou already set a bet on an other faction!", "", false, false);
            TextComponent currentBetCancel = ComponentUtil.createTextComponent("&e&lToTo &8» &aCurrent bet: &b<facName> <betAmount> &8(&c&lClick to cancel&8)".replace("<facName>", totoData.getPlayerFaction().getName()).replace("<betAmount>", totoData.getPlayerTotoBet(player.getUniqueId()) + ""), "/toto cancelbet", true, true);
            player.spigot().sendMessage(alreadyBet);
            player.spigot().sendMessage(currentBetCancel);
            return;
        }

        // An unconfirmed pending bet is removed from the queue before the new one is added, so the
        // new request takes its place.
        if(totoController.isBettingByPlayer(player)){
            totoController.removeFromPlacingBetQueue(player, true, false);
        }

        TempTotoData tempTotoData = new TempTotoData(player.getUniqueId(), targetFaction, betAmount);
        totoController.addToPlacingBetQueue(player, tempTotoData);
    }
}
