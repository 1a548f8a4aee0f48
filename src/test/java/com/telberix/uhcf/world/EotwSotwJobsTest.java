/*
 * Checks EOTW on a server started with files seeded as if it had stopped during EOTW: koth Alpha,
 * a remind.yml marking EOTW active, and a SOTW player list. setUp records whether EOTW resumed
 * before any test runs, because the countdown test first stops the resumed EOTW and then starts
 * and stops its own. The countdown test also checks the command's argument errors, and that
 * starting EOTW runs Alpha and lifts Spawn's safezone while stopping it undoes both. The SOTW test
 * checks that the seeded player is loaded and written back on /f save.
 */
package com.telberix.uhcf.world;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.SystemFaction;
import com.telberix.uhcf.world.map.eotw.EotwController;
import com.telberix.uhcf.world.map.sotw.SotwManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** EOTW start/stop and its resume after a restart, SOTW players. */
class EotwSotwJobsTest extends ServerTest {
    /**
     * A fixed id that never joins; it exists only in the seeded SOTW file, so finding it proves
     * the file was loaded.
     */
    static final UUID SOTW_PLAYER = UUID.fromString("33333333-3333-3333-3333-333333333333");

    @BeforeAll
    static void setUp() throws Exception {
        start(dir -> {
            // Alpha's cuboid lies in game_world at x and z 100 to 104, so a koth named Alpha
            // exists for EOTW to start.
            write("games/koths.json", "[{\"name\":\"Alpha\",\"color\":\"&9\",\"cuboid\":{\"worldName\":\"game_world\",\"minX\":100,\"minY\":0,\"minZ\":100,\"maxX\":104,\"maxY\":255,\"maxZ\":104}}]");
            // As EotwController.disable leaves it when the server stopped during EOTW.
            write("remind.yml", "EOTW:\n  WAS_ACTIVE: true\n  WAS_DEATHBAN_ACTIVE: false\n  TIME_BEFORE_START: 0\n  TIME_BEFORE_DEATHBAN: 600\n  KOTH_NAME: Alpha\n");
            write("map/sotw.json", "[\"" + SOTW_PLAYER + "\"]");
        });
        run("tick 20", "join Admin", "op Admin");
        // Read once here, before the countdown test stops EOTW, so the result does not depend on
        // the order the tests run in. Resuming must set all three: EOTW active, Alpha running and
        // Spawn no longer a safezone.
        resumed = EotwController.getInstance().isActive() && UHCF.getInstance().getKothManager().getRunningKoth("Alpha") != null
                && !spawn().isSafezone();
    }

    static boolean resumed;

    static SystemFaction spawn() {
        return (SystemFaction) FactionsManager.getInstance().getFactionByName("Spawn");
    }

    @Test
    void eotwResumesAfterARestart() {
        assertTrue(resumed);
    }

    @Test
    void eotwCountdownStartsTheKothAndChecksItsArguments() throws Exception {
        // The admin first stops the resumed EOTW; then come a start without permission, bare
        // /eotw, an unreadable duration, an unknown koth, a valid start and a second start, which
        // is refused even though only the countdown is running.
        String out = run("join Pleb", "Admin: /eotw stop", "Pleb: /eotw start 1s 10m Alpha", "Admin: /eotw", "Admin: /eotw start xx 10m Alpha",
                "Admin: /eotw start 1s 10m Nope", "Admin: /eotw start 1s 10m Alpha", "Admin: /eotw start 1s 10m Alpha");
        assertTrue(out.contains("[Pleb] You do not have permission"), out);
        assertTrue(out.contains("[Admin] /eotw start <seconds> <deathbanSeconds> <koth>"), out);
        assertTrue(out.contains("Invalid duration."), out);
        assertTrue(out.contains("[Admin] KoTH » This koth name Nope doesn't exists!"), out);
        // Pleb sees the start message, so the countdown announcement goes to every player, not
        // just the admin.
        assertTrue(out.contains("[Pleb] EOTW starts in 1s."), out);
        assertTrue(out.contains("[Admin] HCF » EOTW is already running."), out);

        Thread.sleep(1500); // the EOTW countdown is a timer of the plug-in's own timer thread, in seconds
        // Two ticks let the server-thread work that the timer queued take effect.
        out = run("tick 2");
        assertTrue(EotwController.getInstance().isActive(), out);
        assertNotNull(UHCF.getInstance().getKothManager().getRunningKoth("Alpha"));
        assertFalse(spawn().isSafezone());

        // The second stop reports that EOTW is not running, so stop can be run only once.
        out = run("Admin: /eotw stop", "Admin: /eotw stop");
        assertTrue(out.contains("[Pleb] HCF » EOTW has been stopped."), out);
        assertTrue(out.contains("[Admin] HCF » EOTW is not running."), out);
        assertTrue(UHCF.getInstance().getKothManager().getRunningKoths().isEmpty());
        // Stopping ends every running koth and makes Spawn a safezone again.
        assertTrue(spawn().isSafezone());
    }

    @Test
    void sotwPlayersAreLoadedAndSavedAgain() throws Exception {
        assertTrue(SotwManager.getInstance().getEnabledPlayers().contains(SOTW_PLAYER));
        String out = run("Admin: /f save");
        // The file is read again after /f save to prove the player was written back, not just kept
        // from the seeded file.
        assertTrue(Files.readString(dataFolder.toPath().resolve("map/sotw.json")).contains(SOTW_PLAYER.toString()), out);
    }
}
