/*
 * Both hooks do nothing by default. HandlerManager calls disable, not onDisable.
 */
package com.telberix.uhcf.handlers.manager;

/**
 * Base of every feature handler. HandlerManager builds one of each, registers those that are
 * listeners and calls disable() at shutdown.
 */
public abstract class Handler {

    public void disable() {
    }

    public void onDisable() {
    }
}
