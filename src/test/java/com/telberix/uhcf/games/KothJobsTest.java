/*
 * Runs ToTo betting, KOTH capping, loot editing and /schedule on a server started from written
 * factions, userdata, KOTH zones and schedules. setUp makes Reds, Blues and five more one-leader
 * factions and gives Backer and Loser 3000 each. It also defines the Alpha and Beta zones in
 * game_world as 5 by 5 columns from y 0 to 255. Red is op and acts as the admin in every test, and
 * all tests share the one server.
 */
package com.telberix.uhcf.games;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** ToTo through a KOTH win, KOTH capping, loot tables, /schedule. */
class KothJobsTest extends ServerTest {
    /**
     * Faction ids used as file names and in member records.
     */
    static final String REDS = "11111111-1111-1111-1111-111111111111", BLUES = "22222222-2222-2222-2222-222222222222";

    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the live balance through the plug-in's economy manager by the player's offline id.
     */
    static int balanceOf(String name) {
        return UHCF.getInstance().getEconomyManager().getBalance(Bukkit.getOfflinePlayer(uuid(name)));
    }

    static String member(String name, String faction) {
        // Defaults to the LEADER role, the role /toto apply accepts.
        return member(name, faction, "LEADER");
    }

    static String member(String name, String faction, String role) {
        return "{\"uuid\":\"" + uuid(name) + "\",\"name\":\"" + name + "\",\"role\":\"" + role + "\",\"faction\":\"" + faction + "\"}";
    }

    @BeforeAll
    static void setUp() throws Exception {
        start(dir -> {
            write("factions/" + REDS + ".json", "{\"id\":\"" + REDS + "\",\"name\":\"Reds\",\"type\":\"PlayerFaction\",\"dtr\":1.5}");
            write("factions/" + BLUES + ".json", "{\"id\":\"" + BLUES + "\",\"name\":\"Blues\",\"type\":\"PlayerFaction\",\"dtr\":1.5}");
            StringBuilder players = new StringBuilder("[" + member("Red", REDS) + "," + member("Red2", REDS, "MEMBER") + "," + member("Blue", BLUES));
            for (int i = 3; i <= 7; i++) {
                // Builds the ids for Team3 to Team7 by putting the loop digit at the end of the
                // first group.
                String id = "3333333" + i + "-3333-3333-3333-333333333333";
                write("factions/" + id + ".json", "{\"id\":\"" + id + "\",\"name\":\"Team" + i + "\",\"type\":\"PlayerFaction\",\"dtr\":1.5}");
                // Each extra team has a leader who can apply, bringing the applicants to seven.
                players.append(",").append(member("Lead" + i, id));
            }
            write("factionplayers.json", players + "]");
            // Backer and Loser have no faction, only a 3000 balance to bet with.
            for (String name : new String[]{"Backer", "Loser"})
                write("userdata/" + uuid(name) + ".json", "{\"uuid\":\"" + uuid(name) + "\",\"name\":\"" + name + "\",\"balance\":3000}");
            write("games/koths.json", "[{\"name\":\"Alpha\",\"color\":\"&9\",\"cuboid\":{\"worldName\":\"game_world\",\"minX\":100,\"minY\":0,\"minZ\":100,\"maxX\":104,\"maxY\":255,\"maxZ\":104}},"
                    + "{\"name\":\"Beta\",\"color\":\"&9\",\"cuboid\":{\"worldName\":\"game_world\",\"minX\":200,\"minY\":0,\"minZ\":200,\"maxX\":204,\"maxY\":255,\"maxZ\":204}}]");
            // Two schedules whose day and time /schedule list prints.
            write("games/schedules.json", "[{\"name\":\"KOTH Alpha\",\"day\":\"MONDAY\",\"hour\":20,\"minute\":0},{\"name\":\"Supply\",\"day\":\"SUNDAY\",\"hour\":14,\"minute\":0}]");
        });
        run("tick 20", "join Red", "join Blue", "join Backer", "join Loser", "op Red", "join Lead3", "join Lead4", "join Lead5", "join Lead6", "join Lead7");
    }

