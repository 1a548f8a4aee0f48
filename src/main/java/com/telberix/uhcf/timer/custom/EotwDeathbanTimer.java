/*
 * Single server-wide countdown whose action, handed to SystemTimer's activate, switches the EOTW
 * deathban on through EotwController and broadcasts a framed notice. It also gives the scoreboard
 * a Deathban label and its remaining time, formatted in minutes.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.MessageUtil;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.world.map.eotw.EotwController;

import java.util.concurrent.ScheduledExecutorService;

public class EotwDeathbanTimer extends SystemTimer implements ScoreboardTimer {

    public EotwDeathbanTimer(ScheduledExecutorService executor) {
        super(executor, "EotwDeathbanTimer", 0, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    @Override
    public void activate(int delay) {
        // The delay and the action go to the parent together; this override only decides what the
        // action does.
        super.activate(delay, () -> {

            EotwController.getInstance().setDeathBanActive(true);

            // Blank lines frame the two-line notice in chat.
            MessageUtil.sendMessage(" ");
            MessageUtil.sendMessage(Color.translate("&8[&b!&8] &4EOTW Deathban &7has been &cactivated&7. If you &cdie&7, you stay &8[&b!&8]"));
            MessageUtil.sendMessage(Color.translate("&8[&b!&8] &cdead&7. &7You also &ccan't &7rejoin the server anymore. &8[&b!&8]"));
            MessageUtil.sendMessage(" ");
        });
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
