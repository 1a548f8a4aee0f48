/*
 * Tests per-player userdata features on one shared server: gapple storage and enderchest menus
 * sized by permissions, the one-time custom prefix and name colour, profile loading with client
 * login counts and playtime, staff command logs, and the highest online count kept by metrics.
 * Helpers find a player's online profile from the offline-mode UUID of their name, and several
 * tests also check what is saved in the data folder.
 */
package com.telberix.uhcf.data;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.metric.MetricsController;
import com.telberix.uhcf.data.userdata.type.Userdata;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.host.LuckPermsStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** Gapple storage, /enderchest, prefix and name colour, userdata lifecycle, staff logs, metrics. */
class UserdataJobsTest extends ServerTest {

    /**
     * Same UUID the server gives an offline-mode player, so profiles and saved files can be looked
     * up by name.
     */
    static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    static Userdata userdata(String name) {
        // Online profile lookup; the player has to be in memory.
        return UHCF.getInstance().getUserdataManager().getUserdata(id(name));
    }

    @BeforeAll
    static void setUp() throws Exception {
        start();
        run("tick 1");
    }

    @Test
    void gapplesAboveTheLimitMoveIntoTheStorage() throws Exception {
        // With a storage size of 9, the player gets 128 gapples in two stacks; the ticks let the
        // limit check move the extra apples.
        String out = run("join Apple", "perm Apple uhcf.gapplestorage.size.9", "give Apple GOLDEN_APPLE 64", "give Apple GOLDEN_APPLE 64", "tick 6",
                "inv Apple", "Apple: /gaps", "tick 2", "inv Apple");
        // 64 + 32 = 96 stay with the player, so 32 of the 128 go into storage.
        assertTrue(out.contains("GOLDEN_APPLE x32\n") && out.contains("GOLDEN_APPLE x64"), "96 stay with the player: " + out);
        // Cutting at the menu header keeps the earlier inventory dump out of the menu checks.
        String menu = out.substring(out.indexOf("Apple sees \"Gapple Storage\" (54 slots)"));
        // Slot 0 holds the 32 moved apples, and slot 8, the last of 9 open slots, is not locked.
        assertTrue(menu.contains("0: GOLDEN_APPLE x32") && !menu.contains("\n8: STAINED_GLASS_PANE"), menu);
        assertTrue(menu.contains("9: STAINED_GLASS_PANE:14 x1 \"Locked\""), "slots past the size permission are locked: " + menu);
    }

    @Test
    void enderchestIsSizedByPermissionAndAdminsOpenOthers() throws Exception {
        String out = run("join Chest", "Chest: /ec");
        assertTrue(out.contains("[Chest] You do not have permission"), out);

        // The menu always has 54 slots; size 18 leaves slots 0 to 17 open and locks slot 18
        // onward.
        out = run("perm Chest uhcf.donor.enderchest", "perm Chest uhcf.enderchest.size.18", "Chest: /enderchest", "tick 2", "inv Chest", "close Chest", "Chest: /ec Gone");
        assertTrue(out.contains("Chest sees \"Enderchest\" (54 slots)") && out.contains("18: STAINED_GLASS_PANE:14") && !out.contains("17: STAINED_GLASS_PANE"), out);
        // Without admin, naming another player gets no lookup at all.
        assertFalse(out.contains("Gone is not online"), "others' chests need admin: " + out);

        // The joining and quitting player has saved data while offline; the name that never joined
        // is reported as not online.
        out = run("join Keeper", "quit Keeper", "join Boss", "op Boss", "Boss: /ec Keeper", "tick 2", "inv Boss", "close Boss", "Boss: /ec Gone");
        assertTrue(out.contains("Boss sees \"Enderchest\""), out);
        assertTrue(out.contains("[Boss] HCF » Gone is not online."), out);
    }

