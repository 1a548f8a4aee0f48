/*
 * Starts a server on hand-written faction, member, beef and log files, then checks the faction
 * sub-commands and /beef through chat commands and the factions manager. Alpha gets members of
 * every rank for the rank checks, and Beta feeds /f history. Delta holds the member who gets
 * combat tagged, and Gamma carries the beef stats. All tests share the single server started in
 * startWithFactions, with its saved data and joined players.
 */
package com.telberix.uhcf.factions;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.timer.TimerManager;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** /f leave, /f kick, perm invites, the logs, history, top and save sub-commands, /beef, on factions saved by hand. */
class FactionJobsTest extends ServerTest {

    /**
     * Fixed faction ids, used both as file names and as the faction field of each member record;
     * PvpJobsTest reuses ALPHA and BETA.
     */
    static final String ALPHA = "11111111-1111-1111-1111-111111111111", BETA = "22222222-2222-2222-2222-222222222222",
            GAMMA = "33333333-3333-3333-3333-333333333333", DELTA = "44444444-4444-4444-4444-444444444444";

    /** The id the server gives a player of that name. */
    static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    static String member(String name, String role, String faction) {
        // A member record as factionplayers.json holds it; role takes the rank names used below,
        // LEADER, CAPTAIN and MEMBER.
        return "{\"uuid\":\"" + id(name) + "\",\"name\":\"" + name + "\",\"role\":\"" + role + "\",\"faction\":\"" + faction + "\"}";
    }

    static String beef(String name, int ores, int mobs) {
        // Per-player beef stats; /beef weighs each player by ores plus mobs.
        return "{\"playerId\":\"" + id(name) + "\",\"playerName\":\"" + name + "\",\"oresMined\":" + ores + ",\"mobsKilled\":" + mobs + "}";
    }

    static String kill(int day) {
        // A kill-log entry whose timestamp grows with day, which lets the tests check sorting by
        // date.
        return "{\"logType\":\"KILLS_LOG\",\"log\":\"Kill on day " + day + "\",\"date\":\"2024-01-0" + day + "T10:00:00Z\"}";
    }

    @BeforeAll
    static void startWithFactions() throws Exception {
        start(data -> {
            write("factions/" + ALPHA + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + ALPHA + "\",\"name\":\"Alpha\",\"dtr\":2.1,\"kills\":5,\"points\":30}");
            write("factions/" + BETA + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + BETA + "\",\"name\":\"Beta\",\"dtr\":1.1,\"kills\":9,\"points\":10}");
            // Gone has stats but no member record, so /beef leaves him out.
            write("factions/" + GAMMA + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + GAMMA + "\",\"name\":\"Gamma\",\"beefs\":["
                    + beef("Dan", 30, 0) + "," + beef("Eve", 5, 5) + "," + beef("Gone", 99, 99) + "]}");
            write("factions/" + DELTA + ".json", "{\"type\":\"PlayerFaction\",\"id\":\"" + DELTA + "\",\"name\":\"Delta\"}");
            write("factionplayers.json", "[" + String.join(",", member("Lea", "LEADER", ALPHA), member("Cap", "CAPTAIN", ALPHA),
                    member("Mem", "MEMBER", ALPHA), member("Kid", "MEMBER", ALPHA), member("Pip", "MEMBER", ALPHA),
                    member("Bob", "LEADER", BETA), member("Ivy", "MEMBER", BETA), member("Ace", "LEADER", DELTA), member("Hot", "MEMBER", DELTA), member("Dan", "LEADER", GAMMA), member("Eve", "MEMBER", GAMMA)) + "]");
            // The entries are written out of day order, so the paging test passes only if the logs
            // are sorted by date.
            write("logs/factions/" + ALPHA + ".json", "{\"factionId\":\"" + ALPHA + "\",\"factionName\":\"Alpha\",\"factionLogs\":["
                    + String.join(",", kill(1), kill(3), kill(2), kill(5), kill(4), kill(7), kill(6)) + "]}");
        });
        run("tick 1"); // the root commands are registered one tick after the start
        // Eve joins and quits, so she is known but offline; Zed joins with no faction for the
        // outsider checks.
        run("join Lea", "join Cap", "join Mem", "join Kid", "join Hot", "join Pip", "join Bob", "join Ivy", "join Ace", "join Dan", "join Eve", "quit Eve", "join Zed");
    }

