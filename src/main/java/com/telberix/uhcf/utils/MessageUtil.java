/*
 * Every method walks the online players and sends each chosen one the message unchanged.
 */
package com.telberix.uhcf.utils;

import com.telberix.uhcf.factions.type.PlayerFaction;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Broadcasts to the online players.
 */
public final class MessageUtil {

    private MessageUtil() {
    }

    public static void sendMessage(String message) {
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message));
    }

    /**
     * Sends only to the players holding the permission.
     */
    public static void sendMessage(String message, String permission) {
        Bukkit.getOnlinePlayers().stream().filter(player -> player.hasPermission(permission)).forEach(player -> player.sendMessage(message));
    }

    public static void sendMessage(List<String> messages) {
        // One broadcast per line, in list order.
        messages.forEach(MessageUtil::sendMessage);
    }

    public static void sendMessageWithoutPlayer(Player excluded, String message) {
        // A null excluded player excludes no one, since equals with null is false.
        Bukkit.getOnlinePlayers().stream().filter(player -> !player.equals(excluded)).forEach(player -> player.sendMessage(message));
    }

    public static void sendMessageWithoutPlayerAndFactionMembers(PlayerFaction faction, String message) {
        // Keeps only players for whom the faction's getMember gives null, so its online members
        // are left out.
        Bukkit.getOnlinePlayers().stream().filter(player -> faction.getMember(player) == null).forEach(player -> player.sendMessage(message));
    }
}
