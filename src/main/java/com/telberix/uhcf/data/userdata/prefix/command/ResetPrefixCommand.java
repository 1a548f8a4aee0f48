/*
 * Lets a sender holding the admin permission clear the custom prefix of an online player named in
 * the first argument. The target must be loaded in LuckPerms and have "custom" as its primary
 * group. Then both sides are told, the prefix manager resets the prefix, and the use is written to
 * the staff log when a player ran it.
 */
package com.telberix.uhcf.data.userdata.prefix.command;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetPrefixCommand extends BaseCommand {

    public ResetPrefixCommand() {
        super("resetprefix", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Color.translate("&c&lPrefix &8» &fUsage: &b/resetprefix <player>"));
            return;
        }

        // This is null when the console runs the command and is used only for the staff log at the
        // end.
        Player p = sender instanceof Player ? (Player) sender : null;

        // Bukkit.getPlayer finds online players only, so an offline name gets the error message
        // below.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(Color.translate("&c&lPrefix &8» &fYou didn't gave up a player."));
            return;
        }

        LuckPerms api = LuckPermsProvider.get();
        User user = api.getUserManager().getUser(target.getUniqueId());
        if (user == null)
            return;

        Group group = api.getGroupManager().getGroup(user.getPrimaryGroup());
        Group custom = api.getGroupManager().getGroup("custom");

        // The rank check applies to the target, not the sender, and a target outside the custom
        // group stops the reset.
        if (group != custom) {
            sender.sendMessage(Color.translate("&c&lPrefix &8» &fYou do not have the custom rank, buy a rank in the store: " + Language.STORE_PREFIX));
            return;
        }

        sender.sendMessage(Color.translate("&c&lPrefix &8» &fYou've &cresetted &fthe prefix for &b<target>&f.").replace("<target>", target.getName()));
        target.sendMessage(Color.translate("&c&lPrefix &8» &fYour prefix has been resetted, use /prefix to create one!"));

        UHCF.getInstance().getPrefixManager().resetCustomPrefix(target);

        StaffLogsController staffLogsController = StaffLogsController.getInstance();
        // The raw arguments are logged, including the target name as typed; the console is not logged.
        if (p != null)
            staffLogsController.addCommandUsageLog(p, this.getName(), args);
    }
}
