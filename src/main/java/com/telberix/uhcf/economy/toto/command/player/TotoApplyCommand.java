/*
 * Lets a faction leader enter their faction into the toto, but only while no KoTH is running.
 */
package com.telberix.uhcf.economy.toto.command.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotoApplyCommand extends SubCommand {
    public TotoApplyCommand() {
        super("apply", Collections.singletonList("join"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(!(args.length == 0)){
            return;
        }

        Player player = (Player) sender;
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        // Players without a faction and members who are not the leader are both refused, and
        // leadership is compared by UUID.
        if(playerFaction == null || !(playerFaction.getLeader().getUuid().equals(player.getUniqueId()))){
            player.sendMessage(Color.translate("&e&lToTo &8» &cOnly leader(s) can apply their faction for &eToTo&c."));
            return;
        }

        // Applications close as soon as the KoTH manager reports any running KoTH, which is the
        // same cut-off the bet command uses.
        if(!UHCF.getInstance().getKothManager().getRunningKoths().isEmpty()){
            player.sendMessage(Color.translate("&e&lToTo &8» &cYou can't apply, the KoTH already started."));
            return;
        }

        // The controller both adds the faction and reports whether it was new, and a false result
        // is treated as an existing application, so applying twice changes nothing.
        if(!(TotoController.getInstance().addFactionToToData(playerFaction))){
            player.sendMessage(Color.translate("&e&lToTo &8» &fYour faction &calready applied &ffor &eToTo&f."));
            return;
        }

        player.sendMessage(Color.translate("&e&lToTo &8» &aYou have succesfully applied your faction for &eToTo&a."));
    }

}