    @Test
    void totoBackersOfTheCappingFactionArePaidAndTheCapperBanned() throws Exception {
        String out = run("Red: /toto apply", "Blue: /toto apply", "Lead3: /toto apply", "Lead4: /toto apply", "Lead5: /toto apply",
                "Lead6: /toto apply", "Lead7: /toto apply", "Backer: /toto list", "Backer: /toto list 2",
                "Backer: /toto bet Reds 1500", "Backer: /toto confirmbet", "Loser: /toto bed Blues 2000", "Loser: /toto confirmbed");
        assertTrue(out.contains("[Blue] ToTo » You have succesfully applied"), out);
        assertTrue(out.contains("| Reds 0 bets"), out);
        // Seven applicants push the list to entries #6 and #7.
        assertTrue(out.contains("[Backer]  #6 | ") && out.contains("[Backer]  #7 | "), out);
        // A win pays twice the stake: $1500 returns $3000.
        assertTrue(out.contains("[Backer] ToTo » You could win $3000") && out.contains("[Backer] ToTo » Succesfully placed your bet of $1500 on Reds!"), out);
        // Stakes are taken at confirmation: 3000 - 1500 = 1500 and 3000 - 2000 = 1000.
        assertEquals(1500, balanceOf("Backer"));
        assertEquals(1000, balanceOf("Loser"));

        // The cap lasts 05:00, which is 300 seconds or 6000 ticks, so 6020 ticks cover it with a
        // small margin.
        out = run("Red: /koth start Alpha", "tp Red 102 70 102", "tick 6020");
        assertTrue(out.contains("[Red] KoTH » You started capping Alpha. (05:00)"), out);
        // Other players hear the one-minute mark without the capper's name.
        assertTrue(out.contains("[Backer] KoTH » Someone is capping Alpha. (01:00)"), out);
        assertTrue(out.contains("Alpha has been captured by Reds!"), out);
        assertTrue(out.contains(" 1. Backer 3000"), out);
        assertTrue(out.contains("[Red] KOTH» You are now KOTH BANNED"), out);
        // Backer's 1500 left plus the 3000 win gives 4500; Loser's bet on Blues is lost.
        assertEquals(4500, balanceOf("Backer"));
        assertEquals(1000, balanceOf("Loser"));
        // A captured KOTH stops running.
        assertTrue(UHCF.getInstance().getKothManager().getRunningKoths().isEmpty());

        // The paid bets are cleared: a second cap by the same faction pays nothing.
        out = run("tp Red 0 70 0", "join Red2", "Red: /koth start Alpha", "tp Red2 102 70 102", "tick 6020");
        // Red is KOTH banned after capping, so Red moves off the zone and Red2, also in Reds, caps
        // instead.
        assertTrue(out.contains("Alpha has been captured by Reds!"), out);
        // The balance stays at 4500 because the paid bets were cleared.
        assertEquals(4500, balanceOf("Backer"));
    }

    @Test
    void totoRefusesNonLeadersSmallBetsAndUnknownFactions() throws Exception {
        // Nomad has no faction, 500 is under the 1000 minimum, Nowhere is not a faction, and the
        // last bet has no amount.
        String out = run("join Nomad", "Red: /toto apply", "Nomad: /toto apply", "Blue: /toto bet Reds 500", "Blue: /toto bet Nowhere 1500",
                "Blue: /toto bet Reds");
        assertTrue(out.contains("[Nomad] ToTo » Only leader(s) can apply"), out);
        assertTrue(out.contains("[Blue] ToTo » Minimum bet is 1000!"), out);
        assertTrue(out.contains("[Blue] ToTo » Faction Nowhere doesn't exists!"), out);
        assertTrue(out.contains("[Blue] ToTo » Usage: /toto bet <player/faction> <amount>"), out);
    }

