/*
 * Reports play time: the sender's own with no arguments, otherwise that of the online player named
 * by the first argument. Both paths take the stored play time from the player's Userdata and
 * format it with UserdataManager.convertPlaytime. The result fills the <time> and <player>
 * placeholders of the configured message.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlaytimeCommand extends BaseCommand {

    public PlaytimeCommand() {
        super("playtime");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0){
            Player player = (Player) sender;
            Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);

            sender.sendMessage(Language.PREFIX + Language.PLAYTIME_COMMAND_MESSAGE
                    .replace("<time>", UHCF.getInstance().getUserdataManager().convertPlaytime(userdata.getPlayerPlayTime()))
                    .replace("<player>", player.getName()));
            return;
        }

        // Bukkit.getPlayer matches online players only, so an offline name yields null and
        // checkPlayer deals with it. A false result ends the command.
        Player target = Bukkit.getPlayer(args[0]);

        if (!checkPlayer(sender, target, args[0])){
            return;
        }

        Userdata data = UHCF.getInstance().getUserdataManager().getUserdata(target);

        sender.sendMessage(Language.PREFIX + Language.PLAYTIME_COMMAND_MESSAGE
                .replace("<time>", UHCF.getInstance().getUserdataManager().convertPlaytime(data.getPlayerPlayTime()))
                .replace("<player>", target.getName()));
    }
}
