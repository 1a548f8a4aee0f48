/*
 * Bukkit listener with no handler methods, so it reacts to nothing.
 */
package com.telberix.uhcf.data.database.listeners;

import org.bukkit.event.Listener;

public class PlayerJoinEventListener implements Listener {

}