    @Test
    void kothKnockResetsTheCapAndAdminChecks() throws Exception {
        String out = run("join Pleb", "Pleb: /koth start Beta", "Red: /koth start Nope", "Red: /koth start",
                "Red: /koth start Beta", "Red: /koth start Beta", "tp Blue 202 70 202", "tick 100");
        assertTrue(out.contains("[Pleb] You do not have permission"), out);
        assertTrue(out.contains("[Red] KoTH » Nope does not exist."), out);
        assertTrue(out.contains("[Red] KoTH » Usage: start <name>"), out);
        assertTrue(out.contains("[Red] KoTH » Beta is already running."), out);
        assertTrue(out.contains("[Blue] KoTH » You started capping Beta. (05:00)"), out);
        var capzone = UHCF.getInstance().getKothManager().getRunningKoth("Beta").getCapzone();
        // Blue stands alone on Beta for 100 ticks, 5 seconds, which brings 300 down to 295.
        assertEquals(295, capzone.getTime());
        run("tp Blue 0 70 0", "tick 20");
        assertTrue(capzone.hasNoPlayers());
        // Leaving the zone empties it and resets the time to the full 300.
        assertEquals(300, UHCF.getInstance().getKothManager().getRunningKoth("Beta").getCapzone().getTime());
        run("Red: /koth stop Beta");

        // A KOTH made from a selection spans the full height, so a faction-less player standing on it caps, and the others hear it.
        out = run("join Nomad2", "Red: /koth create Gamma", "interact Red left 400 3 400", "interact Red right 404 3 404",
                "Red: /koth create Gamma", "Red: /koth start Gamma", "tp Nomad2 402 4 402", "tick 20", "Red: /koth stop Gamma");
        assertTrue(out.contains("[Red] KoTH » Created Gamma."), out);
        // Nomad2 stands at y 4, above the y 3 corners, and still caps.
        assertTrue(out.contains("[Nomad2] KoTH » You started capping Gamma."), out);
        assertTrue(out.contains("[Red] KoTH » Someone started capping Gamma."), out);
        // The capper gets the personal message and not the broadcast.
        assertFalse(out.contains("[Nomad2] KoTH » Someone started capping"), out);
    }

    @Test
    void lootEditOpensTheNamedSet() throws Exception {
        String out = run("join Looter", "Looter: /loot edit SupplyDropWave0", "Red: /loot edit", "Red: /loot edit Nope",
                "Red: /loot edit SupplyDropWave2", "inv Red", "close Red");
        assertTrue(out.contains("[Looter] You do not have permission"), out);
        assertTrue(out.contains("[Red] Loot » Usage: /loot edit <name>"), out);
        assertTrue(out.contains("[Red] Loot » The loot Nope doesn't exist!"), out);
        // SupplyDropWave2 opens as a 27-slot inventory for editing, and close Red shuts it again.
        assertTrue(out.contains("Red sees \"SupplyDropWave2\" (27 slots)"), out);
    }

    @Test
    void scheduleListsNextAndClearsForAdminsOnly() throws Exception {
        // A player without permission can list and see the next schedules, but clear is refused.
        String out = run("join Planner", "Planner: /schedule list", "tick 2", "Planner: /schedule next", "tick 2", "Planner: /schedule clear");
        // The day is printed capitalised and the time as hours and minutes.
        assertTrue(out.contains("[Planner]  - KOTH Alpha | Monday 20:00"), out);
        assertTrue(out.contains("[Planner]  - Supply | Sunday 14:00"), out);
        assertTrue(out.contains("[Planner] Schedule » Next schedules:"), out);
        assertTrue(out.contains("[Planner] You do not have permission"), out);
        out = run("Red: /schedule clear", "Planner: /schedule list", "tick 2");
        assertTrue(out.contains("[Red] Schedule » All schedules have been cleared."), out);
        // After Red clears them, list reports that none are left.
        assertTrue(out.contains("[Planner] Schedule » There are no schedules."), out);
    }
}
