/*
 * Exercises the player-facing commands on the shared test server. Each call to run feeds it
 * scripted lines: "join X" adds a player, "X: /cmd" sends a command as that player, "op" and
 * "perm" grant rights, "give" fills an inventory and "tick n" advances the server. Each call
 * returns the chat transcript, which the assertions search and also pass as the failure message.
 * setUp starts the server once for the whole class. Players are never quit, so each test uses
 * names that no other test joins.
 */
package com.telberix.uhcf.commands;

import com.telberix.uhcf.ServerTest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** /help, info links, /register, /stats + /resetstats, /playtime, donor tools, /reclaim. */
class PlayerCommandJobsTest extends ServerTest {

    @BeforeAll
    static void setUp() throws Exception {
        // Starts one server that every test in the class shares through run.
        start();
        run("tick 1"); // root commands are registered one tick after the start
    }

    @Test
    void helpShowsGeneralStaffOrNumberedPages() throws Exception {
        // Helpy has no rights yet, so /help admin must not show the admin page, while the plain
        // help still lists the faction line.
        String out = run("join Helpy", "Helpy: /help", "Helpy: /help admin");
        assertTrue(out.contains("[Helpy] /f help - Faction commands"), out);
        assertFalse(out.contains("Admin help"), "no admin page without the permission: " + out);

        // Once op, /? shows the staff help and admin page 2 is the last page (2/2). The
        // out-of-range page and the non-numeric page produce the two errors asserted below.
        out = run("op Helpy", "Helpy: /?", "Helpy: /help admin 2", "Helpy: /help staff 2", "Helpy: /help lead two");
        assertTrue(out.contains("/help admin [page] - Admin commands"), "staff get the staff help: " + out);
        assertTrue(out.contains("Admin help (2/2)") && out.contains("/mine - Mine commands"), out);
        assertTrue(out.contains("2 doesn't exists!"), out);
        assertTrue(out.contains("two is not a number!"), out);
    }

    @Test
    void infoCommandsSendTheirLinks() throws Exception {
        // The last tick 1 runs one more server tick before the transcript is returned.
        String out = run("join Reader", "Reader: /discord", "Reader: /store", "Reader: /regels", "Reader: /vote", "tick 1");
        assertTrue(out.contains("[Reader] Discord » Receive updates and more on: discord.mcserver.example"), out);
        assertTrue(out.contains("[Reader] Store » Get ranks"), out);
        assertTrue(out.contains("Vote » #1 - https://minecraftservers.org/"), out);
        assertTrue(out.contains("[Reader] Rules » You can find the rules here: https://example.com/rules"), out);
        // The first /rules set comes before op, so the link must still read its configured value.
        // After op the set succeeds, and /rule prints the new link.
        out = run("Reader: /rules set https://example.com/other", "Reader: /rules", "op Reader", "Reader: /rules set https://example.com/new", "Reader: /rule");
        assertTrue(out.contains("[Reader] Rules » You can find the rules here: https://example.com/rules"), "only admins change the link: " + out);
        assertTrue(out.contains("[Reader] Rules » Added new rules link: https://example.com/new"), out);
        assertTrue(out.contains("[Reader] Rules » You can find the rules here: https://example.com/new"), out);
    }

    @Test
    void registerSendsAClickableLinkWithACode() throws Exception {
        String out = run("join Webby", "Webby: /register", "tick 2");
        // Polls up to 50 times, sleeping 100 ms and ticking once each time. That gives the
        // confirmation line roughly 5 seconds to appear.
        for (int i = 0; i < 50 && !out.contains("registration code created"); i++) { Thread.sleep(100); out += run("tick 1"); }
        assertTrue(out.contains("New player registration code created succesfully!"), "the code is written to MySQL: " + out);
        // The code in the click target must be 36 characters of hex digits and hyphens, the length
        // of a UUID in text form.
        assertTrue(out.matches("(?s).*\\[Webby] BlockRealm » Click here to claim your profile.*\\{click: https://blockrealm\\.example/register\\?code=[0-9a-f-]{36}}.*"), out);
        assertTrue(run("console: register").contains("Only players"), "player-only");
    }

