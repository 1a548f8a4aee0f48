/*
 * Exercises envoy, supply drop and daily shooter game commands on the shared test server. The
 * checks combine chat transcripts, block types read straight from the game world, and controller
 * state read through the plugin's singletons. setUp creates an op player, Admin, who is reused by
 * every test. An envoy is defined by marking two corners with left and right interactions, then
 * adding chest spots at Admin's position. The supply drop test sleeps in real time to show the
 * drop does not spawn within the first seconds.
 */
package com.telberix.uhcf.games;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.games.supply.SupplyDropController;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Envoy admin, envoy run, supply drops, the daily shoot-mobs game. */
class EnvoySupplyJobsTest extends ServerTest {

    /**
     * Looks the world up by name on each call, so it always reflects the running server.
     */
    static World world() {
        return Bukkit.getWorld("game_world");
    }

    @BeforeAll
    static void setUp() throws Exception {
        start();
        // Twenty ticks let the server settle before Admin joins and is made op.
        run("tick 20", "join Admin", "op Admin");
    }

    @Test
    void envoyIsCreatedFromASelectionGetsChestSpotsAndRuns() throws Exception {
        // The first create has no selection and fails. The clicks mark corners x/z 300 and 310.
        // The second create succeeds and the third reports a duplicate. Spots at 302 and 305
        // become chest #1 and #2.
        String out = run("Admin: /envoy create Mid", "interact Admin left 300 3 300", "interact Admin right 310 3 310",
                "Admin: /envoy create Mid", "Admin: /envoy create Mid", "tp Admin 302 4 302", "Admin: /envoy add Mid",
                "tp Admin 305 4 305", "Admin: /envoy addchest Mid", "Admin: /envoy chests Mid");
        assertTrue(out.contains("[Admin] KoTH » Make a selection first."), out);
        assertTrue(out.contains("[Admin] KoTH » Created Mid."), out);
        assertTrue(out.contains("[Admin] KoTH » Mid already exists."), out);
        assertTrue(out.contains("#2 x305 z305"), out);
        // x/z 0 lies outside Mid's 300..310 selection, so add prints its usage and no third spot
        // is stored.
        out = run("tp Admin 0 4 0", "Admin: /envoy add Mid", "Admin: /envoy chests Mid");
        assertTrue(out.contains("[Admin] Envoy » Usage: /envoy add <envoyName>"), out);
        assertFalse(out.contains("added chest location x0 z0") || out.contains("#3 x0 z0"), out);

        // Looter stands next to the chest at 302 and right-clicks it to loot it. That spot turns
        // to air, while the unlooted 305 spot stays a chest.
        out = run("join Looter", "Admin: /envoy start Mid", "tick 2", "tp Looter 303 4 303", "interact Looter right 302 4 302", "tick 10");
        assertTrue(out.contains("[Looter] Envoy » An Envoy has been started! x305 z305"), out);
        assertEquals(Material.AIR, world().getBlockAt(302, 4, 302).getType());
        assertEquals(Material.CHEST, world().getBlockAt(305, 4, 305).getType());
        assertEquals("83", UHCF.getInstance().getEnvoyController().getRunningEnvoyByName("Mid").getChestsToLootThisWave());

        // A chest looted in a second running envoy lowers that envoy's count.
        run("Admin: /envoy create North", "interact Admin left 400 3 400", "interact Admin right 410 3 410", "Admin: /envoy create North",
                "tp Admin 402 4 402", "Admin: /envoy add North", "Admin: /envoy start North", "tick 2", "tp Looter 403 4 403",
                "interact Looter right 402 4 402", "tick 10");
        assertEquals("83", UHCF.getInstance().getEnvoyController().getRunningEnvoyByName("North").getChestsToLootThisWave());
        assertEquals("83", UHCF.getInstance().getEnvoyController().getRunningEnvoyByName("Mid").getChestsToLootThisWave());
        // North is stopped here so the remaining steps deal with Mid alone.
        run("Admin: /envoy stop North");

        // Mid still runs from the earlier start, so this first start is refused. After stop,
        // restart and end nothing is left, so stopall reports that nothing is running.
        out = run("Admin: /envoy start Mid", "Admin: /envoy stop Mid", "Admin: /envoy start Mid", "tick 2", "Admin: /envoy end Mid", "Admin: /envoy stopall");
        assertTrue(out.contains("[Looter] KoTH » Ended Mid."), out);
        assertTrue(out.contains("[Admin] KoTH » Mid is already running."), out);
        assertTrue(out.contains("[Looter] Envoy » The Envoy has been ended!"), out);
        assertTrue(out.contains("[Admin] KoTH » Nothing is running."), out);
    }

