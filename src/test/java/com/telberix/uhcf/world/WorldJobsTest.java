/*
 * Checks wilderness rollback, the /rollback command and the world manager on one server.
 * startServer seeds a Spawn safezone claim and a config copy whose rollback delay is 0 s. Rollback
 * runs in two steps: a timer on its own thread queues the edited chunk, and the rollback task then
 * runs on server ticks. The rollback helper waits for the queue before ticking, and both rollback
 * tests use it. Players are placed by block coordinates; a chunk number is the block coordinate
 * divided by 16, so x 60 falls in chunk 3 and x 90 in chunk 5.
 */
package com.telberix.uhcf.world;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.world.framework.rollback.RollbackController;
import com.telberix.uhcf.world.framework.rollback.type.RollbackType;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** Rollback and /rollback, /wm and join routing. */
class WorldJobsTest extends ServerTest {
    /**
     * The Spawn faction's id names both its faction file and its claim file and is its claim's
     * ownerId.
     */
    static final String SPAWN = "00000000-0000-0000-0000-00000000a001";

    @BeforeAll
    static void startServer() throws Exception {
        // Spawn claims x/z -20..20; the wilderness chunks near it roll back as FAR_FACTION, here after 0 s instead of 60.
        String config = new String(UHCF.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        start(dir -> {
            write("config.yml", config.replace("SECONDS_BEFORE_ROLLBACK: 60", "SECONDS_BEFORE_ROLLBACK: 0"));
            write("factions/" + SPAWN + ".json", "{\"id\":\"" + SPAWN + "\",\"name\":\"Spawn\",\"safezone\":true,\"type\":\"SpawnFaction\"}");
            write("claims/" + SPAWN + ".json", "[{\"ownerId\":\"" + SPAWN + "\",\"worldName\":\"game_world\",\"minX\":-20,\"minZ\":-20,\"maxX\":20,\"maxZ\":20}]");
        });
        run("tick 40");
    }

    static World game() {
        // Seeded claims and routing refer to this world by name; it is null until the server has
        // created it.
        return Bukkit.getWorld("game_world");
    }

    /** Waits for the rollback timer's thread to queue the chunk, then lets the rollback task run. */
    static String rollback(String output) throws Exception {
        // Polls up to 100 times, 20 ms apart (about 2 s), and carries on even if nothing was
        // queued, so a missing rollback shows up as a failed assertion, not a hang.
        for (int i = 0; i < 100 && com.telberix.uhcf.world.framework.rollback.RollbackManager.getInstance().getRollbackChunks().isEmpty(); i++) Thread.sleep(20);
        // The output so far is kept in front of the new ticks' output, so callers can search both
        // together.
        return output + run("tick 200");
    }

    @Test
    void wildernessEditIsRolledBack() throws Exception {
        // Ada is placed inside Spawn, which claims x and z from -20 to 20; Rex is at x 60 z 60, in
        // wilderness chunk 3, 3.
        run("join Ada", "op Ada", "join Rex", "tp Ada 5 5 5", "tp Rex 60 5 60");
        assertTrue(run("Ada: /rb showlogs rollback").contains("Rollback logs has been enabled"));
        String out = run("break Rex 60 4 60", "tp Rex 5 5 6");
        // With rollback logs on, Ada sees the chunk check for the block Rex broke.
        assertTrue(out.contains("Checking chunk: 3 3, true"), out);
        assertEquals(RollbackType.WILDERNESS_FAR_FACTION, RollbackController.getInstance().getCalculatedRollbackType(game().getChunkAt(3, 3)));
        // The broken block stays air until the rollback task has run.
        assertEquals(Material.AIR, game().getBlockAt(60, 4, 60).getType());
        out = rollback(out);
        assertTrue(out.contains("[Ada] Rollback » Completed rollback chunk at x3 z3"), out);
        assertNotEquals(Material.AIR, game().getBlockAt(60, 4, 60).getType());
        // Edits in spawn (a safezone) are not rolled back.
        assertTrue(run("break Rex 3 4 3").contains("!warzone / !wildereness"));
    }

    @Test
    void rollbackCommands() throws Exception {
        run("join Bea", "op Bea", "join Cy", "tp Bea 90 5 90");
        assertTrue(run("Bea: /rb").contains("Usage: /rb force | showlogs | chunk"));
        assertTrue(run("Cy: /roll force").contains("[Cy] You do not have permission"));
        // Bea stands at x and z 90, which is chunk 5, 5.
        assertTrue(run("Bea: /rb chunk").contains("Chunk = x5 z5"));
        assertTrue(run("Bea: /rb showlogs").contains("Usage: /rb showlogs <base/rollback>"));
        // The log kind must be lower case: "Base" is refused.
        assertTrue(run("Bea: /rb showlogs Base").contains("Usage: /rb showlogs <base/rollback>"));
        assertTrue(run("Bea: /rb showlogs base").contains("Base logs has been enabled"));
        // Each use of showlogs base toggles it, so the second call turns it off.
        assertTrue(run("Bea: /rb showlogs base").contains("Base logs has been disabled"));
        // The block is removed through the API, not by a player, so only the forced rollback below
        // can bring it back.
        game().getBlockAt(90, 4, 90).setType(Material.AIR);
        String out = run("Bea: /rb showlogs rollback", "Bea: /rollback force", "tp Bea 5 5 7");
        // /rollback force starts the timer for the chunk Bea stands in, 5, 5.
        assertTrue(out.contains("Activated the timer for chunk x5 z5"), out);
        rollback(out);
        assertNotEquals(Material.AIR, game().getBlockAt(90, 4, 90).getType(), "forced rollback restored the chunk");
    }

    @Test
    void worldManagerAndJoinRouting() throws Exception {
        run("join Wes", "op Wes", "join Nia");
        // A new player is sent to game_world on joining.
        assertEquals("game_world", Bukkit.getPlayerExact("Nia").getWorld().getName(), "joiners go to the game world");
        assertTrue(run("Wes: /wm").contains("Usage: /wm backup | teleport | info | list"));
        // list names each world with its backup world in brackets.
        assertTrue(run("Wes: /worldm list").contains("- game_world (game_world_backup)"));
        assertTrue(run("Nia: /wm list").contains("[Nia] You do not have permission"));
        assertTrue(run("Wes: /wm teleport").contains("Usage: /wm teleport <world>"));
        assertTrue(run("Wes: /wm teleport nope").contains("This world nope doesn't exist!"));
        assertTrue(run("Wes: /wm teleport game_end", "Wes: /worldmanager info").contains("You are in the game_end world"));
        // A player who left in the end world stays there on joining again.
        run("quit Wes", "join Wes");
        assertEquals("game_end", Bukkit.getPlayerExact("Wes").getWorld().getName());
        assertTrue(run("Wes: /wm backup").contains("Usage: /wm backup <world>"));
        assertTrue(run("Wes: /wm backup nope").contains("This world doesn't exists"));
        // The block is placed before the backup, so finding it in the backup world shows the
        // backup copies the current blocks.
        game().getBlockAt(70, 10, 70).setType(Material.GOLD_BLOCK);
        run("Wes: /wm backup game_world");
        assertEquals(Material.GOLD_BLOCK, Bukkit.getWorld("game_world_backup").getBlockAt(70, 10, 70).getType());
        run("Wes: /wm teleport game_world_backup");
        assertEquals("game_world_backup", Bukkit.getPlayerExact("Wes").getWorld().getName());
    }
}
