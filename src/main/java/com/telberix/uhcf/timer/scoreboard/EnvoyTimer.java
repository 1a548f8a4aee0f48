/*
 * Wraps the shared SystemTimer countdown so that, when it expires, EnvoyController spawns a chest
 * for the given running envoy. The scoreboard shows that single countdown in seconds.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.games.envoy.EnvoyController;
import com.telberix.uhcf.games.envoy.RunningEnvoy;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class EnvoyTimer extends SystemTimer implements ScoreboardTimer {

    private Map<RunningEnvoy, ScheduledFuture<?>> envoys;

    public EnvoyTimer(ScheduledExecutorService executor) {
        super(executor, "EnvoyTimer", 20, true);

        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    public void activate(int delay, RunningEnvoy runningEnvoy) {
        // The delay goes straight to SystemTimer. The envoy is captured by the callback and used
        // only when the callback fires.
        super.activate(delay, () -> EnvoyController.getInstance().spawnChest(runningEnvoy));
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &4Deathban&7: &f");
    }

    @Override
    public String getScoreboardEntry() {
        return getTimeLeft();
    }
}
