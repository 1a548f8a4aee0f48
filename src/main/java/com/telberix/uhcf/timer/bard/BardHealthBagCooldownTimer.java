/*
 * Adds nothing to BardSpeedCooldownTimer except a separate type, so its instance has the same
 * behaviour.
 */
package com.telberix.uhcf.timer.bard;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The health bag buff's cooldowns, per player UUID and buff name; kept like the speed buff's.
 */
public class BardHealthBagCooldownTimer extends BardSpeedCooldownTimer {

    public BardHealthBagCooldownTimer(ScheduledExecutorService executor) {
        super(executor);
    }
}
