package com.telberix.uhcf.handlers.logger;

import com.telberix.uhcf.handlers.manager.Handler;

/**
 * Declares a handler with no behaviour beyond Handler's no-op hooks.
 */
public class CombatLoggerHandler extends Handler {
}
