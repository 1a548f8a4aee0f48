package com.telberix.uhcf.staff;

import com.telberix.uhcf.ServerTest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Death-inventory restore through its GUI, the staff-manage GUI, blacklist and unblacklist. */
class RestoreJobsTest extends ServerTest {
    static final List<String> punished = new ArrayList<>();

    @BeforeAll
    static void startServer() throws Exception {
        // Ben was blacklisted from another address before.
        start(dir -> write("blacklists/" + uuid("Ben") + ".json", "{\"uuid\":\"" + uuid("Ben") + "\",\"name\":\"Ben\",\"ipAddress\":\"10.1.2.3\",\"reason\":\"alts\",\"time\":\"2025-01-01T00:00:00\"}"));
        // Stands for the ban plug-in whose commands the punish buttons run.
        server.getCommandMap().register("test", new Command("mute") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                punished.add(sender.getName() + ": mute " + String.join(" ", args));
                return true;
            }
        });
        // The remaining steps need the server loaded, so they come after start; Sam is the
        // operator every test uses as staff.
        run("tick 40", "join Sam", "op Sam");
    }

    static String uuid(String name) {
        // Gives the id Bukkit derives for a player in offline mode, a name-based UUID of
        // "OfflinePlayer:" plus the name, so files written before start match the id the server
        // assigns.
        return java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }

    @Test
    void deathInventoryIsRestoredThroughTheGui() throws Exception {
        // Kim kills Pat while Pat holds a sword and three golden apples, which gives one stored
        // death with items to restore.
        run("join Pat", "join Kim", "give Pat DIAMOND_SWORD", "give Pat GOLDEN_APPLE 3", "kill Pat Kim", "tick 20");
        assertFalse(run("inv Pat").contains("DIAMOND_SWORD"));
        // The restore menu lists stored deaths; the first one sits in slot 10 and its label starts
        // with "Died".
        assertTrue(run("Sam: /restoreinventory Pat", "inv Sam").contains("10: CHEST x1 \"Died "));
        String view = run("click Sam 10", "inv Sam");
        // The view keeps the stored slots: the sword in 0 and the three apples in 1.
        assertTrue(view.contains("Sam sees \"View\"") && view.contains("0: DIAMOND_SWORD x1") && view.contains("1: GOLDEN_APPLE x3"), view);
        // Slot 53 is the restore button; both the staff member and the target get a message.
        String done = run("click Sam 53");
        assertTrue(done.contains("You restored the inventory from Pat") && done.contains("[Pat] Restore » Your inventory is restored!"), done);
        String inv = run("inv Pat");
        assertTrue(inv.contains("DIAMOND_SWORD x1") && inv.contains("GOLDEN_APPLE x3"), inv);
        // The restored record stays listed, now labelled "Restored", rather than being removed.
        assertTrue(run("Sam: /ri Pat", "inv Sam").contains("10: CHEST x1 \"Restored "));
        run("close Sam");

        // the target's inventory must be empty
        run("give Kim DIRT", "kill Kim", "give Kim STONE");
        assertTrue(run("Sam: /revive Kim", "click Sam 10", "click Sam 53").contains("The targets inventory isn't empty!"));
        run("close Sam");
        assertTrue(run("Sam: /ri Nobody").contains("Nobody is not online"));
        assertTrue(run("Kim: /ri Pat").contains("[Kim] You do not have permission"));
        assertTrue(run("console: ri Pat").contains("Only players can use this command"));
    }

    @Test
    void editModeDeletesItemsFromTheStoredInventory() throws Exception {
        // Eli dies with the sword in slot 0 and five dirt in slot 1, which the clicks below
        // address.
        run("join Eli", "give Eli DIAMOND_SWORD", "give Eli DIRT 5", "kill Eli", "tick 20");
        run("Sam: /ri Eli", "click Sam 10");
        assertTrue(run("click Sam 1", "inv Sam").contains("1: DIRT x5"), "without edit mode nothing is deleted");
        // Slot 52 switches edit mode on; only then does clicking slot 1 delete the dirt.
        run("click Sam 52", "click Sam 1");
        String view = run("inv Sam");
        assertTrue(!view.contains("1: DIRT") && view.contains("52: "), "the edit-mode button stays: " + view);
        // Reopening the record and restoring it shows that the deletion was saved in the stored
        // inventory, not just in the open view.
        run("close Sam", "Sam: /ri Eli", "click Sam 10", "click Sam 53");
        String inv = run("inv Eli");
        assertTrue(inv.contains("DIAMOND_SWORD") && !inv.contains("DIRT"), inv);
        run("close Sam");
    }

    @Test
    void staffManageGuiRunsPunishmentsAndOpensTools() throws Exception {
        // Ted joins twice so the server counts him as having played before; Una, on her first
        // join, has not, and /sm Una below expects her to be unknown.
        run("join Ted", "quit Ted", "join Ted", "join Una");
        String menu = run("Sam: /staffmanage Ted", "inv Sam");
        // Slot 20 opens the chat category, and slot 49 shows the blacklist state as an emerald
        // block while the player is not blacklisted.
        assertTrue(menu.contains("Sam sees \"Punish Ted\"") && menu.contains("20: PAPER x1 \"CHAT\"") && menu.contains("49: EMERALD_BLOCK x1 \"Ted is not blacklisted\""), menu);
        assertTrue(run("click Sam 20", "inv Sam").contains("10: BOOK x1 \"Spamming\""));
        assertTrue(run("click Sam 10", "inv Sam").contains("11: INK_SACK:14 x2 \"mute punishment\""));
        run("click Sam 11");
        assertEquals(List.of("Sam: mute Ted 1d Spamming -s"), punished);
        // Slot 16 opens Ted's ender chest; the forty ticks give the menu time to open.
        assertTrue(run("Sam: /sm Ted", "click Sam 16", "tick 40", "inv Sam").contains("Sam sees \"Enderchest\""));
        run("close Sam");
        // Slot 34 of /punish opens the restore tool, and Ted has never died.
        assertTrue(run("Sam: /punish Ted", "click Sam 34").contains("Player Ted has no data to restore."));

        assertTrue(run("Sam: /sm Una").contains("That player does not exist."), "never played before");
        assertTrue(run("Sam: /sm").contains("Please use the command like this: /staffmanage <target>"));
        assertTrue(run("Una: /sm Ted").contains("[Una] You do not have permission"));
    }

    @Test
    void blacklistRefusesLaterLogins() throws Exception {
        String refused = run("join Ben");
        // Ben is refused by the record written before start, and the kick message carries its
        // stored reason.
        assertTrue(refused.contains("Ben could not join: You're blacklisted from the server!") && refused.contains("Reason: alts"), refused);

        // Pia and Cal each join and quit, so both count as having played before and are offline
        // when Pia is blacklisted.
        run("join Pia", "quit Pia", "join Pia", "join Cal", "quit Cal");
        String out = run("Sam: /blacklist Pia x ray");
        assertTrue(out.contains("Pia was kicked") && out.contains("[Sam] Pia has been blacklisted.") && out.contains("Reason: x ray"), out);
        assertTrue(run("join Pia").contains("Pia could not join: You're blacklisted"));
        // Cal was never blacklisted by name, so the refusal comes from the address check, as the
        // message says.
        assertTrue(run("join Cal").contains("Cal could not join: You're blacklisted"), "same address");
        // After the blacklist, slot 49 of the staff menu becomes a redstone block.
        assertTrue(run("Sam: /sm Pia", "inv Sam").contains("49: REDSTONE_BLOCK x1 \"Pia is blacklisted\""));
        run("close Sam");
        assertTrue(run("Sam: /blacklist Pia again").contains("Pia is already blacklisted."));
        assertTrue(run("Sam: /blacklist Ghost").contains("That player does not exist."));
        assertTrue(run("Sam: /unblacklist Ghost").contains("That player does not exist."));
        assertTrue(run("Sam: /unblacklist Pia").contains("Pia is no longer blacklisted."));
        // Unblacklisting lifts the refusal as well, so Pia can join again.
        assertTrue(run("join Pia").contains("Pia joined the game."));
        assertTrue(run("Pia: /blacklist Sam").contains("[Pia] You do not have permission"));
        assertTrue(run("Pia: /unblacklist Ben").contains("[Pia] You do not have permission"));
    }
}
