/*
 * Starts a server on hand-written factions, a Beta claim, a Spawn safe-zone claim and an empty
 * boosting file. It then drives the PvP rules through kills, hits, teleports and ticks. Wilderness
 * checks use x and z 300; Beta's claim covers 400 to 420 and Spawn's covers -20 to 20, both in
 * game_world. Most checks read chat output or ask TimerManager whether a player's timer is active.
 * Member records and ids come from FactionJobsTest's helpers, and all tests share the server
 * started once in startWithFactions.
 */
package com.telberix.uhcf.factions;

import com.telberix.uhcf.ServerTest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.telberix.uhcf.factions.FactionJobsTest.id;
import static com.telberix.uhcf.factions.FactionJobsTest.member;
import static org.junit.jupiter.api.Assertions.*;

/** Anti-boosting and /boosting, /f hostage, combat tag and /logout, PvP protection /pvp, /lives, on factions and a spawn claim saved by hand. */
class PvpJobsTest extends ServerTest {

    /**
     * ALPHA and BETA reuse FactionJobsTest's ids; SPAWN names the safe-zone faction.
     */
    static final String ALPHA = FactionJobsTest.ALPHA, BETA = FactionJobsTest.BETA, SPAWN = "55555555-5555-5555-5555-555555555555";

    @BeforeAll
    static void startWithFactions() throws Exception {
        start(data -> {
            write("factions/" + ALPHA + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + ALPHA + "\",\"name\":\"Alpha\",\"points\":30}");
            write("factions/" + BETA + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + BETA + "\",\"name\":\"Beta\",\"kills\":9,\"points\":10}");
            write("factionplayers.json", "[" + String.join(",", member("Lea", "LEADER", ALPHA), member("Mem", "MEMBER", ALPHA),
                    member("Bob", "LEADER", BETA), member("Hos", "MEMBER", BETA)) + "]");
            write("factions/" + SPAWN + ".json", "{\"type\":\"SpawnFaction\",\"id\":\"" + SPAWN + "\",\"name\":\"Spawn\",\"safezone\":true,\"color\":\"§a\"}");
            // Beta's claim: the tests teleport to 405 or 410 to be inside it and to 430 or 300 to
            // be outside.
            write("claims/" + BETA + ".json", "[{\"ownerId\":\"" + BETA + "\",\"worldName\":\"game_world\",\"minX\":400,\"minZ\":400,\"maxX\":420,\"maxZ\":420}]");
            // Spawn's safe-zone claim in game_world.
            write("claims/" + SPAWN + ".json", "[{\"ownerId\":\"" + SPAWN + "\",\"worldName\":\"game_world\",\"minX\":-20,\"minZ\":-20,\"maxX\":20,\"maxZ\":20}]");
            // A boosting file that names no type: every type gets its default values.
            write("boosting/boostingtypes.json", "{}");
        });
        run("tick 1"); // the root commands are registered one tick after the start
    }

    @Test
    void repeatedKillsAreNotRewardedAndTheDyingMemberIsKicked() throws Exception {
        run("join Lea", "join Mem", "join Bob");
        // Three kills of Mem by Bob in a row pass without the anti-boosting message.
        for (int i = 0; i < 3; i++) assertFalse(run("kill Mem Bob", "tick 2").contains("cannot go raidable"));
        String fourth = run("kill Mem Bob", "tick 2");
        // The fourth kill of the same victim by the same killer trips anti-boosting and removes
        // Mem from Alpha.
        assertTrue(fourth.contains("[Mem] Your faction cannot go raidable from a member killed by an ally."), fourth);
        assertNull(FactionsManager.getInstance().getPlayerFaction(id("Mem")));

        var beta = FactionsManager.getInstance().getPlayerFactionByName("Beta");
        // Only the three earlier kills are counted, at one point and one kill each: 10 + 3 = 13
        // points and 9 + 3 = 12 kills.
        assertEquals(13, beta.getPoints());
        assertEquals(12, beta.getKills());
    }

    @Test
    void aHitTagsBothPlayersWhoThenCannotOpenTheirEnderChest() throws Exception {
        // Both stand in the wilderness a block apart. Cat holds the ender chest permission, so the
        // refusal below comes from the tag and not from a missing permission.
        run("join Cat", "join Dax", "tp Cat 300 5 300", "tp Dax 301 5 300", "perm Cat uhcf.donor.enderchest");
        var tag = com.telberix.uhcf.timer.TimerManager.getInstance().getCombatTagTimer();
        assertFalse(tag.isActive(server.getPlayer("Cat")));
        run("hit Dax Cat 1");
        // A single hit tags the damager and the victim alike.
        assertTrue(tag.isActive(server.getPlayer("Cat")) && tag.isActive(server.getPlayer("Dax")));
        // While tagged, Cat cannot open the ender chest.
        assertTrue(run("Cat: /enderchest").contains("You cannot open your ender chest while combat tagged."));
    }