    static boolean inFaction(String player) {
        return FactionsManager.getInstance().getPlayerFaction(id(player)) != null;
    }

    @Test
    void leaveAndKick() throws Exception {
        assertTrue(run("Lea: /f leave").contains("You are the leader"));
        // Mem is a MEMBER, below the Captain rank that kick needs.
        assertTrue(run("Mem: /f kick Kid", "tick 2").contains("You must be at least Captain"));
        assertTrue(run("Cap: /f kick", "tick 2").contains("Usage: /f kick <player>"));
        // A captain cannot kick the leader, who ranks above him.
        assertTrue(run("Cap: /f kick Lea", "tick 2").contains("You cannot do this to Lea"));
        assertTrue(run("Cap: /f kick Nobody", "tick 2").contains("Nobody has never played"));

        String kick = run("Cap: /f kick Kid", "tick 2");
        assertTrue(kick.contains("[Kid] Factions » You have been kicked from Alpha."), kick);
        assertTrue(kick.contains("[Lea] Factions » Kid has been kicked from the faction."), kick);
        String leave = run("Mem: /f leave");
        assertTrue(leave.contains("[Mem] Factions » You have left Alpha."), leave);
        assertTrue(leave.contains("[Lea] Factions » Mem has left the faction."), leave);
        assertFalse(inFaction("Kid") || inFaction("Mem"));
        // Cap did the kick and stays in Alpha.
        assertTrue(inFaction("Cap"));

        String logs = run("Lea: /f activity");
        // The kick happened before the leave, yet the leave is printed first, so the activity log
        // lists newest first.
        assertTrue(logs.indexOf("Mem left Alpha.") < logs.indexOf("Cap kicked Kid from Alpha."), logs);
    }

    @Test
    void leaveAndKickAreRefusedInCombat() throws Exception {
        // What a PvP hit does to the victim: the combat tag, which also starts the faction's combat timer.
        var tag = Bukkit.getScheduler().callSyncMethod(com.telberix.uhcf.UHCF.getInstance(), () -> {
            // The activation runs as a scheduled call on the server thread. That call runs on a
            // tick, so tick 1 comes before tag.get(), which waits for the call and rethrows any
            // failure inside it.
            TimerManager.getInstance().getCombatTagTimer().activate(Bukkit.getPlayer("Hot"));
            return null;
        });
        run("tick 1");
        tag.get();
        // The tag blocks both Hot's own leave and the leader's kick of Hot, and both stay in
        // Delta.
        assertTrue(run("Hot: /f leave").contains("You can't leave the faction people because Hot"));
        assertTrue(run("Ace: /f kick Hot", "tick 2").contains("You can't kick people because Hot"));
        assertTrue(inFaction("Hot") && inFaction("Ace"));
    }

    @Test
    void permInvites() throws Exception {
        // Captains may add MEMBER invites; pinvite and padd reach the same list, so the second add
        // finds Zed there.
        assertTrue(run("Cap: /f pinvite Zed").contains("succesfully added Zed to the perm-invites"));
        assertTrue(run("Cap: /f padd Zed").contains("Zed is already in the list"));
        // A role above member needs co-leader or higher, and plain members may not invite at all.
        assertTrue(run("Cap: /f pinvite Yan captain").contains("You need to be a co leader or higher"));
        assertTrue(run("Pip: /f pinvite Yan").contains("You need to be a captain or higher"));
        assertTrue(run("Cap: /f pinvite").contains("/f pinvite <name> <role>"));
        // The role argument is echoed upper-cased as CAPTAIN.
        assertTrue(run("Lea: /f pinv Yan captain").contains("added CAPTAIN Yan to the perm-invites"));

        String list = run("Lea: /f plist");
        // Entries are numbered in the order added, and each carries a click action that removes
        // it.
        assertTrue(list.contains("1. Zed - MEMBER") && list.contains("2. Yan - CAPTAIN") && list.contains("{click: /f premove Yan}"), list);

        assertTrue(run("Cap: /f premove Zed").contains("succesfully removed Zed"));
        assertTrue(run("Cap: /f pdel Nobody").contains("Nobody is not in the list"));
        assertFalse(run("Lea: /f pinvites").contains("Zed"));
        // The removal is written to the faction's log under the remover's name.
        assertTrue(run("Lea: /f logs").contains("Cap removed the invite of Zed."));
    }

