/*
 * Player cooldown registered under the name RepairAllItems, adding nothing beyond what PlayerTimer
 * provides.
 */
package com.telberix.uhcf.timer.cooldown;

import com.telberix.uhcf.timer.type.PlayerTimer;

import java.util.concurrent.ScheduledExecutorService;

public class RepairAllItemsCooldownTimer extends PlayerTimer {

    public RepairAllItemsCooldownTimer(ScheduledExecutorService executor) {
        super(executor, "RepairAllItems", 0);
    }
}
