/*
 * Player cooldown named RankReviveTimer that shows its time in minutes and sets the prefixed
 * rank-revive expiry text from Language as its expiry message.
 */
package com.telberix.uhcf.timer.cooldown;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

public class RankReviveTimer extends PlayerTimer {

    public RankReviveTimer(ScheduledExecutorService executor) {
        super(executor, "RankReviveTimer", 0, true);
        setExpiryMessage(Language.PREFIX + Language.RANK_REVIVE_COOLDOWN_EXPIRED);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }
}
