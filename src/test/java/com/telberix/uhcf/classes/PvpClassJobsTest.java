/*
 * Tests the armour-set PvP classes on one shared server: equipping gold, leather and iron sets
 * through inventory clicks, the warm-up that leads to an active class, bard item buffs with
 * cooldown, archer tag damage, miner haste and its removal, and a mixed set that gives no class.
 * Each test joins its own player, so their states do not overlap.
 */
package com.telberix.uhcf.classes;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.classes.manager.PvpClass;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** The armour-set PvP classes with their warm-up, bard buffs, archer tag and miner effects. */
class PvpClassJobsTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        // The shipped classes.yml with a 1 s warm-up (the warm-up runs in real time).
        try (InputStream in = UHCF.class.getResourceAsStream("/classes.yml")) {
            // Reads the bundled classes.yml in full so only the warm-up value changes.
            String classes = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // If the text "WARMUP: 10" is missing, replace changes nothing and awaitClass may time
            // out at the longer warm-up.
            start(dir -> write("classes.yml", classes.replace("WARMUP: 10", "WARMUP: 1")));
        }
        // Ticks before any join so that tick-scheduled setup has run.
        run("tick 40");
    }

    static Player player(String name) {
        // Exact-name lookup; it returns null when that player is not online.
        return Bukkit.getPlayerExact(name);
    }

    /** Gives the four armour pieces and puts them on as a client does: pick up from the hotbar, click an armour slot. */
    static String equip(String name, String material) throws Exception {
        String[] pieces = {"HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS"};
        StringBuilder out = new StringBuilder();
        // In the player inventory view raw slot 36 is the first hotbar slot and slots 5 to 8 are
        // helmet to boots, so each piece is picked up and then dropped into its own armour slot.
        for (int i = 0; i < 4; i++) out.append(run("give " + name + " " + material + "_" + pieces[i], "click " + name + " 36", "click " + name + " " + (5 + i)));
        // The extra ticks let the armour check see the complete set.
        return out.append(run("tick 10")).toString();
    }

    /** Waits (real time, up to 5 s) until the player's class is enabled. */
    static PvpClass awaitClass(String name) throws Exception {
        // 100 rounds of 50 ms give the 5 s limit; each round also ticks once so tick-driven checks
        // can run.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            PvpClass active = UHCF.getInstance().getPvpClassManager().getActivePvpClass(player(name));
            if (active != null) return active;
            run("tick 1");
        }
        return null;
    }

    static PotionEffect effect(String name, PotionEffectType type) {
        // Returns the first active effect of that type, or null when the player has none.
        return player(name).getActivePotionEffects().stream().filter(e -> e.getType().equals(type)).findFirst().orElse(null);
    }

    @Test
    void bardWarmsUpAndBuffsWithItsItems() throws Exception {
        run("join Bea");
        assertTrue(equip("Bea", "GOLD").contains("[Bea] HCF » Class Bard is warming up."));
        assertEquals("Bard", awaitClass("Bea").getName());
        // Amplifier 1 is level II, the passive bard speed.
        assertEquals(1, effect("Bea", PotionEffectType.SPEED).getAmplifier());
        assertNotNull(effect("Bea", PotionEffectType.REGENERATION));

        // The console command gives the bard item, and hold selects hotbar slot 0 so the right
        // click uses it.
        run("console: giveBardAbility Bea SPEED 2", "hold Bea 0");
        run("interact Bea right");
        // The buff raises speed to amplifier 2, one level above the passive.
        assertEquals(2, effect("Bea", PotionEffectType.SPEED).getAmplifier(), "the speed buff");
        // Two items were given and one was used, so one is left.
        assertEquals(1, player("Bea").getInventory().getItem(0).getAmount(), "one item used");
        assertTrue(run("interact Bea right").contains("[Bea] HCF » This buff is still on cooldown."));
        // Using the item on cooldown does not consume it.
        assertEquals(1, player("Bea").getInventory().getItem(0).getAmount());
    }

    @Test
    void archerTagRaisesTheDamageOfTheTagged() throws Exception {
        // The target stands 6 blocks away on z, in the bow's line.
        run("join Art", "join Tim", "tp Art 300 4 300", "tp Tim 300 4 306");
        equip("Art", "LEATHER");
        assertEquals("Archer", awaitClass("Art").getName());
        String out = run("give Art BOW", "give Art ARROW 4", "hold Art 0", "interact Art right", "tick 10");
        assertTrue(out.contains("[Art] HCF » You have archer tagged Tim."), out);
        assertTrue(out.contains("[Tim] HCF » You have been archer tagged by Art."), out);
        double before = player("Tim").getHealth();
        run("hit Art Tim 4");
        // 4 damage times a multiplier of 1.25 gives 5.0 health lost, checked with 0.01 tolerance.
        assertEquals(5.0, before - player("Tim").getHealth(), 0.01, "4 x TAG_DAMAGE_MULTIPLIER 1.25");
    }

    @Test
    void minerKeepsHasteUntilAPieceComesOff() throws Exception {
        run("join Mia");
        equip("Mia", "IRON");
        assertEquals("Miner", awaitClass("Mia").getName());
        assertEquals(1, effect("Mia", PotionEffectType.FAST_DIGGING).getAmplifier());
        // Clicking slot 5 picks the helmet off, which breaks the set.
        String out = run("click Mia 5", "tick 10");
        assertTrue(out.contains("[Mia] HCF » Class Miner has been disabled."), out);
        assertNull(effect("Mia", PotionEffectType.FAST_DIGGING));
        // Both the haste and the active class must be gone once a piece is removed.
        assertNull(UHCF.getInstance().getPvpClassManager().getActivePvpClass(player("Mia")));
    }

    @Test
    void aMixedSetGivesNoClass() throws Exception {
        run("join Max");
        String out = "";
        String[] pieces = {"GOLD_HELMET", "IRON_CHESTPLATE", "IRON_LEGGINGS", "IRON_BOOTS"};
        // A gold helmet with iron pieces, put on the same way equip does.
        for (int i = 0; i < 4; i++) out += run("give Max " + pieces[i], "click Max 36", "click Max " + (5 + i));
        out += run("tick 20");
        assertFalse(out.contains("warming up"), out);
        // Checks both the warm-up and the active state, so no class was even started.
        assertNull(UHCF.getInstance().getPvpClassManager().getWarmupOrActivePvpClass(player("Max")));
    }
}
