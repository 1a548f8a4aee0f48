/*
 * Lets a player whose LuckPerms primary group is the "custom" group start a name color change
 * through the prefix manager. Other players get no reply, and senders that are not players get an
 * error message.
 */
package com.telberix.uhcf.data.userdata.prefix.command;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NameColorCommand extends BaseCommand {
    public NameColorCommand() {
        super("namecolor", Language.COMMAND_PERMISSION_PREFIX + "prefix", true);
    }

    private final String prefix = "" + ChatColor.RED + "Prefix" + ChatColor.DARK_GRAY + " » ";

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            LuckPerms api = LuckPermsProvider.get();
            User user = api.getUserManager().getUser(p.getUniqueId());
            // A user not loaded in LuckPerms' cache ends the command silently.
            if (user == null)
                return;

            Group group = api.getGroupManager().getGroup(user.getPrimaryGroup());
            Group custom = api.getGroupManager().getGroup("custom");

            // The groups are compared by reference with !=, so this passes only when both lookups
            // return the same Group object. A mismatch returns with no message, unlike in
            // PrefixCommand.
            if (group != custom)
                return;

            UHCF.getInstance().getPrefixManager().setChangeNameColor(p);
        } else {
            sender.sendMessage(prefix + ChatColor.WHITE + "This command only works for players.");
        }
    }
}
