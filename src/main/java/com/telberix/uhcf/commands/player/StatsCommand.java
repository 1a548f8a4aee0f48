/*
 * Shows statistics for the sender or, given one name, for another player, online or offline.
 * Display is handed to UserdataManager. Online players use their Userdata from getUserdata, and
 * offline players use data fetched with getOfflineUserdata. A missing record is answered with a
 * never-joined message.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand extends BaseCommand {

    /**
     * Taken from the plugin instance when the command is constructed, so the command must be
     * created after the userdata manager exists.
     */
    private final UserdataManager userdataManager = UHCF.getInstance().getUserdataManager();

    public StatsCommand() {
        super("stats",  true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        // Any argument count other than one, including two or more, falls back to the sender's own
        // statistics.
        if (args.length == 1) {

            String arg = args[0];
            showPlayerStatistics(player, arg);
        }
        else {
            Userdata userdata = userdataManager.getUserdata(player);

            userdataManager.showOnlinePlayerStatistics(player, userdata);
        }
    }


    private void showPlayerStatistics(Player player, String arg) {
        OfflinePlayer offlineTarget = Bukkit.getOfflinePlayer(arg);
        if (offlineTarget == null) return;

        // The online check picks the data source: offline players need a stored record loaded,
        // while online players are looked up through getUserdata.
        if (!offlineTarget.isOnline()) {
            Userdata offlineUserdata = userdataManager.getOfflineUserdata(offlineTarget);

            if (offlineUserdata == null) {
                player.sendMessage(Color.translate("&bStats &8» &4<name> chas never joined the server before..".replace("<name>", arg)));
                return;
            }

            userdataManager.showOfflinePlayerStatistics(player, offlineUserdata);
        }
        else {
            Player onlineTarget = Bukkit.getPlayer(arg);
            if (onlineTarget == null) return;

            Userdata onlineUserdata = userdataManager.getUserdata(onlineTarget);
            if (onlineUserdata == null) {
                player.sendMessage(Color.translate("&bStats &8» &4<name> chas never joined the server before..".replace("<name>", arg)));
                return;
            }

            userdataManager.showOnlinePlayerStatistics(player, onlineUserdata);
        }
    }

}