    @Test
    void hostageInAnEnemyClaim() throws Exception {
        // At x and z 300 both players stand in wilderness, outside every claim.
        run("join Hoa", "join Hos", "perm Hoa uhcf.hostage", "perm Hos uhcf.hostage", "tp Hoa 300 60 300", "tp Hos 300 60 300");
        String refused = "Hostage » You can only start a hostage in enemy territory!";
        assertTrue(run("Hoa: /f hostage").contains("[Hoa] " + refused), "wilderness");
        // Hos is a Beta member, so Beta's claim is his own and is also refused.
        assertTrue(run("tp Hos 405 5 405", "Hos: /f hostage").contains("[Hos] " + refused), "own claim");

        // In Beta's claim: the sidebar countdown and the attempt last as long as each other.
        var handler = com.telberix.uhcf.handlers.hostage.HostageHandler.getInstance();
        var timer = com.telberix.uhcf.timer.TimerManager.getInstance().getHostageTimer();
        var hoa = server.getPlayer("Hoa");
        run("tp Hoa 410 5 410", "Hoa: /f hostage");
        assertTrue(board("Hoa", "Hostage: 04:5").contains("Hostage: 04:5"));
        // Right after the start the handler still holds the full configured warm-up, while the
        // sidebar already counts down below it.
        assertEquals(com.telberix.uhcf.data.configs.Config.FACTION_HOSTAGE_WARMUP, handler.getHostage(hoa).getSeconds());
        assertTrue(run("Hoa: /f hostage").contains("[Hoa] Hostage » Your hostage timer is already running!"));
        // Three hits are allowed; the fourth cancels the attempt and clears both the timer and the
        // hostage state.
        run("hit Hoa Hos 0", "hit Hoa Hos 0", "hit Hoa Hos 0");
        assertTrue(run("hit Hoa Hos 0").contains("[Hoa] Hostage » Hostage cancelled: you hit too many times."));
        assertFalse(timer.isActive(hoa) || handler.isHostage(hoa));

        run("Hoa: /f hostage");
        // x and z 430 lie outside Beta's 400 to 420 claim, so the next check ends the attempt.
        assertTrue(run("tp Hoa 430 5 430", "tick 20").contains("You are not in enemy territory anymore!"));
        assertFalse(timer.isActive(hoa));

        // Its minute marks add hits; its end sends him to spawn.
        run("tp Hoa 410 5 410", "Hoa: /f hostage");
        // Cuts the remaining time to 62 seconds, so the following 40 ticks cross the 60-second
        // mark. That mark adds 12 hits to the 3 unused ones, leaving 15.
        handler.getHostage(hoa).decreaseSeconds(handler.getHostage(hoa).getSeconds() - 62);
        String bonus = run("tick 40");
        assertTrue(bonus.contains("[Hoa] Hostage » Your hits have been increased by 12.") && bonus.contains("Hits left: 15"), bonus);
        // Leaves two seconds, so the next 40 ticks run out the attempt.
        handler.getHostage(hoa).decreaseSeconds(handler.getHostage(hoa).getSeconds() - 2);
        assertTrue(run("tick 40").contains("[Hoa] Hostage » Your hostage time is over, you have been teleported out of the claim."));
        // The end teleports him to spawn at world 0, 0.
        assertEquals("world 0 0", hoa.getWorld().getName() + " " + hoa.getLocation().getBlockX() + " " + hoa.getLocation().getBlockZ());
        assertFalse(timer.isActive(hoa));
    }

    @Test
    void logoutKicksAfterItsCountdown() throws Exception {
        run("join Lou");
        var lou = server.getPlayer("Lou");
        assertTrue(run("Lou: /logout").contains("[Lou] HCF » You will be logged out in 30s."));
        assertTrue(board("Lou", "Logout: 29.").contains("Logout: 29."));
        // A second /logout while the countdown runs is refused.
        assertTrue(run("Lou: /logout").contains("[Lou] HCF » You are already logging out."));
        // Up to 350 single ticks with 100 ms pauses, about 35 seconds, give the 30-second
        // countdown time to finish. The loop stops as soon as Lou is offline.
        for (int i = 0; i < 350 && lou.isOnline(); i++, Thread.sleep(100)) run("tick");
        assertFalse(lou.isOnline());
        assertTrue(lou.hasMetadata("logout"));
    }

