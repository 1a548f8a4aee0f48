/*
 * Extends Handler without adding or overriding any member.
 */
package com.telberix.uhcf.handlers.staff;

import com.telberix.uhcf.handlers.manager.Handler;

public class WarpsHandler extends Handler {
}
