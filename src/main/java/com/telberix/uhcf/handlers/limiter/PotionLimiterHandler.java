package com.telberix.uhcf.handlers.limiter;

import com.telberix.uhcf.handlers.manager.Handler;

/**
 * Declares a handler with no behaviour beyond Handler's no-op hooks.
 */
public class PotionLimiterHandler extends Handler {
}
