/*
 * Boots a test server with two player factions, their claims and members, and the spawn and end
 * points written into the data folder. It then checks chunk hoppers, portable end portals and the
 * /delendspawn, /endportal and /exit commands against that data. Each test drives the server
 * through run and searches the chat and action text it returns, then reads handler singletons,
 * world blocks or inventories directly. All tests share the server and the players joined here, so
 * each test works at its own coordinates and joins its own extra players.
 */
package com.telberix.uhcf.handlers;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.handlers.chunkhopper.ChunkHopperHandler;
import com.telberix.uhcf.handlers.portableportal.PortablePortalHandler;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** Chunk hoppers, portable end portals, /delendspawn, /endportal, /exit. */
class ClaimGameplayJobsTest extends ServerTest {
    /**
     * Fixed faction ids; each one names the faction file, the claims file and the faction field of
     * that faction's members.
     */
    static final String HOPPERS = "00000000-0000-0000-0000-00000000b041", OTHERS = "00000000-0000-0000-0000-00000000b042";

    /**
     * Builds the id as Bukkit does for offline-mode players, a name-based UUID of "OfflinePlayer:"
     * plus the name, so the member rows match the players that later join under those names.
     */
    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()).toString();
    }

    /**
     * One JSON row of factionplayers.json; name, role and faction are put in unescaped, so they
     * must not contain quotes.
     */
    static String member(String name, String role, String faction) {
        return "{\"uuid\":\"" + uuid(name) + "\",\"name\":\"" + name + "\",\"role\":\"" + role + "\",\"faction\":\"" + faction + "\"}";
    }

    @BeforeAll
    static void startServer() throws Exception {
        // Hoppers (Hal leader, Cody co-leader, Mia and Pia members) claims x 96..127, z 96..111 (chunks 6-7 / 6); Others (Otto) x/z 160..175.
        start(dir -> {
            write("factions/" + HOPPERS + ".json", "{\"id\":\"" + HOPPERS + "\",\"name\":\"Hoppers\",\"dtr\":5.0,\"type\":\"PlayerFaction\"}");
            // Claim corners are inclusive block coordinates: x 96..127 spans chunks 6 and 7 (96/16
            // = 6, 127/16 = 7) and z 96..111 spans only chunk 6, which the hopper test relies on.
            write("claims/" + HOPPERS + ".json", "[{\"ownerId\":\"" + HOPPERS + "\",\"worldName\":\"game_world\",\"minX\":96,\"minZ\":96,\"maxX\":127,\"maxZ\":111}]");
            write("factions/" + OTHERS + ".json", "{\"id\":\"" + OTHERS + "\",\"name\":\"Others\",\"dtr\":5.0,\"type\":\"PlayerFaction\"}");
            write("claims/" + OTHERS + ".json", "[{\"ownerId\":\"" + OTHERS + "\",\"worldName\":\"game_world\",\"minX\":160,\"minZ\":160,\"maxX\":175,\"maxZ\":175}]");
            write("factionplayers.json", "[" + member("Hal", "LEADER", HOPPERS) + "," + member("Cody", "CO_LEADER", HOPPERS) + ","
                    + member("Mia", "MEMBER", HOPPERS) + "," + member("Pia", "MEMBER", HOPPERS) + "," + member("Otto", "LEADER", OTHERS) + "]");
            // Locations read world,x,y,z,yaw,pitch; the y 65 of both end spawns and the z 300.5 of
            // the end exit are what the portal and /exit tests check.
            write("utilities.yml", "WORLD_SPAWN: world,0.5,65.0,0.5,0.0,0.0\nWORLD_END_EXIT: world,0.5,65.0,300.5,0.0,0.0\n"
                    + "END_SPAWNS:\n  main: world_the_end,0.5,65.0,0.5,0.0,0.0\n  arena: world_the_end,40.5,65.0,0.5,0.0,0.0\n"
                    + "SUPPLY_SPAWNS:\n  north: world,0.5,65.0,-500.5,0.0,0.0\n");
        });
        // Pia is not joined here; the portal test joins her itself.
        run("tick 40", "join Hal", "join Cody", "join Mia", "join Otto");
    }

    static Player player(String name) {
        return Bukkit.getPlayerExact(name);
    }

    static World world() {
        return Bukkit.getWorld("game_world");
    }

    @Test
    void chunkHoppersVacuumTheirChunkIntoA54SlotInventory() throws Exception {
        // The leader gets three hoppers for three places; the Others leader gets one and stands in
        // his own claim while trying to place into the Hoppers claim.
        run("tp Hal 100 5 100", "give Hal DAYLIGHT_DETECTOR 3", "give Otto DAYLIGHT_DETECTOR", "tp Otto 170 5 170");
        // Worked chunks: (100,100) and (110,106) both lie in chunk 6/6, so the second is refused
        // as a duplicate; (120,100) lies in chunk 7/6 and is kept; (101,101) is in the Hoppers
        // claim, not the placer's own. That leaves 2 hoppers.
        String out = run("place Hal DAYLIGHT_DETECTOR 100 5 100", "place Hal DAYLIGHT_DETECTOR 110 5 106",
                "place Hal DAYLIGHT_DETECTOR 120 5 100", "place Otto DAYLIGHT_DETECTOR 101 5 101");
        assertTrue(out.contains("[Hal] Chunk Hopper » There is already a chunk hopper in this chunk!"), out);
        assertTrue(out.contains("[Otto] Chunk Hopper » You can only place a chunk hopper in own claim!"), out);
        assertEquals(2, ChunkHopperHandler.getInstance().getChunkHopperList().size());

        // Blocks broken in chunk 6/6 drop there; the next run (every 140 ticks) takes them in.
        run("break Hal 102 4 102", "break Hal 103 4 102", "break Hal 103 3 102", "tick 140");
        // After the 140 ticks no item entity may remain in the game world, so all three drops were
        // taken in.
        assertTrue(world().getEntities().stream().noneMatch(e -> e instanceof org.bukkit.entity.Item));
        out = run("interact Hal right 100 5 100", "inv Hal", "close Hal");
        // The first hopper's 54-slot inventory, titled with ID 1, must hold the two dirt stacked
        // in slot 0 and the cobblestone in slot 1.
        assertTrue(out.contains("Hal sees \"Chunk Hopper ID: 1\" (54 slots):") && out.contains("0: DIRT x2") && out.contains("1: COBBLESTONE x1"), out);

        // Breaking needs CO_LEADER: a member is refused; the co-leader gets the hopper back and its items drop.
        out = run("break Mia 100 5 100");
        assertTrue(out.contains("[Mia] Factions » You need to be CO-LEADER or higher"), out);
        // The refused break leaves the detector block in place.
        assertEquals(Material.DAYLIGHT_DETECTOR, world().getBlockAt(100, 5, 100).getType());
        run("break Cody 100 5 100");
        assertEquals(Material.AIR, world().getBlockAt(100, 5, 100).getType());
        // The co-leader's first slot holds the returned hopper item, recognised by its display
        // name.
        assertEquals("§e§lChunk Hopper", player("Cody").getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals(1, ChunkHopperHandler.getInstance().getChunkHopperList().size());
        // The stored dirt is dropped into the world rather than lost with the block.
        assertTrue(world().getEntities().stream().anyMatch(e -> e instanceof org.bukkit.entity.Item item && item.getItemStack().getType() == Material.DIRT));
        // A player of another faction who breaks a hopper takes its entry away with the block.
        run("break Otto 120 5 100", "tick 1");
        assertEquals(0, ChunkHopperHandler.getInstance().getChunkHopperList().size());
    }

    /** Right-clicks the top of the block below each of the 12 frame places of a ring with its corner at x, z (y 5). */
    static String buildRing(String name, int x, int z) throws Exception {
        // Offsets of the 12 frame places: three along each side of a 5 by 5 square with the
        // corners left out, so the 3 by 3 inside (x+1..x+3, z+1..z+3) becomes the portal.
        int[][] wall = {{1, 0}, {2, 0}, {3, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 4}, {2, 4}, {3, 4}, {4, 1}, {4, 2}, {4, 3}};
        StringBuilder out = new StringBuilder();
        // Each click is at y 4, the block under the frame place at y 5; the outputs are joined in
        // click order.
        for (int[] at : wall) out.append(run("interact " + name + " right " + (x + at[0]) + " 4 " + (z + at[1])));
        return out.toString();
    }

    @Test
    void portableEndPortalsAreBuiltUsedAndBrokenInTheOwnClaim() throws Exception {
        // Empties the Others leader's inventory so items left by another test do not sit in his
        // slots.
        player("Otto").getInventory().clear();
        // Pia gets 13 eyes: 12 for the ring and one spare for the refused place beside it.
        run("join Pia", "tp Pia 115 5 100", "give Pia EYE_OF_ENDER 13", "give Otto EYE_OF_ENDER 2");
        // With the corner at 112,96 the frames go at x 113..115 on z 96 and z 100, and at z 97..99
        // on x 112 and x 116, all inside the Hoppers claim.
        buildRing("Pia", 112, 96);
        assertEquals(1, PortablePortalHandler.getInstance().getPortals().size());
        // The inside is filled with slabs; 114,98 is its centre block.
        assertEquals(Material.STEP, world().getBlockAt(114, 5, 98).getType());
        // 13 eyes minus 12 frames leaves 1.
        assertEquals(1, player("Pia").getInventory().getItem(0).getAmount(), "one eye per frame");

        // A frame touching the ring is taken back; outside the own claim nothing is placed.
        String out = run("interact Pia right 111 4 97", "interact Otto right 114 4 90");
        // 111,97 touches the frame at 112,97, so it gets the message; 114,90 lies at z 90, below
        // the claim's z 96 and far from the Others claim.
        assertTrue(out.contains("[Pia] You can't build an portal here"), out);
        assertEquals(Material.AIR, world().getBlockAt(111, 5, 97).getType());
        assertEquals(Material.AIR, world().getBlockAt(114, 5, 90).getType());

        // Moving on the slabs, feet in the slab or above it, sends the player to one of the end spawns.
        for (String y : new String[]{"5.5", "6"}) {
            // The second tp moves the player 0.1 inside the same slab block, so a move on the
            // slabs takes place; y 5.5 is the slab's top face and 6 is above it.
            run("tp Pia 114.5 " + y + " 98.5 game_world", "tp Pia 114.6 " + y + " 98.5");
            assertEquals("world_the_end", player("Pia").getWorld().getName(), y);
            // 65 is the y of both end spawns in utilities.yml, so the check passes whichever spawn
            // is picked.
            assertEquals(65, player("Pia").getLocation().getBlockY());
        }

        // Someone else cannot take the frame; the owner gets a portable portal back and the slabs go.
        run("tp Pia 115 5 100 game_world", "tp Otto 115 5 100 game_world", "interact Otto left 113 5 96");
        assertEquals(Material.ENDER_PORTAL_FRAME, world().getBlockAt(113, 5, 96).getType());
        run("interact Pia left 113 5 96");
        // The owner's left-click removes the frame, and with it the slabs and the portal entry.
        assertEquals(Material.AIR, world().getBlockAt(113, 5, 96).getType());
        assertEquals(Material.AIR, world().getBlockAt(114, 5, 98).getType());
        assertTrue(PortablePortalHandler.getInstance().getPortals().isEmpty());
        // The returned item is an eye of ender whose display name ends in "Portable Portal"; all()
        // finds it in whatever slot it landed in.
        assertTrue(player("Pia").getInventory().all(Material.EYE_OF_ENDER).values().stream()
                .anyMatch(item -> item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().endsWith("Portable Portal")));
    }

    @Test
    void deleteEndSpawnCompletesAndStaysDeleted() throws Exception {
        // Ada is op; Sid is not.
        run("join Ada", "op Ada", "join Sid");
        // Tab completion goes through the server's command map, so "ar" must complete to the arena
        // point alone.
        assertEquals(List.of("arena"), ((CraftServer) Bukkit.getServer()).getCommandMap().tabComplete(player("Ada"), "delendspawn ar"));
        // Four calls: no argument, an unknown name, no permission, and an upper-case name that
        // still matches arena.
        String out = run("Ada: /delendspawn", "Ada: /delendspawn nowhere", "Sid: /delendspawn arena", "Ada: /delendspawn ARENA");
        assertTrue(out.contains("[Ada] HCF » Usage: /delendspawn <name>"), out);
        assertTrue(out.contains("[Ada] HCF » End spawn point nowhere does not exist."), out);
        assertTrue(out.contains("[Sid] You do not have permission to use this command."), out);
        assertTrue(out.contains("[Ada] HCF » Deleted end spawn point ARENA."), out);
        // The name match ignores case and the deletion stays: a second delete finds nothing.
        assertTrue(run("Ada: /delendspawn arena").contains("End spawn point arena does not exist."));

        // The file keeps only the points left (read back at the next start).
        var save = com.telberix.uhcf.handlers.spawn.SpawnPointsHandler.class.getDeclaredMethod("saveSpawnPoints");
        save.setAccessible(true);
        save.invoke(com.telberix.uhcf.UHCF.getInstance().getSpawnPointsHandler());
        String saved = Files.readString(new File(dataFolder, "utilities.yml").toPath());
        // The main point stays and no line mentions arena.
        assertTrue(saved.contains("main: world_the_end") && !saved.contains("arena"), saved);
    }

    @Test
    void endPortalWandFillsTheSelection() throws Exception {
        run("join Eli", "op Eli", "join Ned");
        // Eli is op; Ned is not and receives nothing.
        String out = run("Eli: /endportal", "Ned: /endportal");
        assertTrue(out.contains("[Eli] HCF » The end portal selector was added to your inventory."), out);
        assertTrue(out.contains("[Ned] You do not have permission to use this command."), out);
        ItemStack wand = player("Eli").getInventory().getItem(0);
        assertEquals(Material.GOLD_HOE, wand.getType());
        // Ned's first slot stays empty.
        assertNull(player("Ned").getInventory().getItem(0));

        // Left-click sets one corner at 10,4,30 and right-click the other at 12,5,31; the 3 by 2
        // by 2 box between them is filled.
        run("interact Eli left 10 4 30", "interact Eli right 12 5 31");
        World world = player("Eli").getWorld();
        assertEquals(Material.ENDER_PORTAL, world.getBlockAt(10, 4, 30).getType());
        assertEquals(Material.ENDER_PORTAL, world.getBlockAt(12, 5, 31).getType());
        // 11,5,30 is neither corner, so it shows that the inside is filled too.
        assertEquals(Material.ENDER_PORTAL, world.getBlockAt(11, 5, 30).getType());
        assertFalse(player("Eli").getInventory().contains(Material.GOLD_HOE), "the wand is taken back");

        // A second /endportal while selecting ends the process.
        run("Eli: /endportal", "Eli: /endportal");
        // After both calls no wand is left in the inventory.
        assertFalse(player("Eli").getInventory().contains(Material.GOLD_HOE));
    }

    @Test
    void exitTeleportsToTheEndExitAndIsLogged() throws Exception {
        // Only Stan holds uhcf.exit; Ugo does not.
        run("join Stan", "perm Stan uhcf.exit", "join Ugo", "tp Stan 50 5 50");
        String out = run("Stan: /exit nether");
        // An argument other than end keeps the player in game_world.
        assertEquals("game_world", player("Stan").getWorld().getName(), "only 'end' or nothing: " + out);
        out = run("Stan: /exit", "Ugo: /exit");
        assertTrue(out.contains("[Stan] HCF » Teleported to the end exit in world."), out);
        assertTrue(out.contains("[Ugo] You do not have permission to use this command."), out);
        assertEquals("world", player("Stan").getWorld().getName());
        // The end exit at z 300.5 falls in block z 300.
        assertEquals(300, player("Stan").getLocation().getBlockZ());
        assertEquals("game_world", player("Ugo").getWorld().getName());
        // Stan is sent back to game_world so that /exit end has somewhere to move him from.
        run("tp Stan 50 5 50 game_world", "Stan: /exit end");
        assertEquals("world", player("Stan").getWorld().getName());
        var logs = com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController.getInstance().getStafflog(player("Stan").getUniqueId()).getStaffPlayerLogs();
        // Two entries: the bare /exit and /exit end; the /exit nether call that moved no one adds
        // none, and index 1 is the later call.
        assertEquals(2, logs.size(), "/exit and /exit end are logged");
        assertTrue(logs.get(1).getLog().contains("/exit end"), logs.get(1).getLog());
    }
}
