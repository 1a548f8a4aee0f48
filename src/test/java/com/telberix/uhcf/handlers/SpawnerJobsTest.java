/*
 * Drives a running server through text commands to check custom spawners and the /droprate
 * command, then reads the plugin's own state to confirm the results. The server is started once in
 * @BeforeAll, so both tests share one world and one set of drop-rate configs. spawner() places and
 * types a spawner block and brings a player close so the plugin registers it. The first test kills
 * its mobs round after round and inspects the killer's inventory and userdata. The second changes
 * configs through the command and its aliases, then checks the in-memory rates and the saved JSON.
 */
package com.telberix.uhcf.handlers;

import com.telberix.uhcf.ServerTest;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.handlers.mob.MobDropRateTypes;
import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.mob.object.CustomSpawner;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;

/** Custom spawners (capped mobs, drops scaled by the drop rate straight to the killer) and /droprate. */
class SpawnerJobsTest extends ServerTest {
    @BeforeAll
    static void startServer() throws Exception {
        start();
        // Gives tasks scheduled during startup 40 ticks to run before any test acts.
        run("tick 40");
    }

    static Player player(String name) {
        // Bukkit returns null when no online player has exactly this name, so a misspelt name
        // fails the caller with a NullPointerException.
        return Bukkit.getPlayerExact(name);
    }

    static World world() {
        // Every coordinate in these tests is in this world; a null here means it was not loaded.
        return Bukkit.getWorld("game_world");
    }

    /** A spawner of the type at 200 10 200, with the player standing next to it. */
    static CustomSpawner spawner(String name, EntityType type) throws Exception {
        world().getBlockAt(200, 10, 200).setType(Material.MOB_SPAWNER);
        CreatureSpawner state = (CreatureSpawner) world().getBlockAt(200, 10, 200).getState();
        state.setSpawnedType(type);
        // The state is a snapshot, so the spawned type only reaches the block once update(true)
        // forces it back.
        state.update(true);
        // The player stands two blocks east and one up, and the 25 ticks give the spawner a spawn
        // try, which is what makes the plugin register it.
        run("join " + name, "tp " + name + " 202 11 200", "tick 25");
        // This is null if no spawn try has happened yet; the caller asserts against that.
        return MobsHandler.getInstance().getSpawnerByBlock(world().getBlockAt(200, 10, 200));
    }

    @Test
    void spawnersAreCappedAndDropsGoToTheKillerAtTheRate() throws Exception {
        CustomSpawner skeletons = spawner("Sam", EntityType.SKELETON);
        assertNotNull(skeletons, "the first spawn try registers the spawner");
        // The check covers every entity in the world, so any skeleton at all, not just one near
        // the spawner, fails it.
        assertTrue(world().getEntities().stream().noneMatch(e -> e.getType() == EntityType.SKELETON), "vanilla spawns are cancelled");
        // 2000 ticks allow far more spawn tries than the cap, so the count measured next reflects
        // the cap rather than spawn speed.
        run("tick 2000");
        int alive = skeletons.getEntities().size();
        assertTrue(alive > 0 && alive <= 6, "capped at MAX_MOB_EACH_SPAWNER 6: " + alive);

        // This sets the rate only in the normal config, so the even-bone check below relies on
        // normal being the active config when this test runs.
        run("op Sam", "Sam: /droprate normal set skeleton 2");
        // This is a baseline, so that only kills made in this test are counted below.
        int killed = UHCF.getInstance().getUserdataManager().getUserdata(player("Sam")).getKilledMobs();
        int kills = 0;
        for (int round = 0; round < 10; round++) {
            // Iterating over a copy keeps the loop apart from the spawner's list, which the kills
            // change.
            for (Entity mob : new ArrayList<>(skeletons.getEntities())) run("kill " + mob.getEntityId() + " Sam");
            // This adds the count taken before the round, an upper bound on what was killed: 6
            // alive in each of 10 rounds gives at most 60.
            kills += alive;
            // 800 ticks let the spawner refill before the next round.
            run("tick 800");
            alive = skeletons.getEntities().size();
        }
        // This sums every bone stack in the inventory, so stacks of 64 and 10 give 74.
        int bones = player("Sam").getInventory().all(Material.BONE).values().stream().mapToInt(i -> i.getAmount()).sum();
        // At rate 2 every drop amount is doubled, so the total stays even: a drop of 3 bones
        // arrives as 6.
        assertTrue(bones > 0 && bones % 2 == 0, "each bone doubled: " + bones);
        assertFalse(player("Sam").getInventory().contains(Material.ARROW), "arrows are no farm drop");
        assertTrue(world().getEntities().stream().noneMatch(e -> e instanceof Item), "nothing on the ground");
        int counted = UHCF.getInstance().getUserdataManager().getUserdata(player("Sam")).getKilledMobs() - killed;
        assertTrue(counted > 0 && counted <= kills, "a kill with farm drops counts: " + counted + " of " + kills);

        run("break Sam 200 10 200");
        assertNull(MobsHandler.getInstance().getSpawnerByBlock(world().getBlockAt(200, 10, 200)), "a broken spawner is dropped");
    }