    @Test
    void customPrefixAndNameColourNeedTheCustomRank() throws Exception {
        String out = run("join Fancy", "perm Fancy uhcf.prefix", "Fancy: /prefix King");
        assertTrue(out.contains("You do not have the custom rank"), out);

        // Setting the primary group through the test permission host gives the custom rank.
        LuckPermsStandIn.setPrimaryGroup(id("Fancy"), "custom");
        // In order: too long, a magic code, no argument, a valid prefix, then slot 11 confirms it
        // and a second attempt is refused.
        out = run("Fancy: /prefix ThisIsTooLong", "Fancy: /prefix &kX", "Fancy: /prefix", "Fancy: /prefix &bKing", "inv Fancy", "click Fancy 11", "Fancy: /prefix Again");
        assertTrue(out.contains("longer then 10 characters"), out);
        assertTrue(out.contains("No magic characters!"), out);
        assertTrue(out.contains("Usage: /prefix (prefix)"), out);
        assertTrue(out.contains("Fancy sees \"Are you sure?\"") && out.contains("11: WOOL:5 x1 \"Yes\""), out);
        assertTrue(out.contains("[Fancy] Prefix » Your custom prefix has been set to: 'King'!"), out);
        assertTrue(out.contains("You already used your one-time custom prefix."), out);
        // The prefix is stored with its colour code.
        assertEquals("&bKing", userdata("Fancy").getCustomPrefix());

        // Slot 12 in the name colour menu is &6; slot 15 below is &a.
        out = run("Fancy: /namecolor", "click Fancy 12");
        assertTrue(out.contains("Your name color has been changed to: 'Orange'"), out);
        assertEquals("&6", userdata("Fancy").getNameColor());
        run("Fancy: /namecolor", "click Fancy 15");
        assertEquals("&a", userdata("Fancy").getNameColor(), "lime");

        // Refused without op, then usage for the missing and unknown names, then a reset that
        // gives back the one-time change.
        out = run("join Mod", "Mod: /resetprefix Fancy", "op Mod", "Mod: /resetprefix", "Mod: /resetprefix Nobody", "Mod: /resetprefix Fancy", "Fancy: /prefix Duke", "inv Fancy");
        assertTrue(out.contains("[Mod] You do not have permission"), out);
        assertTrue(out.contains("Usage: /resetprefix <player>") && out.contains("You didn't gave up a player."), out);
        assertTrue(out.contains("[Mod] Prefix » You've resetted the prefix for Fancy."), out);
        assertTrue(out.contains("Fancy sees \"Are you sure?\""), "the one-time change is given back: " + out);
    }

    @Test
    void profileIsLoadedAtLoginAndClientLoginsAndPlaytimeAreCounted() throws Exception {
        // Flagged as a client user before joining, so that login counts under the client-specific
        // counter; the other player counts under the other one.
        LunarClientAPI.getInstance().setRunningLunarClient(id("Luna"), true);
        run("join Luna", "join Plain", "tick 41");
        assertEquals(1, userdata("Luna").getClientsPlayedOn().getLunarLogins());
        assertEquals(0, userdata("Luna").getClientsPlayedOn().getOptifineLogins());
        assertEquals(1, userdata("Plain").getClientsPlayedOn().getOptifineLogins());

        // The short real-time wait makes the session length above zero when the player quits.
        Thread.sleep(20);
        run("quit Plain");
        assertTrue(UHCF.getInstance().getUserdataManager().getOfflineUserdata(id("Plain")).getPlayTime() > 0, "the session is added on quit");
        // The profile is written as userdata/<uuid>.json.
        assertTrue(new File(dataFolder, "userdata/" + id("Plain") + ".json").isFile());
    }

    @Test
    void staffCommandsAreLoggedAndShownPaged() throws Exception {
        // Freezing twice logs two entries and /socialspy a third; /stafflogs is used for a player
        // with no history, and a bare /stafflog gives the usage.
        String out = run("join Staffy", "join Suspect", "op Staffy", "Staffy: /freeze Suspect", "Staffy: /freeze Suspect", "Staffy: /socialspy",
                "Staffy: /stafflog Staffy", "tick 1", "Staffy: /stafflogs Suspect", "tick 1", "Staffy: /stafflog", "tick 1");
        assertTrue(out.contains("[Staffy] Staff history of Staffy (3 entries, page 1/1)"), out);
        // Splitting into 3 parts means exactly two "/freeze Suspect " entries.
        assertTrue(out.contains("/socialspy ") && out.split("\\] /freeze Suspect ").length == 3, out);
        assertTrue(out.contains("[Staffy] History » Suspect has no staff history."), out);
        assertTrue(out.contains("[Staffy] History » Usage: /stafflog <player>"), out);

        run("quit Suspect");
        // Saved explicitly with logging off, so the file check does not wait for shutdown.
        UHCF.getInstance().getLogsManager().saveStaffPlayerLogs(false);
        assertTrue(new File(dataFolder, "logs/staff/" + id("Staffy") + ".json").isFile(), "saved as <uuid>.json");
    }

    @Test
    void metricsKeepTheHighestOnlineCount() throws Exception {
        // Players from earlier tests may still be online, so the count is measured rather than
        // assumed.
        int online = Bukkit.getOnlinePlayers().size();
        run("join Count1", "join Count2");
        assertEquals(online + 2, MetricsController.getInstance().getHighestOnlineSize());
        run("quit Count1", "quit Count2");
        // The peak stays at its highest value after the players leave.
        assertEquals(online + 2, MetricsController.getInstance().getHighestOnlineSize());
    }
}
