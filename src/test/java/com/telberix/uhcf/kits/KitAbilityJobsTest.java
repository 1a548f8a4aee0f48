/*
 * Exercises kits, ability items and item cooldowns on a server started once for the class. Ops
 * receive one of each ability item through /abilities. hold() finds an item in the hotbar by
 * material and returns a command string, so a test can put it among the other commands passed to
 * run. Each test uses its own player names, so the inventories and cooldowns left by one test do
 * not reach another. Cooldowns are shown by using an item twice in a row and expecting the second
 * use to be refused.
 */
package com.telberix.uhcf.kits;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.utils.items.nbt.NBTUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** /kit list, the ability items and their effects, /giveBardAbility, the item cooldowns. */
class KitAbilityJobsTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
        run("tick 40");
    }

    static Player player(String name) {
        return Bukkit.getPlayerExact(name);
    }

    /** Puts the first hotbar item of that material in the player's hand (the order of /abilities varies). */
    static String hold(String name, Material material) {
        ItemStack[] items = player(name).getInventory().getContents();
        // Only slots 0 to 8 are searched because hold selects a hotbar slot; empty slots come back
        // as null from getContents.
        for (int slot = 0; slot < 9; slot++) if (items[slot] != null && items[slot].getType() == material) return "hold " + name + " " + slot;
        // Throwing AssertionError fails the calling test with the player and material named.
        throw new AssertionError(name + " has no " + material);
    }

    /** Joins an op who runs /abilities. */
    static void abilityUser(String name) throws Exception {
        // /abilities needs op, as abilitiesGivesOneOfEachToAdminsOnly shows, so op comes before
        // it.
        run("join " + name, "op " + name, name + ": /abilities");
    }

    @Test
    void kitListShowsTheKitsByType() throws Exception {
        // /kit with no argument prints the usage line.
        String out = run("join Kim", "Kim: /kit list", "Kim: /kit");
        assertTrue(out.contains("[Kim] Kits » Normal kits: Diamond"), out);
        assertTrue(out.contains("[Kim] Kits » Kitmap kits: Archer, Bard"), out);
        assertTrue(out.contains("[Kim] Kits » Usage: /kit list"), out);
    }

    @Test
    void abilitiesGivesOneOfEachToAdminsOnly() throws Exception {
        String out = run("join Abe", "Abe: /abilities");
        assertTrue(out.contains("[Abe] You do not have permission"), out);
        run("op Abe", "Abe: /abilities");
        // Each material stands for one ability item, and at least one of each must be present.
        for (Material material : new Material[]{Material.BLAZE_ROD, Material.SNOW_BALL, Material.GOLD_NUGGET, Material.DIAMOND_HOE, Material.ENDER_PEARL})
            assertTrue(player("Abe").getInventory().contains(material, 1), material.name());
    }

    @Test
    void antiBuildStickStopsBuildingOnTheThirdHit() throws Exception {
        abilityUser("Ann");
        // hold() reads Ann's inventory while the arguments are built, after abilityUser has
        // already given her the items.
        run("join Ben", hold("Ann", Material.BLAZE_ROD));
        // The first two hits send no Anti-Build message; the stick takes effect only on the third.
        assertFalse(run("hit Ann Ben", "hit Ann Ben").contains("Anti-Build"));
        // Ben's placement between the third and fourth hit is cancelled, and the fourth hit falls
        // within the stick's cooldown.
        String out = run("hit Ann Ben", "place Ben STONE 30 4 30", "hit Ann Ben");
        assertTrue(out.contains("[Ben] Abilities » Ann hit you with Anti-Build Stick"), out);
        assertTrue(out.contains("Ben could not place STONE: cancelled"), out);
        assertTrue(out.contains("[Ann] Abilities » Your Anti-Build Stick is still on cooldown."), out);
    }

    @Test
    void gappleCounterAndParalyzedHoeOnHit() throws Exception {
        abilityUser("Cal");
        abilityUser("Dee");
        // Eli carries golden apples so the nugget has something to report; Cal holds the nugget
        // and Dee the hoe.
        run("join Eli", "give Eli GOLDEN_APPLE 3", hold("Cal", Material.GOLD_NUGGET), hold("Dee", Material.DIAMOND_HOE));
        // Dee's second hit in a row lands while the hoe is on cooldown.
        String out = run("hit Cal Eli", "hit Dee Eli", "hit Dee Eli");
        assertTrue(out.contains("[Cal] Abilities » Eli has golden apples: more."), out);
        assertTrue(out.contains("[Eli] Paralyzed » You are paralyzed by Dee!"), out);
        assertTrue(out.contains("[Dee] Abilities » Your Paralyzed Hoe is still on cooldown."), out);
    }

    @Test
    void freezeBallFreezesThePlayerItHits() throws Exception {
        abilityUser("Fox");
        // Gus stands four blocks from Fox along z, so the ball can reach him within the ticks that
        // follow.
        run("join Gus", "tp Fox 100 4 100", "tp Gus 100 4 104", hold("Fox", Material.SNOW_BALL));
        String out = run("interact Fox right", "tick 10");
        assertTrue(out.contains("[Fox] You used Freeze Ball."), out);
        assertTrue(out.contains("[Gus] FreezeBall » You have been hit by a FreezeBall!"), out);
        // A walk speed of 0 is how the freeze shows on the player.
        assertEquals(0f, player("Gus").getWalkSpeed());
        // The one Freeze Ball was used up by the throw.
        assertFalse(player("Fox").getInventory().contains(Material.SNOW_BALL));
    }

    @Test
    void pearlCatcherRaisesAGlassWallInTheWilderness() throws Exception {
        abilityUser("Hal");
        run("tp Hal 200 4 200", hold("Hal", Material.ENDER_PEARL));
        String out = run("interact Hal right", "tick 40");
        assertTrue(out.contains("[Hal] PearlCatcher » U have thrown your catcher!"), out);
        // Hal's z stays at 200, so he never moved to where the pearl landed.
        assertEquals(200, player("Hal").getLocation().getBlockZ(), "the pearl's teleport is cancelled");
        int glass = 0;
        // This counts glass anywhere in a box around Hal, x 190 to 210, z 195 to 240, y 0 to 12,
        // without relying on where exactly the wall stands.
        for (int x = 190; x <= 210; x++) for (int z = 195; z <= 240; z++) for (int y = 0; y <= 12; y++)
            if (player("Hal").getWorld().getBlockAt(x, y, z).getType() == Material.GLASS) glass++;
        assertTrue(glass > 0, "glass wall");
    }

    @Test
    void giveBardAbilityGivesTaggedItems() throws Exception {
        run("join Ivo", "join Jon", "op Ivo");
        // The third command has no arguments and the fourth comes from a player without op.
        String out = run("Ivo: /giveBardAbility Jon SPEED 2", "Ivo: /giveBardAbility Jon ABSORB 1", "Ivo: /giveBardAbility Jon", "Jon: /giveBardAbility Jon SPEED 1");
        // The two valid commands fill slots 0 and 1 in the order they ran.
        ItemStack speed = player("Jon").getInventory().getItem(0), absorb = player("Jon").getInventory().getItem(1);
        assertEquals(Material.SUGAR, speed.getType());
        assertEquals(2, speed.getAmount());
        // The tag holds 1 while the stack holds 2, so the amount argument sets the stack size and
        // not the tag value.
        assertEquals(1, NBTUtils.getItemDataInt(speed, "SPEED"));
        assertEquals(1, NBTUtils.getItemDataInt(absorb, "ABSORP"), "the key the Bard class reads");
        assertTrue(out.contains("[Ivo] HCF » Usage: /givebardability <name> <type> <amount>"), out);
        assertTrue(out.contains("[Jon] You do not have permission"), out);
        run("Ivo: /giveBardAbility Jon NOPE 1");
        // Slot 2 stays empty because the unknown type gives no item.
        assertNull(player("Jon").getInventory().getItem(2), "an unknown type gives nothing");
    }

    @Test
    void pearlAndAppleCooldownsBlockTheSecondUseAndShowOnTheBoard() throws Exception {
        // Pearls land in slot 0, apples in slot 1 and the GOLDEN_APPLE:1 stack, the enchanted
        // apple, in slot 2.
        run("join Kai", "give Kai ENDER_PEARL 3", "give Kai GOLDEN_APPLE 3", "give Kai GOLDEN_APPLE:1 2");
        // Each item is used twice; the second use must be refused by its cooldown.
        String out = run("interact Kai right", "interact Kai right", "hold Kai 1", "interact Kai right", "interact Kai right",
                "hold Kai 2", "interact Kai right", "interact Kai right");
        assertTrue(out.contains("[Kai] HCF » You can use your enderpearl again in"), out);
        assertTrue(out.contains("[Kai] HCF » You can eat another golden apple in"), out);
        // The enchanted apple's remaining time starts at 59 minutes.
        assertTrue(out.contains("[Kai] HCF » You can eat another enchanted golden apple in 59:"), out);
        // Only one of each stack is used up: 3 pearls become 2, 3 apples become 2 and 2 enchanted
        // apples become 1.
        assertEquals(2, player("Kai").getInventory().getItem(0).getAmount());
        assertEquals(2, player("Kai").getInventory().getItem(1).getAmount());
        assertEquals(1, player("Kai").getInventory().getItem(2).getAmount());
        String board = "";
        // This polls the board up to 50 times at 100 ms intervals, about five seconds, and stops
        // once "Apple" appears.
        for (int i = 0; i < 50 && !board.contains("Apple"); i++, Thread.sleep(100)) board = run("board Kai"); // the sidebar threads run in real time
        assertTrue(board.contains("Enderpearl: 1") && board.contains("Apple: "), board);

        // An apple cooldown alone shows on the board too.
        run("join Lia", "give Lia GOLDEN_APPLE 1", "interact Lia right");
        board = "";
        for (int i = 0; i < 50 && !board.contains("Apple"); i++, Thread.sleep(100)) board = run("board Lia");
        assertTrue(board.contains("Apple: "), board);
    }
}
