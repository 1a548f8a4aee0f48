/*
 * Checks staff tools on one shared simulated server: freeze and freezeall, vanish and hidestaff,
 * random teleport and the staff scoreboard, /invsee, /playerinfo, /hist, /top, social spy and the
 * anti-swear filter. startServer starts the server with its default data, and Sam joins and is
 * made operator to act as admin; players given uhcf.staff act as staff without being operators.
 * Script lines go through run, and each test reads the returned text for the messages that staff
 * and targets get. The tests reach the plug-in's state through UHCF's singletons, and one reaches
 * a private set of the staff-mode controller by reflection.
 */
package com.telberix.uhcf.staff;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** Freeze, vanish, staff-mode tools, /invsee, /playerinfo, /hist, /top, social spy, anti-swear. */
class StaffJobsTest extends ServerTest {
    @BeforeAll
    static void startServer() throws Exception {
        start();
        run("tick 40", "join Sam", "op Sam");
    }

    static Player player(String name) {
        // Bukkit gives null when no online player has exactly this name, so a call on the result
        // fails if the player has left.
        return server.getPlayerExact(name);
    }

    @Test
    void freezeStopsWalkingAndIsRecorded() throws Exception {
        // The sixty ticks let both players settle before Fin's position is read.
        run("join Fin", "join Flo", "tick 60");
        int x = player("Fin").getLocation().getBlockX();
        assertTrue(run("Sam: /freeze Fin").contains("[Fin] Freeze » You have been frozen by Sam"));
        // The teleport stands for a move five blocks east; while Fin is frozen the move is undone,
        // so the block x stays the recorded value.
        run("tp Fin " + (x + 5) + " 5 0");
        assertEquals(x, player("Fin").getLocation().getBlockX(), "a frozen player stays put");
        assertTrue(run("Sam: /ss Fin").contains("Fin has been unfrozen"));
        run("tp Fin " + (x + 5) + " 5 0");
        assertEquals(x + 5, player("Fin").getLocation().getBlockX());
        // The freeze count is kept after the unfreeze: Fin was frozen once, above.
        assertTrue(run("Sam: /pi Fin").contains("Times frozen: 1"));

        // freezeall freezes every online player, so Flo, who was never frozen alone, is held in
        // place too.
        assertTrue(run("Sam: /freezeall").contains("[Flo] Freeze » The server has been frozen by Sam"));
        int y = player("Flo").getLocation().getBlockX();
        run("tp Flo " + (y + 3) + " 5 0");
        assertEquals(y, player("Flo").getLocation().getBlockX());
        assertTrue(run("Sam: /ssall").contains("The server has been unfrozen by Sam"));

        assertTrue(run("Sam: /freeze").contains("Usage: /freeze <player>"));
        assertTrue(run("Sam: /freeze Nobody").contains("Nobody is not online"));
        assertTrue(run("Flo: /freeze Fin").contains("[Flo] You do not have permission"));
        assertTrue(run("Flo: /freezeall").contains("[Flo] You do not have permission"));
    }

    @Test
    void vanishAndHideStaff() throws Exception {
        // Vic gets only the staff permission, not operator, to test what staff without admin
        // rights may do.
        run("join Val", "join Vic", "perm Vic uhcf.staff");
        assertTrue(run("Sam: /vanish").contains("Vanish enabled"));
        assertFalse(player("Val").canSee(player("Sam")));
        // Vanish hides Sam from ordinary players only; holders of the staff permission still see
        // him.
        assertTrue(player("Vic").canSee(player("Sam")), "staff still see vanished staff");
        assertTrue(run("Sam: /v").contains("Vanish disabled"));
        assertTrue(player("Val").canSee(player("Sam")));
        // Sam is an operator, so he can vanish another player; Vic below, staff only, can neither
        // vanish himself outside staff mode nor vanish others.
        assertTrue(run("Sam: /v Val").contains("Sam enabled vanish for Val"));
        assertTrue(run("Vic: /v").contains("You can only toggle vanish in staffmode"));
        assertFalse(run("Vic: /v Sam").contains("vanish for"), "only admins vanish others");
        assertTrue(run("Val: /hidestaff").contains("[Val] You do not have permission"));
        assertTrue(run("Vic: /hidestaff").contains("Staff are now hidden"));
        // Sam's vanish was turned off above, so hidestaff hides staff from Vic whether or not they
        // are vanished.
        assertFalse(player("Vic").canSee(player("Sam")));
        assertTrue(run("Vic: /hidestaff").contains("Staff are now shown"));
        assertTrue(player("Vic").canSee(player("Sam")));
    }

