/*
 * Adds a player to the sender's faction perm invite list, optionally with a role, and logs the
 * action. The sender must be in a faction and be at least captain. The target name is then
 * resolved to both an online and an offline player, and a name already on the list is rejected.
 * Giving a role also needs co-leader rank, and the role must be below the sender's own. After the
 * PermInvite is stored on the PlayerFaction, an activity entry naming sender and target is written
 * to the faction logs under the faction's id.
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
 * Command file for the perm invite command.
 */
public class PermInviteCommand extends SubCommand {

    public PermInviteCommand() {
        super("pinvite", Arrays.asList("perminvite", "pinv", "padd","permadd"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // A sender that is not a Player, such as the console, makes this cast throw
        // ClassCastException.
        final Player player = (Player)sender;
        final PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        if (playerFaction == null) {
            player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
            return;
        }
        // Captain is the minimum rank for every path below; the two-argument form raises it
        // further to co-leader.
        if (!playerFaction.getMember(player).getRole().isAtLeast(Role.CAPTAIN)) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cYou need to be a captain or higher!"));
            return;
        }

        if (args.length == 0) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&fUsage:"));
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&f* &b/f pinvite <name> &for &b/f pinvite <name> <role>"));
            return;
        }

        final String targetName = args[0];
        // Both lookups are kept because they serve different steps: the online Player is used only
        // for a role invite whose target is online, while the offline player supplies the name for
        // the duplicate check, the plain invite and the log entry.
        final Player targetPlayer = Bukkit.getPlayer(targetName);
        final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(targetName);

        if (offlinePlayer == null && targetPlayer == null) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cThe player <name> has never joined the server!".replace("<name>", targetName)));
            return;
        }

        // Duplicates are found with case-sensitive equals between each stored player name and the
        // offline player's resolved name, not the typed argument.
        if (playerFaction.getPermInvites().stream().anyMatch(permInvite -> permInvite.getPlayerName().equals(offlinePlayer.getName()))) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cThe player <name> is already in the list of perm-invites!".replace("<name>", targetName)));
            return;
        }

        // With only a name, the single-argument PermInvite constructor is used, so the role is
        // whatever that constructor assigns.
        if (args.length == 1) {
            if(offlinePlayer == null){
                player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cThe player <name> has never joined the server!".replace("<name>", targetName)));
                return;
            }
            final PermInvite permInvite = new PermInvite(offlinePlayer);

            playerFaction.addPermInvite(permInvite);
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&bYou've succesfully added &b<name> &bto the perm-invites!".replace("<name>", targetName)));
        } else if (args.length == 2) {
            // Choosing a role needs co-leader or higher, so a captain can add plain invites but
            // not role invites.
            if(!playerFaction.getMember(player).getRole().isAtLeast(Role.CO_LEADER)){
                player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cYou need to be a co leader or higher!"));
                return;
            }

            final String roleUsage = args[1];
            final Role targetRole = Role.getByName(roleUsage);

            // The requested role must be strictly below the sender's own: a co-leader asking for
            // co-leader or leader is refused but may give captain, and a leader may give
            // co-leader.
            if(playerFaction.getMember(player.getUniqueId()).getRole() == Role.CAPTAIN && targetRole.isAtLeast(Role.CAPTAIN)
                    || playerFaction.getMember(player.getUniqueId()).getRole() == Role.CO_LEADER && targetRole.isAtLeast(Role.CO_LEADER)
                    || playerFaction.getMember(player.getUniqueId()).getRole() == Role.LEADER && targetRole.isAtLeast(Role.LEADER)){
                player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cYou can't invite someone with the same or a higher rank as you."));
                return;
            }

            // Offline targets have no Player instance, so fall back to the offline player.
            PermInvite permInvite = new PermInvite(offlinePlayer,targetRole);

            // An online target replaces the invite built from the offline player with one built
            // from the live Player, keeping the same role.
            if(targetPlayer != null && targetPlayer.isOnline()){
                permInvite = new PermInvite(targetPlayer,targetRole);
            }

            playerFaction.addPermInvite(permInvite);
            // The confirmation shows the role name upper-cased before the typed name.
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&bYou've succesfully added &b<role> <name> &bto the perm-invites!".replace("<name>", targetName).replace("<role>", targetRole.getName().toUpperCase())));
        }

        // This runs after either branch. <member> is filled with the sender's name and <target>
        // with the resolved offline name rather than the typed text.
        ActivityType factionActivityType = ActivityType.FACTION_PERM_INVITE_PLAYER;
        String message = factionActivityType.getMessage()
                .replace("<member>", player.getName())
                .replace("<target>", offlinePlayer.getName());
        FactionLogsController factionLogsController = FactionLogsController.getInstance();
        factionLogsController.addFactionLog(playerFaction.getId(), factionActivityType, message);
    }
}
