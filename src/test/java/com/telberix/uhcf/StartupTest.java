/*
 * Tests of the whole plug-in lifecycle: enabling, command registration and shutdown, then a
 * restart on the same data directory.
 */
package com.telberix.uhcf;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The plug-in enables fully on the stand-in server, registers its commands, disables cleanly, and a second start reads back what the first saved. */
class StartupTest extends ServerTest {

    @Test
    void enablesRegistersCommandsAndStops() throws Exception {
        start();
        assertTrue(UHCF.getInstance().isFullyEnabled());
        // Ticks the server before a join so that setup scheduled on ticks has run.
        assertTrue(run("tick 40", "join Alice").contains("Alice joined the game"));
        var commands = ((CraftServer) Bukkit.getServer()).getCommandMap();
        for (String name : new String[]{"swiftpvp", "uhcf", "f", "envoy", "toto", "supply", "koth", "loot", "kit", "schedule", "mines", "npc", "wm", "rollback", "antiswear", "dh", "help", "stats"})
            assertNotNull(commands.getCommand(name), name);
        // Stopping the server has to disable the plug-in, which the next assertion checks.
        server.stop();
        assertFalse(UHCF.getInstance().isEnabled());
    }

    @Test
    void secondStartReadsBackWhatTheFirstSaved() throws Exception {
        String alpha = "11111111-1111-1111-1111-111111111111";
        // Offline-mode UUID built from "OfflinePlayer:" plus the name, so the seeded member entry
        // matches the player who joins under that name.
        String lea = java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Lea".getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
        // Seeds one player faction and its leader before the first start, so the invite needs no
        // faction setup.
        start(data -> {
            write("factions/" + alpha + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + alpha + "\",\"name\":\"Alpha\"}");
            write("factionplayers.json", "[{\"uuid\":\"" + lea + "\",\"name\":\"Lea\",\"role\":\"LEADER\",\"faction\":\"" + alpha + "\"}]");
        });
        // The invite is recorded in memory and should be saved when the server stops.
        run("tick 1", "join Lea", "Lea: /f pinvite Zed");
        server.stop();

        // Two levels up from plugins/UHCF is the same work directory; start() is not called here,
        // so nothing is wiped.
        server = CraftServer.start(dataFolder.getParentFile().getParentFile());
        run("tick 1", "join Lea");
        // The invite and its log entry can only be present if they were saved and then read back.
        assertTrue(run("Lea: /f plist").contains("1. Zed - MEMBER"));
        assertTrue(run("Lea: /f logs").contains("Lea invited Zed."));
        server.stop();
    }
}
