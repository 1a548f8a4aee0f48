/*
 * Keeps a concurrent set of spying staff UUIDs. For each typed private-message command, the raw
 * command line is relayed to every online spy. The listener runs at MONITOR priority and ignores
 * cancelled commands, so it sees the final outcome of other listeners. Quitting clears a player's
 * spy flag.
 */
package com.telberix.uhcf.handlers.chat;

import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Social spy: staff who turn it on see the private messages other players send with the server's
 * message commands.
 */
public class MessagingHandler extends Handler implements Listener {

    private static final List<String> MESSAGE_COMMANDS = Arrays.asList("/msg", "/tell", "/w", "/whisper", "/m", "/r", "/reply");

    private final Set<UUID> socialSpies = ConcurrentHashMap.newKeySet();

    public void toggleSocialSpy(Player player) {
        // add returns false when the UUID is already present, so one call both tests and toggles:
        // the first call enables spying and the second disables it.
        boolean enabled = socialSpies.add(player.getUniqueId());
        if (!enabled) socialSpies.remove(player.getUniqueId());

        player.sendMessage(Color.translate("&cStaff &8» &fSocial spy <state>&f.".replace("<state>", enabled ? "&aenabled" : "&cdisabled")));
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onMessageCommand(PlayerCommandPreprocessEvent event) {
        if (socialSpies.isEmpty()) return;

        String message = event.getMessage();
        // The label is the first space-separated token, lowercased, so "/MSG a hi" matches "/msg".
        String label = message.split(" ")[0].toLowerCase();
        // A bare label with no space carries no recipient or text, so nothing is relayed.
        if (!MESSAGE_COMMANDS.contains(label) || message.indexOf(' ') < 0) return;

        Player sender = event.getPlayer();
        // Only the spy tag goes through Color.translate. The player's command line is appended
        // exactly as typed.
        String spyMessage = Color.translate("&7[&cSpy&7] &f" + sender.getName() + "&7: ") + message;
        for (UUID uuid : socialSpies) {
            Player spy = Bukkit.getPlayer(uuid);
            // Spies who are offline are skipped, and a spy never sees a copy of their own message.
            if (spy != null && spy != sender) spy.sendMessage(spyMessage);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Spying does not survive a reconnect; the player must toggle it on again.
        socialSpies.remove(event.getPlayer().getUniqueId());
    }
}
