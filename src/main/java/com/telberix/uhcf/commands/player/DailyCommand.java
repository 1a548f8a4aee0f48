/*
 * Lets a player open the daily shoot-mobs game, limited by a per-player cooldown kept in the
 * shared cooldown timer under a fixed key. execute asks ShootMobsController whether the player
 * already has a game running. If not, it checks the cooldown, refuses while it is active, and
 * otherwise starts it. In both the running and newly allowed cases it then asks the controller to
 * create the game.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.games.daily.shootmobs.ShootMobsController;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.cooldown.CooldownTimer;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Starts a shoot-mobs game for the sender when the daily cooldown is not active.
 */
public class DailyCommand extends BaseCommand {

    private final CooldownTimer cooldownTimer;
    /**
     * This key separates this command's cooldown from other entries in the shared CooldownTimer,
     * and hasCoolDown and setCooldown must use the same key.
     */
    private final String cooldownKey = "DAILY_COMMAND";

    public DailyCommand() {
        super("daily", true);
        cooldownTimer = TimerManager.getInstance().getCooldownTimer();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player)sender;
        ShootMobsController controller = ShootMobsController.getInstance();

        // A running game answers for itself; only a new game checks and starts the cooldown.
        if (!controller.isDailyGameActive(player)) {
            if (hasCoolDown(player)) {
                player.sendMessage(Color.translate("&eDaily &8» &cYou have already claimed your daily reward."));
                return;
            }
            setCooldown(player);
        }
        controller.createShootMobGame(player);
    }

    private boolean hasCoolDown(Player player) {
        return cooldownTimer.isActive(player, cooldownKey);
    }

    private void setCooldown(Player player) {
        // The cooldown lasts Config.DAILY_COOLDOWN_IN_SECONDS and is given a message telling the
        // player that /daily can be used again.
        cooldownTimer.activate(player, cooldownKey, Config.DAILY_COOLDOWN_IN_SECONDS, Color.translate("&eDaily &8» &fYou can claim your daily key again with &b/daily&f!"));
    }

}
