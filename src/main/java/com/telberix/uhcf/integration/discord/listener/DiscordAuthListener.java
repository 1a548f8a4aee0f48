package com.telberix.uhcf.integration.discord.listener;

import org.bukkit.event.Listener;

/**
 * A Bukkit listener that declares no event handlers.
 */
public class DiscordAuthListener implements Listener {
}