    @Test
    void dropRateConfigsAreManaged() throws Exception {
        run("join Dan", "op Dan", "join Eve");
        // One run call with several commands returns their combined output, which the assertions
        // below search.
        String out = run("Dan: /droprate", "Dan: /dr entities", "Dan: /md hardcore set all 1.5", "Dan: /mobdrops hardcore set blaze 3",
                "Dan: /dr hardcore activate", "Dan: /dr activeConfig", "Dan: /dr hardcore remove", "Dan: /dr normal remove");
        assertTrue(out.contains("[Dan] /droprate <config> set <entity|all> <value>"), out);
        assertTrue(out.contains("[Dan] - PIG_ZOMBIE"), out);
        assertTrue(out.contains("[Dan] Set the drop rate of all entities to 1.5."), out);
        assertTrue(out.contains("[Dan] Set the drop rate of BLAZE to 3.0."), out);
        assertTrue(out.contains("[Dan] Active drop rate config: HARDCORE") && !out.contains("Active drop rate config: NORMAL"), out);
        assertTrue(out.contains("[Dan] You cannot remove the active config."), out);
        assertTrue(out.contains("[Dan] Removed drop rate config NORMAL."), out);
        var hardcore = MobsHandler.getInstance().getMobDropRateByType(MobDropRateTypes.HARDCORE);
        assertEquals(3.0, hardcore.getDropRateByEntityType(EntityType.BLAZE));
        // 1.5 comes from "set all"; BLAZE's later 3 overrides the all-value for that entity only.
        assertEquals(1.5, hardcore.getDropRateByEntityType(EntityType.SKELETON));

        // Each command takes a different error path: an unknown config, an entity the farm does
        // not support, a non-number, a missing value, and a player without op.
        out = run("Dan: /dr bogus activate", "Dan: /dr easy set cow 2", "Dan: /dr easy set all lots", "Dan: /dr easy set all", "Eve: /droprate entities");
        assertTrue(out.contains("[Dan] That drop rate type does not exist."), out);
        assertTrue(out.contains("[Dan] That entity is not supported."), out);
        assertTrue(out.contains("[Dan] The value must be a number."), out);
        assertTrue(out.contains("[Dan] Wrong format: use /droprate <config> set <entity|all> <value>"), out);
        assertTrue(out.contains("[Eve] You do not have permission") && !out.contains("[Eve] - BLAZE"), out);

        // HARDCORE is still in the file because its remove was refused while it was active; the
        // console save and one tick write the configs before the file is read.
        run("Dan: /dr normal activate", "console: f save", "tick 1");
        String saved = Files.readString(new File(dataFolder, "mobdroprate/mobdroprate.json").toPath());
        assertTrue(saved.contains("\"HARDCORE\"") && saved.contains("\"BLAZE\": 3.0"), saved);
    }
}
