/*
 * Checks protection rules on a server seeded before start. The seed is a Spawn safezone at x/z
 * -20..20 and a player faction, Builders, claiming x/z 100..115, whose three members are stored
 * under their offline-mode UUIDs. Most tests script players through run and read the transcript.
 * Others build Bukkit events, fire them through the plugin manager and check whether a listener
 * cancelled them, or send a server packet through ProtocolLib. Coordinates near 60 lie outside
 * both claims.
 */
package com.telberix.uhcf.handlers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.telberix.uhcf.ServerTest;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** Spawn invisibility, anti-dupe, block limits, gold armour, anvils, command guard, /setpvpdamage, /privatechest. */
class ProtectionJobsTest extends ServerTest {
    static final String SPAWN = "00000000-0000-0000-0000-00000000a001", BUILDERS = "00000000-0000-0000-0000-00000000b001";

    /**
     * Offline-mode servers derive a player's UUID this way, as a name-based UUID of
     * "OfflinePlayer:" plus the name, so factionplayers.json matches players who join under these
     * names.
     */
    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()).toString();
    }

    @BeforeAll
    static void startServer() throws Exception {
        start(dir -> {
            // Spawn (safezone) round the game world's origin; the faction Builders (Hank, Ivy, Finn) claims x/z 100..115.
            write("factions/" + SPAWN + ".json", "{\"id\":\"" + SPAWN + "\",\"name\":\"Spawn\",\"safezone\":true,\"type\":\"SpawnFaction\"}");
            write("claims/" + SPAWN + ".json", "[{\"ownerId\":\"" + SPAWN + "\",\"worldName\":\"game_world\",\"minX\":-20,\"minZ\":-20,\"maxX\":20,\"maxZ\":20}]");
            write("factions/" + BUILDERS + ".json", "{\"id\":\"" + BUILDERS + "\",\"name\":\"Builders\",\"dtr\":5.0,\"type\":\"PlayerFaction\"}");
            write("claims/" + BUILDERS + ".json", "[{\"ownerId\":\"" + BUILDERS + "\",\"worldName\":\"game_world\",\"minX\":100,\"minZ\":100,\"maxX\":115,\"maxZ\":115}]");
            // Hank leads Builders, and Ivy and Finn are plain members, so all three count as one
            // faction for visibility and limits.
            write("factionplayers.json", "[{\"uuid\":\"" + uuid("Hank") + "\",\"name\":\"Hank\",\"role\":\"LEADER\",\"faction\":\"" + BUILDERS + "\"},"
                    + "{\"uuid\":\"" + uuid("Ivy") + "\",\"name\":\"Ivy\",\"role\":\"MEMBER\",\"faction\":\"" + BUILDERS + "\"},"
                    + "{\"uuid\":\"" + uuid("Finn") + "\",\"name\":\"Finn\",\"role\":\"MEMBER\",\"faction\":\"" + BUILDERS + "\"}]");
        });
        // Forty ticks let factions, claims and members load before the tests.
        run("tick 40");
    }

    static Player player(String name) {
        return Bukkit.getPlayerExact(name);
    }

    @Test
    void spawnCrowdHidesOtherFactions() throws Exception {
        // config.yml: REQUIRED_PLAYERS_BEFORE_INVIS 10; joiners land on the game world's spawn, inside the Spawn claim.
        // Hidden pairs exist only between players who are both in a crowded spawn.
        var inSpawn = ((com.telberix.uhcf.handlers.spawn.SpawnHandler) com.telberix.uhcf.UHCF.getInstance().getHandlerManager()
                .getHandler(com.telberix.uhcf.handlers.spawn.SpawnHandler.class)).getPlayersInSpawn();
        int crowd = 0;
        while (inSpawn.size() < 8) run("join Crowd" + crowd++);
        // Ivy makes nine in spawn, one below the threshold of 10, so everyone still sees everyone.
        run("join Ivy");
        assertTrue(player("Crowd0").canSee(player("Ivy")), "9 players in spawn: all visible");
        // Finn makes ten and reaches the threshold, so players of different factions in spawn hide
        // from each other.
        run("join Finn");
        assertFalse(player("Crowd0").canSee(player("Finn")));
        assertFalse(player("Finn").canSee(player("Crowd0")));
        assertFalse(player("Crowd0").canSee(player("Ivy")), "the crowd hides the other factions of everyone in it");
        assertTrue(player("Finn").canSee(player("Ivy")), "same faction stays visible");
        // One more crowd player makes eleven. Finn and Crowd0 then walk out to x 60, leaving nine
        // in spawn, below the threshold again.
        run("join Crowd" + crowd++, "tp Finn 60 5 60", "tp Crowd0 61 5 60");
        assertTrue(player("Finn").canSee(player("Crowd0")) && player("Crowd0").canSee(player("Finn")), "both left spawn: shown again");
        assertTrue(player("Finn").canSee(player("Crowd1")), "left a crowded spawn: shown to those still in it");
        assertTrue(player("Crowd1").canSee(player("Ivy")), "9 left in spawn: all visible again");
        // Quits everyone this test joined, so later tests start with an empty spawn.
        for (int i = 0; i < crowd; i++) run("quit Crowd" + i);
        run("quit Finn", "quit Ivy");
    }

    @Test
    void antiDupeCancelsBookEditsAndExplosions() throws Exception {
        run("join Dora");
        BookMeta book = (BookMeta) new ItemStack(Material.BOOK_AND_QUILL).getItemMeta();
        // The same empty book meta is passed as old and new, with the signing flag set. The edit
        // must still be cancelled.
        PlayerEditBookEvent edit = new PlayerEditBookEvent(player("Dora"), 0, book, book, true);
        Bukkit.getPluginManager().callEvent(edit);
        assertTrue(edit.isCancelled());
        World world = player("Dora").getWorld();
        // The TNT is outside the safezone and the explosion carries an empty block list, yet the
        // event must still be cancelled.
        var tnt = world.spawnEntity(new Location(world, 60, 5, 60), org.bukkit.entity.EntityType.PRIMED_TNT);
        EntityExplodeEvent boom = new EntityExplodeEvent(tnt, tnt.getLocation(), new ArrayList<>(), 1f);
        Bukkit.getPluginManager().callEvent(boom);
        assertTrue(boom.isCancelled());
    }

    @Test
    void signAndHopperLimits() throws Exception {
        run("join Hank", "tp Hank 105 5 105");
        // Hank stands in his claim. Three signs one block apart are placed, and the fourth at x 43
        // is refused. The sign at x 50 is eight blocks from the nearest one at x 42 and is
        // allowed.
        String out = run("place Hank SIGN_POST 40 10 40", "place Hank SIGN_POST 41 10 40", "place Hank SIGN_POST 42 10 40");
        assertFalse(out.contains("cancelled"), out);
        out = run("place Hank SIGN_POST 43 10 40", "place Hank SIGN_POST 50 10 40");
        assertTrue(out.contains("could not place SIGN_POST: cancelled") && out.contains("maximum of 3 signs"), out);
        assertTrue(out.contains("Hank placed SIGN_POST"), "a sign 7+ blocks away is allowed: " + out);
        // 50 hoppers in the chunk of the claim's centre, then the 51st is refused.
        for (int i = 0; i < 50; i++) assertFalse(run("place Hank HOPPER " + (100 + i % 10) + " 10 " + (100 + i / 10)).contains("cancelled"), "hopper " + (i + 1));
        out = run("place Hank HOPPER 110 10 110");
        assertTrue(out.contains("could not place HOPPER: cancelled") && out.contains("maximum of 50 hoppers"), out);
        assertTrue(run("place Hank HOPPER 113 10 113").contains("could not place HOPPER: cancelled"), "the claim's other chunks count too");
        // x/z 60 is outside every player-faction claim, so no hopper count applies.
        assertTrue(run("place Hank HOPPER 60 10 60").contains("Hank placed HOPPER"), "no limit outside a player faction's claim");
    }

    @Test
    void goldArmourWearsLess() throws Exception {
        run("join Gil", "join Hugo", "tp Gil 60 5 60", "tp Hugo 61 5 60", "give Gil GOLD_HELMET", "give Gil IRON_CHESTPLATE");
        // In the player's inventory view, raw slots 36 and 37 are the first hotbar slots and 5 and
        // 6 the helmet and chestplate slots. Each pair of clicks moves one piece into its armour
        // slot.
        run("click Gil 36", "click Gil 5", "click Gil 37", "click Gil 6");
        ItemStack[] before = player("Gil").getInventory().getArmorContents();
        // getArmorContents lists boots first, so index 3 is the helmet and index 2 the chestplate.
        assertEquals(Material.GOLD_HELMET, before[3].getType());
        run("hit Hugo Gil 8");
        ItemStack[] armour = player("Gil").getInventory().getArmorContents();
        // The 8-damage hit wears the gold helmet by only 1 point, while the iron chestplate loses
        // at least 2.
        assertEquals(1, armour[3].getDurability(), "gold: 98% less");
        assertTrue(armour[2].getDurability() >= 2, "iron: damage / 4 (after the PvP factor)");
    }

    @Test
    void anvilsKeepTheirWearOnlyOutsideSafezones() throws Exception {
        run("join Anna");
        World world = player("Anna").getWorld();
        // Anvil data 9 is 8 for heavy wear plus 1 for facing. The safezone anvil should end at 1,
        // the other should keep 9.
        world.getBlockAt(2, 10, 2).setTypeIdAndData(Material.ANVIL.getId(), (byte) 9, false);
        world.getBlockAt(60, 10, 60).setTypeIdAndData(Material.ANVIL.getId(), (byte) 9, false);
        useAnvil(player("Anna"), 2, 10, 2);
        useAnvil(player("Anna"), 60, 10, 60);
        assertEquals(1, world.getBlockAt(2, 10, 2).getData(), "safezone: wear cleared, facing kept");
        assertEquals(9, world.getBlockAt(60, 10, 60).getData());
    }

    /** What the server sends a client when an anvil is used (world event 1021). */
    static void useAnvil(Player player, int x, int y, int z) throws Exception {
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.WORLD_EVENT);
        // ProtocolLib sends the packet with filters on, so the plugin's packet listeners see it
        // just as they would for a real anvil use.
        packet.getIntegers().write(0, 1021);
        packet.getBlockPositionModifier().write(0, new BlockPosition(x, y, z));
        ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet, true);
    }

    @Test
    void commandGuard() throws Exception {
        run("join Carl", "join staffone", "perm Carl uhcf.shop");
        String out = run("Carl: /op Carl", "Carl: /LP user Carl");
        // Counts the "Unknown command" replies. Both /op and the upper-case /LP get one, so the
        // guard treats both as unknown.
        assertEquals(2, out.split("\\[Carl] Unknown command").length - 1, out);
        assertFalse(player("Carl").isOp());
        // The event is fired directly for staffone, whose own /op must pass the guard untouched.
        var own = new org.bukkit.event.player.PlayerCommandPreprocessEvent(player("staffone"), "/op staffone");
        Bukkit.getPluginManager().callEvent(own);
        assertFalse(own.isCancelled(), "one of the three names");
        run("join Dave");
        // Dave lacks uhcf.shop and gets the rank offer. Carl holds the permission and does not.
        assertTrue(run("Dave: /shop").contains("[Dave] Shop » Buy Squirtle rank"));
        assertFalse(run("Carl: /shop").contains("Buy Squirtle"), "with uhcf.shop");
        assertFalse(run("Dave: /shop now").contains("Buy Squirtle"), "only a bare /shop is checked");
    }

    @Test
    void setPvpDamage() throws Exception {
        // Both players stand at x 60..61, z 70, outside the safezone, so PvP damage applies.
        run("join Pia", "join Quin", "op Pia", "tp Pia 60 5 70", "tp Quin 61 5 70");
        assertTrue(run("Pia: /setpvpdamage").contains("Usage: /setpvpdamage <percentage>"));
        assertTrue(run("Quin: /setpvpdamage 3").contains("[Quin] You do not have permission"));
        assertTrue(run("Pia: /setpvpdamage 0.5").contains("Changed damage percentage to: 0.5"));
        // At factor 0.5 an 8-damage hit deals 4, leaving Quin at 20 - 4 = 16.
        assertTrue(run("hit Pia Quin 8").contains("health 16.0"));
        // The factor is stored on disk as a bare number.
        assertEquals("0.5", Files.readString(new File(dataFolder, "pvpdamage/pvpdamage.json").toPath()).trim());
        run("Pia: /setpvpdamage 1.5");
        // At factor 1.5 a 4-damage hit deals 6, leaving Pia, who has not been hit before, at 20 -
        // 6 = 14.
        assertTrue(run("hit Quin Pia 4").contains("health 14.0"));
    }

    @Test
    void privateChestTutorial() throws Exception {
        run("join Rita");
        // All three command forms, including /pv with an extra argument, show the same tutorial
        // line to a player.
        for (String cmd : new String[]{"Rita: /privatechest", "Rita: /pc", "Rita: /pv extra"})
            assertTrue(run(cmd).contains("[Rita] Place a sign on a chest with [Private]"), cmd);
        // The console gets a different reply, which mentions private chests.
        assertTrue(run("console: privatechest").contains("Private chests"));
    }
}