    @Test
    void statsShowKillsOfOnlineAndOfflinePlayersAndResetClearsThem() throws Exception {
        // "kill Victim Killer" credits Killer with one kill. After Victim quits, /stats Victim has
        // to answer for an offline player, and Nobody has never joined.
        String out = run("join Killer", "join Victim", "kill Victim Killer", "Killer: /stats", "quit Victim", "Killer: /stats Victim", "Killer: /stats Nobody");
        assertTrue(out.contains("[Killer] Kills: 1 | Deaths: 0"), out);
        assertTrue(out.contains("[Killer] Victim left the game.") && out.contains("[Killer] Victim\n[Killer] Playtime:"), "offline stats: " + out);
        assertTrue(out.contains("Nobody chas never joined"), out);

        // The order matters. The first reset runs before op and is denied. After op, the bare
        // command prints its usage and Victim is offline, so only Killer's own reset succeeds. The
        // final /stats then reads zero kills.
        out = run("Killer: /resetstats Killer", "op Killer", "Killer: /resetstats", "Killer: /resetstats Victim", "Killer: /resetstats Killer", "Killer: /stats");
        assertTrue(out.contains("You do not have permission"), out);
        assertTrue(out.contains("Usage: /resetstats <name>"), out);
        assertTrue(out.contains("Player Victim doesn't exists or is not online"), out);
        assertTrue(out.contains("[Killer] Stats » Your stats has been resetted."), out);
        assertTrue(out.contains("[Killer] Kills: 0 | Deaths: 0") && out.contains("Stats reset: 1"), out);
        // The console may reset a player's stats as well.
        assertTrue(run("console: resetstats Killer").contains("You've resetted the stats for Killer"));
    }

    @Test
    void playtimeOfSelfAndOnlineOthers() throws Exception {
        String out = run("join Timer", "join Watch", "Timer: /playtime", "Timer: /playtime Watch", "Timer: /playtime Ghost");
        // Timer has just joined, so his playtime formats as 0m, 0s. Ghost is not online and gets
        // the offline reply.
        assertTrue(out.contains("[Timer] HCF » Timer has played for 0m, 0s."), out);
        assertTrue(out.contains("[Timer] HCF » Watch has played for"), out);
        assertTrue(out.contains("[Timer] HCF » Ghost is not online."), out);
    }

    @Test
    void donorToolsNeedTheirPermission() throws Exception {
        // Donor holds 20 iron ingots and 9 diamonds but lacks uhcf.donor.block, so /block is
        // refused before anything is compacted.
        String out = run("join Donor", "join Hungry", "give Donor IRON_INGOT 20", "give Donor DIAMOND 9", "Donor: /block");
        assertTrue(out.contains("[Donor] You do not have permission"), out);

        out = run("perm Donor uhcf.donor.block", "perm Donor uhcf.donor.craft", "perm Donor uhcf.donor.feed", "perm Donor uhcf.donor.nightvision",
                "Donor: /block", "inv Donor", "Donor: /workbench", "inv Donor", "close Donor",
                "Donor: /eat", "Donor: /feed", "Donor: /feed Hungry", "Donor: /nv", "Donor: /nightvision");
        // /block compacts in nines. 20 iron ingots become 2 blocks with 2 ingots left over, and 9
        // diamonds become exactly 1 diamond block.
        assertTrue(out.contains("IRON_BLOCK x2") && out.contains("DIAMOND_BLOCK x1") && out.contains("IRON_INGOT x2"), out);
        assertTrue(out.contains("Donor sees \"Crafting\""), out);
        assertTrue(out.contains("[Donor] HCF » You have been fed."), out);
        // After the first successful feed, a later feed command in the same run hits the cooldown.
        assertTrue(out.contains("You need to wait") && out.contains("before you can use /feed again!"), "cooldown: " + out);
        // No line reaches Hungry, so the donor feed permission alone does not feed another player.
        assertFalse(out.contains("[Hungry]"), "feeding others needs admin: " + out);
        // /nv and /nightvision toggle the same state: the first call enables it and the second
        // disables it.
        assertTrue(out.contains("NightVision has been enabled!") && out.contains("NightVision has been disabled!"), out);
    }

    @Test
    void reclaimRunsTheRankRewardsOnce() throws Exception {
        // uhcf.donor.reclaim lets the command run, but without a rank permission there are no
        // rewards to hand out.
        String out = run("join Knight", "perm Knight uhcf.donor.reclaim", "Knight: /reclaim");
        assertTrue(out.contains("[Knight] HCF » Your rank has nothing to reclaim."), out);

        // With the knight permission, the first /reclaim gives the items checked below and the
        // second is refused with a cooldown.
        out = run("perm Knight uhcf.reclaim.knight", "Knight: /reclaim", "inv Knight", "Knight: /reclaim");
        assertTrue(out.contains("You have reclaimed your KNIGHT rewards.") && out.contains("DIAMOND x16") && out.contains("GOLDEN_APPLE x8"), out);
        assertTrue(out.contains("You can reclaim again in"), out);
    }
}
