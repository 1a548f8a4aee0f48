/*
 * Runs a per-player home teleport countdown. activate starts it with an explicit delay and a
 * callback that, on expiry, teleports the player to the given location after loading its chunk.
 * The constructor passes 0 as the duration, so callers supply the delay. On expiry the player gets
 * a teleport message, the client cooldown type is HOME, and the scoreboard shows the remaining
 * seconds.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.staff.staffmode.StaffModeController;
import com.telberix.uhcf.staff.vanish.VanishController;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.LocationUtils;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class HomeTimer extends PlayerTimer implements ScoreboardTimer{

    public HomeTimer(ScheduledExecutorService executor) {
        super(executor, "HomeTimer", 0);

        this.setExpiryMessage(Language.FACTION_PREFIX + Language.FACTIONS_HOME_TELEPORTED);

        this.setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        this.setLunarCooldownType(CooldownType.HOME);
    }

    public void activate(Player player, int delay, Location location) {
        // The teleport is handed to TasksUtil.sync instead of running directly in the timer
        // callback.
        super.activate(player, delay, () -> TasksUtil.sync(() -> LocationUtils.teleportWithChunkLoad(player, location)));

        StaffModeController staffModeController = UHCF.getInstance().getStaffModeController();
        VanishController vanishController = UHCF.getInstance().getVanishController();
        // A player in staff mode has vanish toggled as soon as the countdown starts, not when the
        // teleport happens.
        if(staffModeController.isInStaffMode(player)) vanishController.toggleVanish(player);
    }

    @Override
    public String getPlaceholder() {
        return Config.HOME_PLACEHOLDER;
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return this.getTimeLeft(player) + "s";
    }
}