    @Test
    void envoyCommandsCheckNamesArgumentsAndPermission() throws Exception {
        // One line checks each case: Pleb lacks permission, Nope is not a known envoy, and the
        // subcommands given without arguments print their usage.
        String out = run("join Pleb", "Pleb: /envoy list", "Admin: /envoy start Nope", "Admin: /envoy create", "Admin: /envoy loot Nope",
                "Admin: /envoy removechest", "Admin: /envoy start");
        assertTrue(out.contains("[Pleb] You do not have permission"), out);
        assertTrue(out.contains("[Admin] KoTH » Nope does not exist."), out);
        assertTrue(out.contains("[Admin] KoTH » Usage: create <name>"), out);
        assertTrue(out.contains("[Admin] Envoy » Usage: /envoy removechest <name> <index>"), out);
        assertTrue(out.contains("[Admin] KoTH » Usage: start <name>"), out);
    }

    @Test
    void placedSupplyDropBuildsItsBeaconAndAStopGivesItBack() throws Exception {
        // Two drops are given and one is placed from hotbar slot 0 at 500,4,500. The 25 ticks let
        // its beacon structure be built beneath it.
        String out = run("join Carrier", "Admin: /supply give Carrier 2", "hold Carrier 0", "place Carrier ENDER_CHEST 500 4 500", "tick 25");
        assertTrue(out.contains("[Admin] Supply » Gave 2 supply drop(s) to Carrier."), out);
        assertTrue(out.contains("[Carrier] Supply » You've placed a supply drop!"), out);
        // The beacon sits two blocks under the placed spot, on a diamond block base at y 0.
        assertEquals(Material.BEACON, world().getBlockAt(500, 2, 500).getType());
        assertEquals(Material.DIAMOND_BLOCK, world().getBlockAt(500, 0, 500).getType());
        // Even after 2.1 s of real time plus 20 ticks, the drop must not have spawned yet.
        Thread.sleep(2100);
        run("tick 20");
        assertNotEquals(Material.ENDER_CHEST, world().getBlockAt(500, 4, 500).getType(), "the drop spawns after its countdown, not within 2 s");

        // start is refused because a drop is active. stop hands the placed drop back: Carrier had
        // 2, placed 1 and regains it, so the inventory shows 2 again and the beacon is gone.
        out = run("Admin: /supply start", "Admin: /supply stop", "tick 2", "inv Carrier");
        assertTrue(out.contains("[Admin] Supply » There is already an supply drop active!"), out);
        assertTrue(out.contains("ENDER_CHEST x2 \"Supply Drop\""), out);
        assertFalse(SupplyDropController.getInstance().isAnSupplyDropActive());
        assertNotEquals(Material.BEACON, world().getBlockAt(500, 2, 500).getType());
    }

    @Test
    void supplyCommandsStartAtASpawnPointAndCheckArguments() throws Exception {
        // Nobody2 lacks permission. give without a player prints its usage, and Ghost is offline.
        // Naming the spawn point east twice makes the second call report a duplicate. stop finds
        // no drop active.
        String out = run("join Nobody2", "Nobody2: /supply start", "Admin: /supply give", "Admin: /supply give Ghost",
                "tp Admin 600 4 600", "Admin: /supply setspawnpoint", "Admin: /supply setspawnpoint east", "Admin: /supply setspawnpoint east",
                "Admin: /supply stop");
        assertTrue(out.contains("[Nobody2] You do not have permission"), out);
        assertTrue(out.contains("[Admin] Supply » Usage: /supply give <player> [amount]"), out);
        assertTrue(out.contains("[Admin] Ghost is not online."), out);
        assertTrue(out.contains("[Admin] Supply » The supply spawn point east has been set."), out);
        assertTrue(out.contains("[Admin] Supply » The supply spawn point east already exists!"), out);
        assertTrue(out.contains("[Admin] Supply » There is no supply drop active!"), out);
    }

    @Test
    void dailyGameGivesABowAndAMissRestoresTheInventory() throws Exception {
        // The console is refused. For the player, /daily swaps the inventory for a bow and one
        // arrow, taking the five diamonds away, and a second /daily is refused.
        String out = run("join Shooter", "give Shooter DIAMOND 5", "console: daily", "Shooter: /daily", "tick 2", "inv Shooter", "Shooter: /daily");
        assertTrue(out.contains("Only players can use this command."), out);
        assertTrue(out.contains("[Shooter] Daily » Welcome to the Daily Shooter Game."), out);
        // Only the inventory dump is searched, so earlier chat lines cannot satisfy the item
        // checks.
        String inv = out.substring(out.indexOf("Shooter's inventory"));
        assertTrue(inv.contains("BOW x1") && inv.contains("ARROW x1") && !inv.contains("DIAMOND"), inv);
        assertTrue(out.contains("[Shooter] Daily » You are already playing the daily game."), out);

        // The bow in slot 0 is used without hitting any mob. After 65 ticks the game counts a miss
        // and gives back the five diamonds.
        out = run("hold Shooter 0", "interact Shooter right", "tick 65", "inv Shooter");
        assertTrue(out.contains("[Shooter] Daily » Too bad! Try it another day."), out);
        inv = out.substring(out.indexOf("Shooter's inventory"));
        assertTrue(inv.contains("DIAMOND x5") && !inv.contains("BOW"), inv);
        // A miss still uses up the day's reward.
        assertTrue(run("Shooter: /daily").contains("[Shooter] Daily » You have already claimed your daily reward."));
    }
}
