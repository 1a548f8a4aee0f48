/*
 * Player cooldown registered under the name RepairItem, adding nothing beyond what PlayerTimer
 * provides.
 */
package com.telberix.uhcf.timer.cooldown;

import com.telberix.uhcf.timer.type.PlayerTimer;

import java.util.concurrent.ScheduledExecutorService;

public class RepairItemCooldownTimer extends PlayerTimer {

    public RepairItemCooldownTimer(ScheduledExecutorService executor) {
        super(executor, "RepairItem", 0);
    }
}
