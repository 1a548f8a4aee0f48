package com.telberix.uhcf;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** J01: the plug-in enables fully on the stand-in server, registers its commands, and disables cleanly. */
class StartupTest extends ServerTest {

    @Test
    void enablesRegistersCommandsAndStops() throws Exception {
        start();
        assertTrue(UHCF.getInstance().isFullyEnabled());
        assertTrue(run("tick 40", "join Alice").contains("Alice joined the game"));
        var commands = ((CraftServer) Bukkit.getServer()).getCommandMap();
        for (String name : new String[]{"swiftpvp", "uhcf", "f", "envoy", "toto", "supply", "koth", "loot", "kit", "schedule", "mines", "npc", "wm", "rollback", "antiswear", "dh", "help", "stats"})
            assertNotNull(commands.getCommand(name), name);
        server.stop();
        assertFalse(UHCF.getInstance().isEnabled());
    }
}
