/*
 * Task that, on each run, walks every BoostingType and asks the manager's buffer for that type to
 * clear its garbage.
 */
package com.telberix.uhcf.handlers.boosting.task;

import com.telberix.uhcf.handlers.boosting.BoostingManager;
import com.telberix.uhcf.handlers.boosting.BoostingType;
import com.telberix.uhcf.handlers.boosting.buffer.BoostingBuffer;

import org.bukkit.scheduler.BukkitRunnable;

public final class BoostingBufferGarbageCollectorTask extends BukkitRunnable {

    private final BoostingManager boostingManager;

    public BoostingBufferGarbageCollectorTask(BoostingManager boostingManager) {
        this.boostingManager = boostingManager;
    }

    @Override
    public void run() {
        for (BoostingType boostingType : BoostingType.values()) {
            BoostingBuffer boostingBuffer = boostingManager.getBoostingBuffer(boostingType);
            // Assertions only run with -ea; without it, a missing buffer throws
            // NullPointerException at clearGarbage instead.
            assert boostingBuffer != null;
            boostingBuffer.clearGarbage();
        }
    }
}
