/*
 * Removes a named player from the sender's faction perm invite list and records a cancel-invite
 * activity log. The sender must be in a faction with at least captain rank. The typed name is
 * resolved to an offline player, and invites are matched by case-sensitive equality between each
 * stored name and that resolved name. The list is searched twice: once to reject a name that is
 * not on it, then again to fetch the PermInvite handed to removePermInvite.
 */
package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.activitylogs.controllers.FactionLogsController;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.customobjects.PermInvite;
import com.telberix.uhcf.factions.enums.Role;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to manage the perm invite removal.
 */
public class PermRemoveInviteCommand extends SubCommand {

    public PermRemoveInviteCommand() {
        super("premove", Arrays.asList("permremove", "premove", "pdel", "pdelete"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        final Player player = (Player)sender;
        final PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        if (playerFaction == null) {
            player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
            return;
        }
        if (!playerFaction.getMember(player).getRole().isAtLeast(Role.CAPTAIN)) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cYou need to be a captain or higher!"));
            return;
        }

        if (args.length == 0) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&fUsage:"));
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&f* &b/f premove <name>"));
            return;
        }

        final String targetName = args[0];
        final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(targetName);

        if (offlinePlayer == null) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cThe player <name> never joined the server!".replace("<name>", targetName)));
            return;
        }

        // The comparison uses offlinePlayer.getName(), the resolved name, not targetName as typed.
        if (playerFaction.getPermInvites().stream().noneMatch(permInvite -> permInvite.getPlayerName().equals(offlinePlayer.getName()))) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cThe player <name> is not in the list!".replace("<name>", targetName)));
            return;
        }

        // Since the noneMatch check just failed, this finds the same first matching invite, so
        // only that one entry is removed even if several share the name.
        final PermInvite permInvite = playerFaction.getPermInvites().stream()
                .filter(permInvitePlayer -> permInvitePlayer.getPlayerName().equals(offlinePlayer.getName()))
                .findFirst()
                .orElse(null);

        playerFaction.removePermInvite(permInvite);
        player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cYou've succesfully removed &b<name> &cfrom the perm-invites!".replace("<name>", targetName)));

        // Here <target> is the name as typed, not the resolved name.
        ActivityType factionActivityType = ActivityType.FACTION_CANCEL_INVITE_PLAYER;
        String message = factionActivityType.getMessage()
                .replace("<member>", player.getName())
                .replace("<target>", targetName);
        FactionLogsController factionLogsController = FactionLogsController.getInstance();
        factionLogsController.addFactionLog(playerFaction.getId(), factionActivityType, message);
    }
}
