/*
 * Declares a handler with no behaviour beyond Handler's no-op hooks.
 */
package com.telberix.uhcf.handlers.block;

import com.telberix.uhcf.handlers.manager.Handler;

public class AutoSmeltHandler extends Handler {
}
