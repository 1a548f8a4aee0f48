/*
 * Starts a server with a Spawn safezone and a second player faction, then checks /npc. Created
 * NPCs are shown to a player only while that player stands in spawn, and clicking one opens its
 * shop or runs a faction ranking. "npc <player>" lists the NPCs shown to that player as "id: name"
 * lines, and "npc <player> <name or id>" clicks one. The ticks between steps let the showing and
 * the menus happen before the output is read.
 */
package com.telberix.uhcf.handlers;

import com.telberix.uhcf.ServerTest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** /npc create|remove|types|list, fake-player NPCs shown in spawn, a click on one opens its shop. */
class NpcJobsTest extends ServerTest {
    static final String SPAWN = "00000000-0000-0000-0000-00000000a001";

    @BeforeAll
    static void startServer() throws Exception {
        start(dir -> {
            write("factions/" + SPAWN + ".json", "{\"id\":\"" + SPAWN + "\",\"name\":\"Spawn\",\"safezone\":true,\"type\":\"SpawnFaction\"}");
            write("factions/00000000-0000-0000-0000-00000000b001.json", "{\"id\":\"00000000-0000-0000-0000-00000000b001\",\"name\":\"Topped\",\"type\":\"PlayerFaction\"}");
            write("claims/" + SPAWN + ".json", "[{\"ownerId\":\"" + SPAWN + "\",\"worldName\":\"game_world\",\"minX\":-20,\"minZ\":-20,\"maxX\":20,\"maxZ\":20}]");
        });
        run("tick 40");
    }

    @Test
    void npcsAreShownInSpawnAndOpenTheirShops() throws Exception {
        // Ned is op and stands inside the -20..20 spawn claim, where the NPCs are made.
        run("join Ned", "op Ned", "join Ola", "tp Ned 3 5 3");
        assertTrue(run("Ned: /npc create shop").contains("Created NPC Shop"));
        assertTrue(run("Ned: /npc create smelter").contains("Created NPC Smelter"));
        assertTrue(run("Ned: /npc create trader").contains("Created NPC Trader"));
        // tick 40 lets the shown list update before Ola's list is read.
        String shown = run("tick 40", "npc Ola");
        assertTrue(shown.contains(": Shop") && shown.contains(": Smelter") && shown.contains(": Trader"), shown);
        // Clicking by name opens a menu titled Shop.
        assertTrue(run("npc Ola Shop", "tick 1", "inv Ola").contains("Ola sees \"Shop\""));
        assertTrue(run("close Ola", "npc Ola Smelter", "tick 1", "inv Ola").contains("Ola sees \"Ores Smelter\""));
        assertTrue(run("close Ola", "npc Ola Trader", "tick 1", "inv Ola").contains("Ola sees \"Potions Trader\""));
        // The TOP NPCs share an empty name: each click runs the ranking of its own type.
        for (String[] top : new String[][]{{"tfpoint", "Points"}, {"tfraid", "Made Raidable"}, {"tfkoth", "KOTHs"}}) {
            String before = run("close Ola", "tick 40", "npc Ola");
            String after = run("Ned: /npc create " + top[0], "tick 40", "npc Ola");
            // A line such as "7: " with nothing after the colon is an NPC with an empty name; the
            // one missing from the earlier list is the new TOP NPC, and its id is the text before
            // the colon.
            String id = after.lines().filter(line -> line.matches("\\d+: ") && before.lines().noneMatch(line::equals)).findFirst().orElseThrow().split(":")[0];
            // Clicking by id picks the right one among TOP NPCs that share a name.
            String ranking = run("npc Ola " + id, "tick 4");
            assertTrue(ranking.contains("[Ola] Faction Top (" + top[1] + ")"), ranking);
        }
        run("close Ola", "tp Ola 60 5 60", "tick 40");
        // 60,60 lies outside the spawn claim.
        assertTrue(run("npc Ola").contains("Ola was shown no NPC"), "outside spawn the NPCs are unloaded");
    }

    @Test
    void npcCommands() throws Exception {
        // Pam is op; Quy is not.
        run("join Pam", "op Pam", "join Quy", "tp Pam 8 5 8");
        assertTrue(run("Pam: /npc").contains("Usage: /npc create | remove | types | list"));
        assertTrue(run("Quy: /npc list").contains("[Quy] You do not have permission"));
        String types = run("Pam: /npc types");
        assertTrue(types.contains("- shop | Opens the shop") && types.contains("- smelter") && types.contains("- tfkoth"), types);
        assertTrue(run("Pam: /npc create").contains("Usage: /npc create <type>"));
        assertTrue(run("Pam: /npc create dragon").contains("Type dragon doesn't exists!"));
        // The count is taken first because the other test may already have made a Trader.
        int before = traders();
        run("Pam: /npc create trader");
        assertEquals(before + 1, traders());
        assertTrue(run("Pam: /npc remove").contains("Usage: /npc remove <name>"));
        // Removing an unknown name changes nothing; removing Trader takes exactly one away.
        run("Pam: /npc remove nobody", "Pam: /npc remove Trader");
        assertEquals(before, traders());
    }

    static int traders() throws Exception {
        // The -1 limit keeps a trailing empty part, so the part count minus one equals the number
        // of matches even when the list ends with one: "x- Name: Trader | Type: Trader" splits
        // into ["x", ""], giving 1.
        return run("Pam: /npc list").split("- Name: Trader \\| Type: Trader", -1).length - 1;
    }
}
