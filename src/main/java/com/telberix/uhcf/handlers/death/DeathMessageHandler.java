/*
 * Extends Handler without adding or overriding any member.
 */
package com.telberix.uhcf.handlers.death;

import com.telberix.uhcf.handlers.manager.Handler;

public class DeathMessageHandler extends Handler {
}
