/*
 * Declares a handler with no behaviour beyond Handler's no-op hooks.
 */
package com.telberix.uhcf.handlers.rank;

import com.telberix.uhcf.handlers.manager.Handler;

public class RankReviveHandler extends Handler {
}
