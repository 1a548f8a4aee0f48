/*
 * Gives TimerManager a single disable call to stop any timer, whatever its kind.
 */
package com.telberix.uhcf.timer;

/**
 * Common type of every timer built by TimerManager.
 */
public interface Timer {

    void disable();
}
