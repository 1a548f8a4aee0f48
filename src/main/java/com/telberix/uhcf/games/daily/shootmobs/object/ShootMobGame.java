/*
 * Runs one player's round of the daily shooting game. The constructor marks a gold platform block,
 * teleports the player onto it and saves their inventory before swapping it for a bow and one
 * arrow. It then spawns the first wave of pig zombies standing on iron blocks around the platform.
 * Each deSpawnTarget call counts the wave down; at zero the timer is cancelled and a larger wave
 * spawns. endGame restores the player, rewards the reached wave and clears the arena a tick later.
 */
package com.telberix.uhcf.games.daily.shootmobs.object;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.games.daily.shootmobs.ShootMobsManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.ShootGameTimer;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

@Getter
public class ShootMobGame {

    /**
     * One above the number of games the manager held at construction, so ids can repeat after
     * games are removed.
     */
    private final int id;
    private final UUID playerId;

    /**
     * Gold platform block; setupGame may shift it before marking it, and endGame sets it back to
     * air.
     */
    private Location gamePlayerBlockLoc;
    private Location gamePlayerStandLoc;

    private ShootMobGamePlayerData shootMobGamePlayerData;

    /**
     * The wave in progress, 1 after the first spawnTargets call; endGame uses it as the stored
     * wave and the key count.
     */
    private int currentWave = 0;
    private int zombieTargets = 0;

    /**
     * Holds every zombie from all waves and is never trimmed; index i pairs with index i of
     * targetBlockLocations.
     */
    private final List<PigZombie> zombieTargetLocations;
    private final List<Location> targetBlockLocations = new ArrayList<>();

    public ShootMobGame(final Player player, final Location gamePlayerBlockLoc) {
        this.id = 1 + ShootMobsManager.getInstance().getShootMobGames().size();
        this.playerId = player.getUniqueId();

        this.gamePlayerBlockLoc = gamePlayerBlockLoc;
        this.zombieTargetLocations = new ArrayList<>();
        this.setupGame(player);
    }

    private void setupGame(Player player) {
        // A gold block here means another game's platform, so the spot is shifted before this one
        // is marked.
        if (gamePlayerBlockLoc.getBlock().getType() == Material.GOLD_BLOCK) {
            gamePlayerBlockLoc = getCalculatedNewLocation(gamePlayerBlockLoc.clone());
        }

        gamePlayerBlockLoc.getBlock().setType(Material.GOLD_BLOCK);
        this.teleportPlayer(player);
        this.setupInventory(player);
        this.spawnTargets();

        player.sendMessage(Color.translate("&e&lDaily &8» &fWelcome to the &6Daily Shooter Game&f."));
        player.sendMessage(Color.translate("&e&lDaily &8» &fYou must shoot &6all pig-zombies &fdead."));
        player.sendMessage(Color.translate("&e&lDaily &8» &fYou receive &62x daily key &feach &6wave&f."));
    }

    private void spawnTargets() {
        int oldWave = this.currentWave;

        this.currentWave = 1 + this.currentWave;
        // Targets grow by two per wave: wave 1 spawns 4, wave 2 spawns 6, wave 3 spawns 8.
        this.zombieTargets = (currentWave * 2) + 2;

        Player player = Bukkit.getPlayer(this.playerId);

        if (this.currentWave > 1) {
            String messageNewWave = Color.translate("&e&lDaily &8» &aGoodjob! You've past wave <old> -> <new>."
                    .replace("<old>", "" + oldWave)
                    .replace("<new>", "" + this.currentWave));

            player.sendMessage(messageNewWave);
        }

        for (int i = 0; i < this.zombieTargets; i++) {
            this.spawnTarget(this.calculateRandomLocation(gamePlayerBlockLoc));
        }

        // Timer length per wave: waves 1 and 2 give 16 and 32, waves 3 and 4 give 24 and 32, and
        // from wave 5 it is four per wave, so wave 5 gives 20.
        final int time;

        if (this.currentWave > 4) {
            time = this.currentWave * 4;
        } else if (this.currentWave > 2) {
            time = (this.currentWave * 8);
        } else {
            time = (this.currentWave * 16);
        }

        ShootGameTimer shootGameTimer = TimerManager.getInstance().getShootGameTimer();
        shootGameTimer.activate(player, time);
    }

