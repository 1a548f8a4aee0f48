/*
 * Sets a custom chat prefix for the sending player and hands it to the prefix manager as a single
 * word. The sender must be a player whose LuckPerms primary group is the "custom" group. Players
 * outside that group are pointed to the store, and senders that are not players get an error.
 */
package com.telberix.uhcf.data.userdata.prefix.command;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrefixCommand extends BaseCommand {
    public PrefixCommand() {
        super("prefix", Language.COMMAND_PERMISSION_PREFIX + "prefix", true);
    }

    private String prefix = "" + ChatColor.RED + "Prefix" + ChatColor.DARK_GRAY + " » ";

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            LuckPerms api = LuckPermsProvider.get();
            User user = api.getUserManager().getUser(p.getUniqueId());
            if (user == null)
                return;

            Group group = api.getGroupManager().getGroup(user.getPrimaryGroup());
            Group custom = api.getGroupManager().getGroup("custom");

            // The groups are compared by reference, as in NameColorCommand, and a mismatch sends
            // the store message and stops.
            if (group != custom) {
                p.sendMessage(Color.translate("&c&lPrefix &8» &fYou do not have the custom rank, buy a rank in the store: " + Language.STORE_PREFIX));
                return;
            }

            // Arguments are split on spaces, so more than one means the typed prefix had a space
            // in it. For example, "/prefix Big Boss" gives two arguments and the rejection
            // message, while exactly one argument is passed on unchanged.
            if (args.length < 1) {
                sender.sendMessage(prefix + ChatColor.YELLOW + "Usage: " + ChatColor.WHITE + "/prefix (prefix)");
            } else if (args.length == 1) {
                UHCF.getInstance().getPrefixManager().setCustomPrefix(p, args[0]);
            } else {
                sender.sendMessage(prefix + ChatColor.WHITE + "Your prefix cannot have a space in it.");
            }
        } else {
            sender.sendMessage(prefix + ChatColor.WHITE + "This command only works for players.");
        }
    }
}
