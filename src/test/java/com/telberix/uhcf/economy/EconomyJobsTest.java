/*
 * Drives a started test server through scripted commands to check the money features: the balance
 * ranking, bounties, the potion trader and the ore smelter. Before the server starts, setUp writes
 * userdata files with fixed balances. The tests then read those balances back through the running
 * plug-in's economy manager via balanceOf. All test methods share the one server started in setUp,
 * along with its balances.
 */
package com.telberix.uhcf.economy;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** Baltop, bounties, trade shops and /potion. */
class EconomyJobsTest extends ServerTest {

    /**
     * Builds the name-based UUID from "OfflinePlayer:" plus the name, so a file saved under it is
     * the one a joining player of that name loads.
     */
    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Saved userdata with a balance, as the plug-in writes it. */
    static void balance(String name, int balance) throws java.io.IOException {
        // Both the file name and the uuid field use uuid(name), so the record and the joining
        // player's id match.
        write("userdata/" + uuid(name) + ".json", "{\"uuid\":\"" + uuid(name) + "\",\"name\":\"" + name + "\",\"balance\":" + balance + "}");
    }

    static int balanceOf(String name) {
        return UHCF.getInstance().getEconomyManager().getBalance(Bukkit.getOfflinePlayer(uuid(name)));
    }

    @BeforeAll
    static void setUp() throws Exception {
        start(dir -> {
            balance("Rich", 20000);
            balance("Hunter", 5000);
            balance("Poor", 300);
            balance("Killer", 700);
        });
        run("tick 20");
    }

    @Test
    void baltopRanksAllKnownPlayersRichestFirst() throws Exception {
        // Page 7 lies far past the end, and the second header proves that page still renders.
        String out = run("join Viewer", "Viewer: /baltop", "tick 5", "Viewer: /baltop 7", "tick 5");
        assertTrue(out.contains("Top Balances (Page 1/1)"), out);
        // Poor is searched without a rank number because Killer's 700 ranks third, ahead of Poor's
        // 300.
        int rich = out.indexOf("1. Rich - $20000"), hunter = out.indexOf("2. Hunter - $5000"), poor = out.indexOf("Poor - $300");
        assertTrue(rich >= 0 && rich < hunter && hunter < poor, out);
        assertTrue(out.contains("{click: /stats Rich}"), out);
        // Splitting on the header gives one more piece than there are headers, so the -1 counts
        // the two /baltop outputs.
        assertEquals(2, out.split("Top Balances").length - 1, "a page past the end shows the last one: " + out);
    }

    @Test
    void bountyIsPaidForAndClaimedOnTheKill() throws Exception {
        String out = run("join Hunter", "join Killer", "join Target", "Hunter: /bounty Target 1500", "Hunter: /bounties");
        assertTrue(out.contains("[Killer] Bounty » Hunter placed a bounty of $1500 on Target."), out);
        assertTrue(out.contains("1. Target - $1500"), out);
        // The stake is taken when the bounty is placed: 5000 - 1500 = 3500.
        assertEquals(3500, balanceOf("Hunter"));

        out = run("kill Target Killer", "Hunter: /bountys 2");
        assertTrue(out.contains("Killer claimed the bounty of $1500 on Target."), out);
        // The claimed bounty no longer shows in the list.
        assertFalse(out.contains("1. Target"), out);
        // Killer's saved 700 plus the claimed 1500 gives 2200.
        assertEquals(2200, balanceOf("Killer"));
    }

    @Test
    void bountyChecksArgumentsMoneyMinimumAndTarget() throws Exception {
        String out = run("join Poor", "join Rich", "Poor: /bounty Rich", "Poor: /bounty Rich 1500", "Rich: /bounty Poor 500",
                "Rich: /bounty Nobody 1500", "Rich: /bounty Rich 1500");
        assertTrue(out.contains("[Poor] Bounty » Usage: /bounty <player> <amount>"), out);
        assertTrue(out.contains("[Poor] Bounty » You do not have enough money"), out);
        assertTrue(out.contains("[Rich] Bounty » A bounty must be at least $1000."), out);
        assertTrue(out.contains("[Rich] HCF » Nobody is not online."), out);
        assertTrue(out.contains("[Rich] Bounty » You cannot set a bounty on yourself."), out);
        // None of the refused bounties moves any money, so both balances still equal their saved
        // values.
        assertEquals(300, balanceOf("Poor"));
        assertEquals(20000, balanceOf("Rich"));
    }

    @Test
    void potionTraderTradesOnlyAFullCostAndNeedsTheDonorRank() throws Exception {
        String out = run("join Donor", "join Plain", "perm Donor uhcf.donor.potion", "Plain: /potion",
                "give Donor BLAZE_ROD 20", "Donor: /pots", "click Donor 29", "click Donor 29", "inv Donor");
        assertTrue(out.contains("[Plain] You do not have permission to use this command."), out);
        assertTrue(out.contains("Donor sees \"Potions Trader\""), out);
        // Only the last own-inventory listing is checked, which is the one printed by inv Donor.
        String own = out.substring(out.lastIndexOf("-- own inventory:"));
        // Twenty rods and two clicks on the same slot leave four rods and one powder. The first
        // trade took sixteen rods, and the second, short of a full cost, was refused.
        assertTrue(own.contains("BLAZE_ROD x4") && own.contains("BLAZE_POWDER x1 \"Strength I Bard Ability\""), own);
        assertEquals(1, own.split("BLAZE_POWDER").length - 1, own);
    }

    @Test
    void oresSmelterTurnsOreIntoIngots() throws Exception {
        run("join Miner", "give Miner IRON_ORE 3");
        // The smelter is opened directly through the shop manager rather than by a command.
        UHCF.getInstance().getShopManager().openShop(Bukkit.getPlayer("Miner"), "Ores Smelter");
        String out = run("click Miner 31", "inv Miner");
        assertTrue(out.contains("Miner sees \"Ores Smelter\""), out);
        String own = out.substring(out.lastIndexOf("-- own inventory:"));
        // One click turns one ore into one ingot, so 3 ore leaves 2.
        assertTrue(own.contains("IRON_ORE x2") && own.contains("IRON_INGOT x1"), own);
    }
}
