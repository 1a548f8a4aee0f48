/*
 * Opens ender chest storage through the storage manager. With no argument the sender gets their
 * own storage. Holders of the admin permission can name any player found among the server's
 * offline player records. Combat-tagged players are refused first when the config flag enables
 * that rule, and both paths report a missing player if openStorageAsync throws
 * IllegalArgumentException.
 */
package com.telberix.uhcf.commands.rank;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;
import com.telberix.uhcf.timer.TimerManager;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnderchestCommand extends BaseCommand {

    public EnderchestCommand() {
        super("enderchest", Collections.singletonList("ec"), Language.COMMAND_PERMISSION_PREFIX + "donor.enderchest", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!checkConsoleSender(sender)) return;
        checkDonorPermission(sender, getPermission());

        Player player = ((Player) sender);
        // Refusal needs both the config flag and an active combat tag; with the flag off, tagged
        // players can still open storage.
        if (Config.COMBAT_TAG_DISABLE_ENDERCHESTS && TimerManager.getInstance().getCombatTagTimer().isActive(player)) {
            player.sendMessage(Language.PREFIX + Language.COMBAT_TAG_ENDERCHEST_DENY);
            return;
        }

        if (args.length == 0) {
            try {
                // With no arguments the sender is both the viewer and the owner of the opened
                // storage.
                UHCF.getInstance().getStorageManager().openStorageAsync(StorageType.ENDER_CHEST, player, player.getUniqueId());
            } catch (IllegalArgumentException e) {
                // The message names the sender because here the sender is the owner.
                sender.sendMessage(Language.PREFIX + Language.COMMANDS_PLAYER_NOT_ONLINE.replace("<player>", player.getName()));
            }
            return;
        }

        // Any argument leads here, and the lookup continues only if checkPermission returns true
        // for the admin node.
        if (checkPermission(sender, Language.COMMAND_PERMISSION_PREFIX + "admin")) {

            Bukkit.getPlayer(args[0]);
            OfflinePlayer offlineTarget = null;
            // Compares every offline record's name case-insensitively without breaking out, so
            // when several records match, the last one iterated is used.
            for(OfflinePlayer offTarget : Bukkit.getOfflinePlayers()){
                if(offTarget.getName().equalsIgnoreCase(args[0])){
                    offlineTarget = offTarget;
                }
            }

            // Still null here means no record matched the typed name.
            if(offlineTarget == null){
                sender.sendMessage(Language.PREFIX + Language.COMMANDS_PLAYER_NOT_ONLINE.replace("<player>", args[0]));
                return;
            }

            try {
                // The sender views the target's storage, identified by the target's UUID.
                UHCF.getInstance().getStorageManager().openStorageAsync(StorageType.ENDER_CHEST, player, offlineTarget.getUniqueId());
            } catch (IllegalArgumentException e) {
                sender.sendMessage(Language.PREFIX +  Language.COMMANDS_PLAYER_NOT_ONLINE.replace("<player>", args[0]));
            }
        }
    }

}
