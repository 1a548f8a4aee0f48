/*
 * Shares one plugin-owned true metadata value and sends a message to every online player.
 */
package com.telberix.uhcf.utils;

import com.telberix.uhcf.UHCF;

import org.bukkit.Bukkit;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public final class PlayerUtil {

    /**
     * A shared "true" metadata value owned by the plugin; set by setupMetadataValue.
     */
    public static MetadataValue TRUE_METADATA_VALUE;

    private PlayerUtil() {
    }

    public static void setupMetadataValue() {
        // Needs UHCF.getInstance() ready; until this runs, TRUE_METADATA_VALUE is null.
        TRUE_METADATA_VALUE = new FixedMetadataValue(UHCF.getInstance(), true);
    }

    public static void sendMessageToAllPlayer(String message) {
        // Same result as MessageUtil.sendMessage(String).
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message));
    }
}
