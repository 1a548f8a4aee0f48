/*
 * Declares a handler with no behaviour beyond Handler's no-op hooks.
 */
package com.telberix.uhcf.handlers.salvage;

import com.telberix.uhcf.handlers.manager.Handler;

public class SalvageHandler extends Handler {
}
