package com.telberix.uhcf.scoreboard.task;

/**
 * A runnable task that also exposes cancel, so whoever holds it can stop it without knowing how it
 * was scheduled.
 */
public interface ScoreboardUpdater extends Runnable {

    /**
     * Cancels the task.
     */
    void cancel();

}
