/*
 * A Bukkit event listener that declares no handler methods.
 */
package com.telberix.uhcf.world.framework.rollback.listener;

import org.bukkit.event.Listener;

public class RollbackBlockBreakListener implements Listener {
}