    private Location calculateRandomLocation(final Location location) {
        Location randomLoc = location.clone();
        Vector calculatedVector = this.getRandomVector();

        // Redraws while the offset is both farther than 8 from the location's coordinates and has
        // a Y outside 90 to 110, at most 50 times; then the last draw is used as is.
        int i = 0;
        while (i < 50 && calculatedVector.distance(location.toVector()) > 8
                && (calculatedVector.getY() < 90 || calculatedVector.getY() > 110)) {
            calculatedVector = this.getRandomVector();
            i++;
        }

        // Added to a copy, so the platform location stays unchanged: platform (100, 64, 200) with
        // offset (3, 5, -7) gives (103, 69, 193).
        randomLoc.add(calculatedVector);
        return randomLoc;
    }

    /**
     * Each of the twelve candidates has components from 0 to 14 under a fixed sign pattern, the
     * first six with Y up and the last six with Y down. Two patterns in each half appear twice, so
     * those directions are picked twice as often.
     */
    public Vector getRandomVector() {
        Random random = new Random();
        List<Vector> vectors = new ArrayList<>();
        int distance = 15;
        
        vectors.add(new Vector(random.nextInt(distance), random.nextInt(distance), random.nextInt(distance)));
        vectors.add(new Vector(-random.nextInt(distance), random.nextInt(distance), -random.nextInt(distance)));
        vectors.add(new Vector(-random.nextInt(distance), random.nextInt(distance), random.nextInt(distance)));
        vectors.add(new Vector(random.nextInt(distance), random.nextInt(distance), -random.nextInt(distance)));
        vectors.add(new Vector(random.nextInt(distance), random.nextInt(distance), -random.nextInt(distance)));
        vectors.add(new Vector(-random.nextInt(distance), random.nextInt(distance), random.nextInt(distance)));

        vectors.add(new Vector(random.nextInt(distance), -random.nextInt(distance), random.nextInt(distance)));
        vectors.add(new Vector(-random.nextInt(distance), -random.nextInt(distance), -random.nextInt(distance)));
        vectors.add(new Vector(-random.nextInt(distance), -random.nextInt(distance), random.nextInt(distance)));
        vectors.add(new Vector(random.nextInt(distance), -random.nextInt(distance), -random.nextInt(distance)));
        vectors.add(new Vector(random.nextInt(distance), -random.nextInt(distance), -random.nextInt(distance)));
        vectors.add(new Vector(-random.nextInt(distance), -random.nextInt(distance), random.nextInt(distance)));

        return vectors.get(random.nextInt(vectors.size()));
    }


    private void spawnTarget(Location location) {
        location.getBlock().setType(Material.IRON_BLOCK);
        this.targetBlockLocations.add(location.getBlock().getLocation());

        // Subtracting -0.5 on x and z adds 0.5, centring the zombie on the block above: a target
        // at (10, 70, 20) gives (10.5, 71, 20.5).
        final Location zombieLoc = location.clone().add(new Vector(0, 1, 0))
                .subtract(new Vector(-0.5, 0, -0.5));

        PigZombie pigZombie = (PigZombie) location.getWorld().spawnEntity(zombieLoc, EntityType.PIG_ZOMBIE);
        pigZombie.setCanPickupItems(false);
        pigZombie.setRemoveWhenFarAway(false);

        if (this.currentWave > 2) {
            pigZombie.setBaby(true);
        } else {
            pigZombie.setBaby(false);
        }

        // Both lists are appended once per target in the same order, which deSpawnTarget relies on
        // to pair a zombie with its block.
        this.zombieTargetLocations.add(pigZombie);
    }

    public void deSpawnTarget(Location location) {
        // The iron block cleared is the one the hit zombie was spawned on, wherever it stands now.
        // When the count reaches zero, the timer is cancelled and the next wave spawns.
        for (int i = 0; i < this.zombieTargetLocations.size(); i++) {
            // Index i pairs the zombie with its block because spawnTarget appends to both lists
            // together.
            if (this.zombieTargetLocations.get(i).getLocation().equals(location)) this.targetBlockLocations.get(i).getBlock().setType(Material.AIR);
        }
        this.zombieTargets--;

        if (this.zombieTargets == 0) {
            Player player = Bukkit.getPlayer(this.playerId);
            ShootGameTimer shootGameTimer = TimerManager.getInstance().getShootGameTimer();
            shootGameTimer.cancel(player);
            this.spawnTargets();
        }
    }