    @Test
    @SuppressWarnings("unchecked")
    void randomTeleportAndStaffScoreboard() throws Exception {
        run("join Ria", "join Rob", "perm Rob uhcf.staff", "tp Ria 40 5 40");
        // Outside staff mode, /rtp is refused with a message that it works only there.
        assertTrue(run("Rob: /rtp").contains("only random teleport"));
        // Nothing in the plug-in puts a player into staff mode; the set stands for it.
        Field field = UHCF.getInstance().getStaffModeController().getClass().getDeclaredField("staffModePlayers");
        field.setAccessible(true);
        // The test writes to the controller's private set directly, so renaming staffModePlayers
        // or changing its type breaks the test with a reflection error.
        Set<UUID> staffMode = (Set<UUID>) field.get(UHCF.getInstance().getStaffModeController());
        staffMode.add(player("Rob").getUniqueId());
        assertTrue(run("Rob: /randomtp").contains("[Rob] Staff » Teleported to "));
        // Cleared at once so that Rob is not in staff mode for later steps and tests.
        staffMode.clear();
        assertTrue(run("Ria: /rtp").contains("[Ria] You do not have permission"));

        assertTrue(run("Rob: /staffsb").contains("Staff scoreboard enabled"));
        String board = "";
        // Polls the board up to 30 times, 100 ms apart (about 3 s), because the staff lines appear
        // some time after /staffsb returns.
        for (int i = 0; i < 30 && !board.contains("Staff:"); i++, Thread.sleep(100)) board = run("board Rob");
        assertTrue(board.contains("Staff:") && board.contains("Vanished: Off"), board);
        assertTrue(run("Rob: /staffscoreboard").contains("Staff scoreboard disabled"));
        assertTrue(run("Ria: /staffsb").contains("[Ria] You do not have permission"));
    }

    @Test
    void invseePlayerinfoHistTop() throws Exception {
        run("join Ivy", "join Ian", "give Ivy DIAMOND_SWORD", "give Ivy DIRT 5", "tick 60");
        String inv = run("Sam: /invsee Ivy", "inv Sam");
        assertTrue(inv.contains("0: DIAMOND_SWORD x1") && inv.contains("1: DIRT x5"), inv);
        // Slot 1 of the live view is Ivy's own slot 1, so taking the dirt takes it from Ivy.
        run("click Sam 1", "close Sam");
        assertFalse(run("inv Ivy").contains("DIRT"), "taking from the live view takes from the player");
        // Ghost has never joined, yet /invsee opens an "Offline Inventory" view; the forty ticks
        // give it time to load.
        assertTrue(run("Sam: /invsee Ghost", "tick 40", "inv Sam").contains("Sam sees \"Offline Inventory\""));
        run("close Sam");
        assertTrue(run("Sam: /invsee").contains("Usage: /invsee <player>"));
        assertTrue(run("Ian: /invsee Ivy").contains("[Ian] You do not have permission"));

        String info = run("Sam: /pi Ivy");
        // Ivy was never frozen, so the count reads 0.
        assertTrue(info.contains("Player information of: Ivy") && info.contains("Times frozen: 0") && info.contains("Optifine : 100%"), info);
        assertTrue(run("Sam: /playerinfo").contains("Usage: /playerinfo <name>"));
        assertTrue(run("Sam: /pinfo Nobody").contains("Player Nobody doesn't exists."));

        // /hist replies with a clickable text whose hover and click actions are shown in braces
        // and link to a NameMC name search.
        assertTrue(run("Sam: /hist Notch").contains("Found results for Notch (Click here) {hover: Goes to NameMC website!} {click: https://namemc.com/search?q=Notch}"));
        assertTrue(run("Sam: /hist").contains("Usage: /hist <name>"));
        assertTrue(run("Ian: /hist Notch").contains("[Ian] You do not have permission"));

        run("tp Sam 5 30 5");
        assertTrue(run("Sam: /top").contains("Teleported to the top."));
        // /top puts Sam on the highest block at x 5 z 5, so his block y equals the world's highest
        // block y there.
        assertEquals(player("Sam").getWorld().getHighestBlockYAt(5, 5), player("Sam").getLocation().getBlockY());
        assertTrue(run("Ian: /top").contains("[Ian] You do not have permission"));
    }

    @Test
    void socialSpySeesPrivateMessages() throws Exception {
        run("join Sue", "join Syd", "join Sid", "perm Sid uhcf.staff");
        assertTrue(run("Sid: /socialspy").contains("Social spy enabled"));
        // Sid receives a copy of the whole /msg line with the sender's name.
        assertTrue(run("Sue: /msg Syd hello there").contains("[Sid] [Spy] Sue: /msg Syd hello there"));
        assertTrue(run("Syd: /r hi").contains("[Sid] [Spy] Syd: /r hi"));
        // Only private messages and replies are copied; other commands are not.
        assertFalse(run("Sue: /help me").contains("[Spy]"), "other commands are not spied");
        assertTrue(run("Sid: /chatspy").contains("Social spy disabled"));
        assertFalse(run("Sue: /msg Syd unseen").contains("[Spy]"));
        assertTrue(run("Sue: /socialspy").contains("[Sue] You do not have permission"));
    }

    @Test
    void antiSwearMasksListedWords() throws Exception {
        run("join Ann");
        assertTrue(run("Sam: /antiswear addword frick").contains("Successfully added frick"));
        // The list shows the new word after a comma, that is, behind words already in the list.
        assertTrue(run("Sam: /antiswear list").contains(", frick"));
        // The match ignores case and masks the whole word that contains the listed word: "Frickin"
        // has seven letters, so it becomes seven stars.
        assertTrue(run("Ann: what the Frickin heck").contains("[Ann] <Ann> what the ******* heck"));
        assertTrue(run("Sam: /antiswear remove frick").contains("Successfully removed frick"));
        assertTrue(run("Ann: what the Frickin heck").contains("<Ann> what the Frickin heck"));
        assertTrue(run("Sam: /antiswear").contains("Usage: /antiswear addword | list | remove"));
        assertTrue(run("Ann: /antiswear addword x").contains("[Ann] You do not have permission"));
    }
}
