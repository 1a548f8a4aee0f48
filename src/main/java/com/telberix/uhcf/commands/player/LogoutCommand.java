/*
 * Handles /logout by starting the logout timer for the sender and telling them the delay taken
 * from Config.LOGOUT_DELAY. The constructor passes true to BaseCommand, and execute casts the
 * sender to Player without a check of its own.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.LogoutTimer;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Starts the logout countdown, which kicks the player safely when it ends.
 */
public class LogoutCommand extends BaseCommand {

    public LogoutCommand() {
        super("logout", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        LogoutTimer logoutTimer = TimerManager.getInstance().getLogoutTimer();

        // A second /logout while the timer is running is refused and does not restart the timer.
        if (logoutTimer.isActive(player)) {
            player.sendMessage(Language.PREFIX + Color.translate("&cYou are already logging out."));
            return;
        }

        logoutTimer.activate(player);
        player.sendMessage(Language.PREFIX + Color.translate("&fYou will be logged out in &e" + Config.LOGOUT_DELAY + "s&f."));
    }
}
