/*
 * Seeds two factions before the server starts: Red with Rory and Rita, and Blue with Bea. It then
 * checks what the sidebar, each viewer's nametag teams, the Lunar Client API, the tab list and the
 * timed broadcasts show. Most assertions read scoreboard teams and API state directly rather than
 * command output. The server is started once for the class, so players joined by one test remain
 * online for the others.
 */
package com.telberix.uhcf.scoreboard;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.object.StaffModule;
import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.data.configs.Config;
import org.bukkit.Bukkit;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.host.LuckPermsStandIn;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** Sidebar and relation nametags, Lunar Client, tab list, broadcasts. */
class ScoreboardJobsTest extends ServerTest {

    static final String RED = "11111111-1111-1111-1111-111111111111", BLUE = "22222222-2222-2222-2222-222222222222";

    static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    static String member(String name, String role, String faction) {
        return "{\"uuid\":\"" + id(name) + "\",\"name\":\"" + name + "\",\"role\":\"" + role + "\",\"faction\":\"" + faction + "\"}";
    }

    @BeforeAll
    static void setUp() throws Exception {
        start(data -> {
            write("factions/" + RED + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + RED + "\",\"name\":\"Red\"}");
            write("factions/" + BLUE + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + BLUE + "\",\"name\":\"Blue\"}");
            write("factionplayers.json", "[" + member("Rory", "LEADER", RED) + "," + member("Rita", "MEMBER", RED) + "," + member("Bea", "LEADER", BLUE) + "]");
        });
        run("tick 10"); // the scoreboard threads start 10 ticks after the start
    }

    static Team teamOf(String viewer, String target) {
        // Each player has a scoreboard of their own, so the same target can sit in a different
        // team, with a different prefix, for each viewer.
        return Bukkit.getPlayer(viewer).getScoreboard().getEntryTeam(target);
    }

    @Test
    void sidebarShowsRunningTimersAndStaffLines() throws Exception {
        run("join Fighter", "join Dummy", "tp Fighter 500 4 500", "tp Dummy 500 4 501");
        // Before any timer runs there is nothing to show, so no sidebar exists.
        assertTrue(board("Fighter", "sidebar").contains("Fighter has no sidebar"), "no lines while nothing runs");

        // The hit starts the combat tag, and that timer gives Dummy a sidebar.
        run("hit Fighter Dummy 1");
        String out = board("Dummy", "Combat Tag");
        assertTrue(out.contains("[Dummy] sidebar: HCF | Map 1") && out.contains("Timers") && out.contains("Combat Tag: "), out);

        // The first alias is refused without op; the second alias, used after op, turns the staff
        // scoreboard on.
        out = run("Fighter: /staffsb", "op Fighter", "Fighter: /staffscoreboard");
        assertTrue(out.contains("You do not have permission") && out.contains("Staff scoreboard enabled."), out);
        out = board("Fighter", "Staff:");
        assertTrue(out.contains("Staff:") && out.contains("Online: "), out);
    }

    @Test
    void nametagsAreColouredByRelation() throws Exception {
        run("join Rory", "join Rita", "join Bea", "tick 20");
        // The relation is judged from the viewer's faction, so Rita is a teammate to Rory but an
        // enemy to Bea.
        assertEquals(Config.TEAMMATE_COLOR, teamOf("Rory", "Rita").getPrefix());
        assertEquals(Config.ENEMY_COLOR, teamOf("Rory", "Bea").getPrefix());
        assertEquals(Config.ENEMY_COLOR, teamOf("Bea", "Rita").getPrefix());
    }

    @Test
    void lunarClientGetsStaffModulesTeammatesAndNametags() throws Exception {
        LunarClientAPI lunar = LunarClientAPI.getInstance();
        run("join Lunie", "join Lunar2", "op Lunar2", "Lunie: /lunartoggle", "Lunar2: /lunartoggle");
        // A player not flagged as running Lunar Client gets no staff modules, even after the
        // toggle.
        assertTrue(lunar.getStaffModules(id("Lunar2")).isEmpty(), "nothing for a player without Lunar Client");

        lunar.setRunningLunarClient(id("Lunar2"), true);
        run("Lunar2: /lunartoggle", "join Rory", "join Rita", "tick 20");
        assertTrue(lunar.getStaffModules(id("Lunar2")).containsAll(List.of(StaffModule.XRAY, StaffModule.NAME_TAGS)));
        assertTrue(lunar.getTeammates(id("Rory")).getPlayers().containsKey(id("Rita")), "faction mates on the HUD");
        List<String> tag = lunar.getNametag(id("Rory"), id("Rita"));
        // The last nametag line is the target's name in the teammate colour.
        assertEquals(Config.TEAMMATE_COLOR + "Rita", tag.get(tag.size() - 1));
    }

    @Test
    void tabListShowsRankPrefixAndNameColour() throws Exception {
        // The primary group is set before the join, so the tab name is built with it from the
        // start.
        LuckPermsStandIn.setPrimaryGroup(id("Tabby"), "custom");
        run("join Tabby", "join Plainer", "perm Tabby uhcf.prefix", "Tabby: /prefix King", "click Tabby 11", "tick 20");
        // Replacing "§" and the character after it strips the colour codes, leaving only the
        // visible text.
        assertEquals("Plainer", Bukkit.getPlayer("Plainer").getPlayerListName().replaceAll("§.", ""));
        assertEquals("King Tabby", Bukkit.getPlayer("Tabby").getPlayerListName().replaceAll("§.", ""));
    }

    @Test
    void broadcastsComeInTurnEveryInterval() throws Exception {
        // 6000 ticks, five minutes at 20 ticks a second, is one broadcast interval; the messages
        // come in a fixed order, with the store message first and the tips message next.
        String out = run("join Listener", "tick 6000");
        assertTrue(out.contains("[Listener] Store » Support the server at store.example.com!"), out);
        assertFalse(out.contains("Use /help"), out);
        out = run("tick 6000");
        assertTrue(out.contains("[Listener] Tips » Use /help to see the commands."), out);
    }
}
