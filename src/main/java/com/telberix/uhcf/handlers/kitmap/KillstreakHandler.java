package com.telberix.uhcf.handlers.kitmap;

import com.telberix.uhcf.handlers.manager.Handler;

/**
 * Declares a handler with no behaviour beyond Handler's no-op hooks.
 */
public class KillstreakHandler extends Handler {
}