    @Test
    void boostingCommand() throws Exception {
        run("join Adm");
        // The command needs op. The type name is matched ignoring case, player_deaths to
        // PLAYER_DEATHS, and the values shown are the defaults from the empty boosting file.
        assertTrue(run("Adm: /boosting get PLAYER_KILLS").contains("You do not have permission"));
        String get = run("op Adm", "Adm: /boost get player_deaths");
        assertTrue(get.contains("Boosting Type: PLAYER_DEATHS") && get.contains("Buffer Time in Millis: 180000") && get.contains("threshold: 3"), get);
        assertTrue(run("Adm: /boost get foo").contains("This isn't a boosting type."));
        assertTrue(run("Adm: /boost get").contains("Wrong input"));
        // /boostingvalues with no arguments prints the usage.
        assertTrue(run("Adm: /boostingvalues").contains("Usage: /boosting get <boostingType>"));
    }

    @Test
    void pvpProtection() throws Exception {
        // Qin stands in the wilderness; Ros is op for the reactivate sub-command.
        run("join Pat", "join Qin", "join Ros", "op Ros", "tp Qin 300 60 300");
        assertTrue(run("Pat: /pvp time").contains("You do not have PvP protection."));
        assertTrue(run("Qin: /pvp activate").contains("You can only enable your PvP protection in spawn."));
        assertTrue(run("Pat: /pvp activate").contains("[Pat] PvP Timer » Your PvP protection is enabled."));
        // The remaining time is matched loosely, as 59, 1:00 or 60, because the clock may have
        // moved on by the time it is read.
        assertTrue(run("Pat: /pvp time").matches("(?s).*\\[Pat] PvP Timer » .*(59|1:00|60).*"));
        // Protection can be activated only once, and enable then removes it.
        assertTrue(run("Pat: /ptimer activate").contains("once"));
        assertTrue(run("Pat: /pvp enable").contains("has been removed"));
        assertTrue(run("Pat: /pvp enable").contains("You do not have PvP protection."));

        // For a non-op, reactivate answers as if the sub-command did not exist.
        assertTrue(run("Pat: /pvp reactivate Ros").contains("This command doesn't exist!"));
        assertTrue(run("Ros: /pvp reactivate").contains("Usage: /pvp reactivate <player>"));
        assertTrue(run("Ros: /pvp reactivate Nobody").contains("Nobody is not online."));
        assertTrue(run("Ros: /pvp reactivate Pat").contains("[Pat] PvP Timer » Your PvP timer was reactivated by Ros."));
        // Reactivation lets Pat enable protection again.
        assertTrue(run("Pat: /pvp activate").contains("Your PvP protection is enabled."));

        // Out of spawn, protected Pat neither takes nor deals damage between players, and no combat tag starts.
        var tag = com.telberix.uhcf.timer.TimerManager.getInstance().getCombatTagTimer();
        // Hits in both directions at 5 damage leave both players at their full 20.0 health.
        run("tp Pat 301 60 300", "hit Qin Pat 5", "hit Pat Qin 5");
        assertEquals(20.0, server.getPlayer("Pat").getHealth());
        assertEquals(20.0, server.getPlayer("Qin").getHealth());
        assertFalse(tag.isActive(server.getPlayer("Pat")) || tag.isActive(server.getPlayer("Qin")));

        // Protected in another faction's claim: walking out cancels the countdown, staying sends him to spawn after it.
        var enterClaim = com.telberix.uhcf.timer.TimerManager.getInstance().getProtectionEnterClaimTimer();
        // 410 lies inside Beta's claim, which starts the claim-entry countdown for a protected
        // player.
        run("tp Pat 410 5 410");
        assertTrue(enterClaim.isActive(server.getPlayer("Pat")));
        run("tp Pat 300 5 300");
        assertFalse(enterClaim.isActive(server.getPlayer("Pat")), "walked out in time");
        String out = run("tp Pat 410 5 410");
        // Ticks run with 100 ms pauses, up to 80 tries or about 8 seconds, until the message
        // shows.
        for (int i = 0; i < 80 && !out.contains("didn't leave the area in time"); i++, Thread.sleep(100)) out += run("tick");
        assertTrue(out.contains("[Pat] PvPTimer » because you didn't leave the area in time."), out);
        var at = server.getPlayer("Pat").getLocation();
        // He ends at spawn, world 0, 0, the same place the hostage end uses.
        assertEquals("world 0 0", at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockZ());
    }

    @Test
    void livesChecksPermissionsAndNames() throws Exception {
        run("join Liv", "join Max");
        // With no arguments, /lives prints its help.
        assertTrue(run("Liv: /lives", "tick 2").contains("/lives add <player> <amount>"));
        // Without uhcf.lives.set, /lives set never reaches its usage check.
        assertFalse(run("Liv: /lives set", "tick 2").contains("Usage"));
        assertTrue(run("Liv: /lives check Nobody", "tick 2").contains("Player Nobody has never played"));
        // With the permission but no amount, the usage is printed.
        assertTrue(run("perm Max uhcf.lives.set", "Max: /lives set Liv", "tick 2").contains("Usage: /lives set <player> <amount>"));
    }
}
