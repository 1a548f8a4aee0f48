/*
 * Checks the custom mines inside a safezone claim. Breaking an ore there gives the ore item,
 * leaves bedrock and raises the player's mined-ore count, while outside the claim the ore breaks
 * to air. Before start, a Spawn faction and its claim covering x/z -50..50 are written into the
 * data folder, so the test ores near x/z 10 lie in a safezone. Further tests teleport players into
 * the donor mine's height range and run the /mine admin commands, then read config.yml back from
 * disk to see what they wrote.
 */
package com.telberix.uhcf.handlers;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.handlers.mine.MinesHandler;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

/** Custom mines (ore to inventory, bedrock, the mined count), the donor-mine gate, the /mine admin commands. */
class MineJobsTest extends ServerTest {
    /**
     * One id serves as the faction file name, the faction id and the claim's owner id, which is
     * how the two JSON files refer to each other.
     */
    static final String SPAWN = "00000000-0000-0000-0000-00000000a010";

    @BeforeAll
    static void startServer() throws Exception {
        // The mines lie in a safezone: the Spawn faction claims x/z -50..50 of the game world.
        start(dir -> {
            // Written before the server starts, so the faction and its claim are loaded at
            // startup.
            write("factions/" + SPAWN + ".json", "{\"id\":\"" + SPAWN + "\",\"name\":\"Spawn\",\"safezone\":true,\"type\":\"SpawnFaction\"}");
            write("claims/" + SPAWN + ".json", "[{\"ownerId\":\"" + SPAWN + "\",\"worldName\":\"game_world\",\"minX\":-50,\"minZ\":-50,\"maxX\":50,\"maxZ\":50}]");
        });
        // Forty ticks let the server finish loading before the first test runs.
        run("tick 40");
    }

    static Player player(String name) {
        return Bukkit.getPlayerExact(name);
    }

    static World world() {
        return Bukkit.getWorld("game_world");
    }

    @Test
    void breakingAMineOreGivesItAndLeavesBedrock() throws Exception {
        run("join Ned");
        world().getBlockAt(10, 40, 10).setType(Material.DIAMOND_ORE);
        world().getBlockAt(12, 20, 10).setType(Material.IRON_ORE);
        // Read before breaking, so the later check works from whatever count Ned already has.
        int mined = UHCF.getInstance().getUserdataManager().getUserdata(player("Ned").getUniqueId()).getMinedOres();
        run("break Ned 10 40 10", "break Ned 12 20 10");
        assertEquals(Material.BEDROCK, world().getBlockAt(10, 40, 10).getType());
        assertEquals(Material.BEDROCK, world().getBlockAt(12, 20, 10).getType());
        assertTrue(player("Ned").getInventory().contains(Material.DIAMOND_ORE, 1));
        assertTrue(player("Ned").getInventory().contains(Material.IRON_ORE, 1));
        // Adds up the amounts over all diamond-ore stacks, so a second drop would show even if it
        // landed in a separate stack.
        assertEquals(1, player("Ned").getInventory().all(Material.DIAMOND_ORE).values().stream().mapToInt(i -> i.getAmount()).sum(), "one drop per ore");
        assertEquals(mined + 2, UHCF.getInstance().getUserdataManager().getUserdata(player("Ned").getUniqueId()).getMinedOres());
        assertEquals(2, MinesHandler.getInstance().getOresCache().size());

        // Outside the safezone an ore breaks the vanilla way.
        world().getBlockAt(80, 40, 80).setType(Material.DIAMOND_ORE);
        // 80,40,80 lies outside the Spawn claim's -50..50, so the custom handling does not apply.
        run("break Ned 80 40 80");
        assertEquals(Material.AIR, world().getBlockAt(80, 40, 80).getType());
    }

    @Test
    void theDonorMinePushesOutPlayersWithoutTheRank() throws Exception {
        run("join Dom", "join Don", "perm Don uhcf.donormine", "tp Dom 5 40 5", "tp Don 5 40 5");
        // The donor mine covers y 5..30 (see the DONOR section of config.yml). Dom lacks
        // uhcf.donormine and is pushed out to y 37, while Don stays at y 20.
        String out = run("tp Dom 5 20 5", "tp Dom 6 20 5", "tp Don 5 20 5", "tp Don 6 20 5");
        assertTrue(out.contains("[Dom] Mines » You need a donor rank!"), out);
        assertFalse(out.contains("[Don] Mines » You need a donor rank!"), out);
        assertEquals(37, player("Dom").getLocation().getBlockY());
        assertEquals(20, player("Don").getLocation().getBlockY());
    }

    @Test
    void mineAdminListsResetsAndWritesTheConfig() throws Exception {
        run("join Moe", "join Pat", "op Moe");
        // The bare /mine prints the reset usage and setcooldown without seconds prints its own
        // usage. Pat is not op and gets no types list.
        String out = run("Moe: /mine types", "Moe: /mine", "Moe: /mine setcooldown normal", "Pat: /mine types");
        assertTrue(out.contains("[Moe] Mines » Types:"), out);
        assertTrue(out.contains("[Moe] Mine » Usage: /mine reset"), out);
        assertTrue(out.contains("[Moe] Mines » Usage: /mine setcooldown <type> <intSeconds>"), out);
        assertFalse(out.contains("[Pat] Mines » Types:"), out);

        // Gold ore at y 40 becomes bedrock when mined and is restored by /mine reset normal.
        world().getBlockAt(14, 40, 14).setType(Material.GOLD_ORE);
        run("break Moe 14 40 14");
        assertEquals(Material.BEDROCK, world().getBlockAt(14, 40, 14).getType());
        run("Moe: /mine reset normal");
        assertEquals(Material.GOLD_ORE, world().getBlockAt(14, 40, 14).getType());

        // The unknown type nope is part of the run, so the checks below only look at the donor and
        // haste values that were set.
        run("Moe: /mine setcooldown donor 99", "Moe: /mine setcooldown nope 5", "Moe: /mine setchance donor 0.25", "Moe: /mine setduration haste 45");
        String config = Files.readString(new File(dataFolder, "config.yml").toPath());
        // Expects the DONOR keys in this order, with the cooldown now 99 and the chance 0.25.
        assertTrue(config.matches("(?s).*DONOR:\\s+LOWEST_Y: 5\\s+HIGHEST_Y: 30\\s+SECONDS_BETWEEN_SPAWNING_ORES: 99\\s+CHANCE_TO_SPAWN_SPECIAL: 0.25.*"), config);
        assertTrue(config.matches("(?s).*HASTE:\\s+ABILITY_DURATION: 45.*"), config);
    }
}
