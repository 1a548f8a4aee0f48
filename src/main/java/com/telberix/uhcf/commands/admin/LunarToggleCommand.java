/*
 * Admin command that gives the sender every Lunar Client staff module and switches on X-ray, bunny
 * hop and name tags; it only enables them, never turning any off.
 */
package com.telberix.uhcf.commands.admin;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.object.StaffModule;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LunarToggleCommand extends BaseCommand {

    public LunarToggleCommand() {
        super("lunartoggle", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast assumes a player sender.
        Player player = (Player) sender;

        // Senders not running the client are left as they are, with no reply.
        if (!LunarClientAPI.getInstance().isRunningLunarClient(player)) {
            return;
        }

        LunarClientAPI.getInstance().giveAllStaffModules(player);
        LunarClientAPI.getInstance().setStaffModuleState(player, StaffModule.XRAY, true);
        LunarClientAPI.getInstance().setStaffModuleState(player, StaffModule.BUNNY_HOP, true);
        LunarClientAPI.getInstance().setStaffModuleState(player, StaffModule.NAME_TAGS, true);

    }
}
