package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.claim.glass.GlassManager;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * PvP protection. It is kept over restarts in timers.yml; when it ends, the claim wall glass the
 * protection showed is cleared.
 */
public class PvpProtTimer extends PlayerTimer implements ScoreboardTimer {

    public PvpProtTimer(ScheduledExecutorService executor) {
        super(executor, "PvpProtTimer", Config.PVP_PROTECTION_DURATION, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    /**
     * The location is where the protection was started (the command checks it is a safezone).
     */
    public void activate(Player player, int delay, Location location) {
        activate(player, delay, () -> {
            Player online = Bukkit.getPlayer(player.getUniqueId());
            if (online != null) UHCF.getInstance().getGlassManager().clearGlassVisuals(online, GlassManager.GlassType.CLAIM_WALL);
        });
    }

    @Override
    public void cancel(Player player) {
        super.cancel(player);
        UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.CLAIM_WALL);
    }

    /**
     * Time left in days, hours, minutes and seconds, as far as they are needed.
     */
    public String getDynamicTimeLeft(Player player) {
        return StringUtils.formatMillis(getCooldown(player));
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &aPvP Timer&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player);
    }
}