    private void setupInventory(Player player) {
        // The arrays and game mode are kept for endGame; the game mode is saved here but not
        // changed.
        this.shootMobGamePlayerData = new ShootMobGamePlayerData();
        this.shootMobGamePlayerData.setPlayerContents(player.getInventory().getContents());
        this.shootMobGamePlayerData.setPlayerArmorContents(player.getInventory().getArmorContents());
        this.shootMobGamePlayerData.setPlayerGameMode(player.getGameMode());

        player.getInventory().clear();
        player.getInventory().setArmorContents(null);

        player.getInventory().addItem(new ItemStack(Material.BOW, 1));
        player.getInventory().addItem(new ItemStack(Material.ARROW, 1));
    }

    private void teleportPlayer(Player player) {
        this.gamePlayerStandLoc = gamePlayerBlockLoc.clone().add(new Vector(0, 1, 0))
                .subtract(new Vector(-0.5, 0, -0.5));

        player.teleport(gamePlayerStandLoc);
    }

    /**
     * Steps 100 blocks along x and z while the block is gold or iron, at most 50 times.
     * location.add changes the passed copy in place, so steps add up: (0, 64, 0) becomes (100, 64,
     * 100), then (200, 64, 200). After 50 steps the location is returned even if still occupied.
     */
    private Location getCalculatedNewLocation(Location location) {
        Location nextLoc = location.clone();

        int i = 0;
        while (i < 50 && (nextLoc.getBlock().getType() == Material.GOLD_BLOCK || nextLoc.getBlock().getType() == Material.IRON_BLOCK)) {
            nextLoc = location.add(100D, 0D, 100D);
            i++;
        }

        return nextLoc;
    }

    public void endGame() {
        ShootGameTimer shootGameTimer = TimerManager.getInstance().getShootGameTimer();
        if (shootGameTimer.isActive(this.playerId)) {
            shootGameTimer.cancel(this.playerId);
        }

        Player player = Bukkit.getPlayer(this.playerId);
        // Restoring and rewarding need the player online; the arena cleanup below runs either way.
        if (player != null) {
            // The teleport waits one tick, while inventory and game mode are restored at once.
            Bukkit.getScheduler().scheduleSyncDelayedTask(UHCF.getInstance(), () -> {
                Location spawn = UHCF.getInstance().getSpawnPointsHandler().getWorldSpawnPoint();
                player.teleport(spawn);
            }, 1L);

            player.getInventory().setContents(this.shootMobGamePlayerData.getPlayerContents());
            player.getInventory().setArmorContents(this.shootMobGamePlayerData.getPlayerArmorContents());
            player.setGameMode(this.shootMobGamePlayerData.getPlayerGameMode());

            Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(this.playerId);
            // currentWave is the wave in progress, so ending during wave 3 stores 3 and dispatches
            // a console crate command giving three daily keys.
            userdata.setHighestDailyWave(this.currentWave);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                    "crate give <name> daily <amount>"
                            .replace("<name>", player.getName())
                            .replace("<amount>", "" + this.currentWave));
        }

        // Deferred one tick like the teleport; since the zombie list is never trimmed, zombies of
        // every wave are removed along with the platform and all target blocks.
        Bukkit.getScheduler().scheduleSyncDelayedTask(UHCF.getInstance(), () -> {
            this.gamePlayerBlockLoc.getBlock().setType(Material.AIR);

            this.zombieTargetLocations.forEach(PigZombie::remove);
            this.targetBlockLocations.forEach(blockLoc -> blockLoc.getBlock().setType(Material.AIR));
        }, 1L);
    }

    private static class ShootMobGamePlayerData {

        private ItemStack[] playerContents;
        private ItemStack[] playerArmorContents;
        private GameMode playerGameMode;

        public ShootMobGamePlayerData() {}

        public ItemStack[] getPlayerContents() {
            return this.playerContents;
        }

        public ItemStack[] getPlayerArmorContents() {
            return this.playerArmorContents;
        }

        public GameMode getPlayerGameMode() {
            return this.playerGameMode;
        }

        public void setPlayerContents(ItemStack[] playerContents) {
            this.playerContents = playerContents;
        }

        public void setPlayerArmorContents(ItemStack[] playerArmorContents) {
            this.playerArmorContents = playerArmorContents;
        }

        public void setPlayerGameMode(GameMode playerGameMode) {
            this.playerGameMode = playerGameMode;
        }
    }
}
