/*
 * Counts down on the shared SystemTimer and, on expiry, calls EotwController.startEotw with the
 * original delay, the deathban delay and the KothData. The scoreboard shows the remaining time
 * formatted in minutes under a configured label.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.games.koth.KothData;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.world.map.eotw.EotwController;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.command.CommandSender;

public class EotwTimer extends SystemTimer implements ScoreboardTimer {
    public EotwTimer(ScheduledExecutorService executor) {
        super(executor, "EotwTimer", 0, true);

        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    public void activate(CommandSender sender, int delay, int deathBanDelay, KothData kothData) {
        // The lambda captures delay itself, so startEotw receives the original countdown length,
        // not the time left.
        super.activate(delay, () -> EotwController.getInstance().startEotw(delay,deathBanDelay, kothData));
    }

    @Override
    public String getPlaceholder() {
        return Config.EOTW_START_PLACEHOLDER;
    }

    @Override
    public String getScoreboardEntry() {
        return getTimeLeft();
    }
}