    @Test
    void logsArePagedNewestFirst() throws Exception {
        String page1 = run("Lea: /f klogs");
        // Seven entries at five per page give two pages.
        assertTrue(page1.contains("7 logs for Alpha (1/2)"), page1);
        // Newest first, index 1 is day 7 and index 5 is day 3, so day 2 falls to page 2.
        assertTrue(page1.contains("[1] Kill on day 7") && page1.contains("[5] Kill on day 3") && !page1.contains("day 2"), page1);
        String page2 = run("Lea: /f killlogs 2");
        assertTrue(page2.contains("[6] Kill on day 2") && page2.contains("[7] Kill on day 1"), page2);

        assertTrue(run("Lea: /f blogs").contains("Could not find any balance logs for Alpha."));
        assertTrue(run("Lea: /f deathlogs").contains("Could not find any death logs for Alpha."));
        // A player name is resolved to that player's faction, so Bob leads to Beta.
        assertTrue(run("Lea: /f elogs Bob").contains("Could not find any event logs for Beta."));
        assertTrue(run("Lea: /f rlogs Nope").contains("Faction or player Nope does not exist."));
        // With no argument, the sender's own faction is used, and Zed has none.
        assertTrue(run("Zed: /f logs").contains("You are not in a faction."));
    }

    @Test
    void history() throws Exception {
        // Ivy is kicked and then goes offline, so Zed's lookup reads an offline player's history.
        run("Bob: /f kick Ivy", "tick 2", "quit Ivy");
        String offline = run("Zed: /f history Ivy", "tick 2");
        assertTrue(offline.contains("History of Ivy") && offline.contains("Ivy was kicked from Beta."), offline);
        assertTrue(run("Bob: /f history", "tick 2").contains("Bob has no faction history."));
        assertTrue(run("Bob: /f history Nobody", "tick 2").contains("[Bob] History » Player Nobody bestaat niet."));
    }

    @Test
    void top() throws Exception {
        String kills = run("Zed: /f top kills", "tick 2");
        // More kills rank first: Beta with 9 above Alpha with 5.
        assertTrue(kills.indexOf("1. Beta - 9") < kills.indexOf("2. Alpha - 5"), kills);
        // DTR is printed with two decimals, so 2.1 shows as 2.10.
        assertTrue(run("Zed: /f top dtr", "tick 2").contains("1. Alpha - 2.10"));
        String points = run("Zed: /f top points 2", "tick 2");
        // Asking for page 2 of a one-page list falls back to page 1.
        assertTrue(points.contains("Faction Top (Points) Page 1/1") && points.contains("1. Alpha - 30"), points);
        String usage = run("Zed: /f top foo", "tick 2");
        // An unknown category prints the usage with a clickable entry for each category.
        assertTrue(usage.contains("/f top <kills/deaths") && usage.contains("{click: /f top koth}"), usage);
    }

    @Test
    void save() throws Exception {
        assertTrue(run("Dan: /f save").contains("You do not have permission"));
        File log = new File(dataFolder, "logs/factions/" + GAMMA + ".json");
        // Only Alpha's log file was written at start, so Gamma's file can only come from the save.
        assertFalse(log.exists());
        // Dan becomes op before the save; the ticks give it time to write.
        assertTrue(run("op Dan", "Dan: /f save", "tick 5").contains("[Dan] Factions » All factions have been saved."));
        assertTrue(Files.readString(log.toPath()).contains("Gamma"));
    }

    @Test
    void beef() throws Exception {
        String beef = run("Dan: /beef");
        assertTrue(beef.contains("Beef List : Gamma"), beef);
        // Dan's 30 ores + 0 mobs = 30 and Eve's 5 + 5 = 10 make 40 in all, giving 75% and 25%.
        // Gone's 198 is neither listed nor counted in the total.
        assertTrue(beef.indexOf("1. Dan: 75.0%") < beef.indexOf("2. Eve: 25.0%") && !beef.contains("Gone"), beef);
        assertTrue(beef.contains("{click: /stats Dan}"), beef);
        // /beef needs the sender's own faction, and Zed has none.
        assertTrue(run("Zed: /beef").contains("not in a faction"));
    }
}
