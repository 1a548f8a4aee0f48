/*
 * Enforces the daily shooting game's rules inside the world named by WorldType.GAME_DAILY. There,
 * item drops and inventory clicks and drags are cancelled, and players can turn but not move.
 * Arrow hits on pig zombies go to the shooter's ShootMobGame through ShootMobsManager. An arrow
 * still alive 60 ticks after launch ends that game.
 */
package com.telberix.uhcf.games.daily.shootmobs.listener;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.games.daily.shootmobs.ShootMobsManager;
import com.telberix.uhcf.games.daily.shootmobs.object.ShootMobGame;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class ShootMobListener implements Listener {

    @EventHandler
    public void onInventoryDrop(PlayerDropItemEvent event) {
        // Bukkit.getWorld returns null when that world is not loaded; the identity check then
        // fails for every player, so nothing is cancelled.
        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (event.getPlayer().getWorld() != world) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryChange(InventoryClickEvent event) {
        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (event.getWhoClicked().getWorld() != world) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryChange(InventoryDragEvent event) {
        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (event.getWhoClicked().getWorld() != world) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onMoveOnPlatform(PlayerMoveEvent event) {
        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (event.getPlayer().getWorld() != world) return;


        // The destination becomes the start position carrying the new pitch and yaw, so the player
        // stays on the platform block but can still aim.
        Location location = event.getFrom();
        location.setPitch(event.getTo().getPitch());
        location.setYaw(event.getTo().getYaw());
        event.setTo(location);
    }

    @EventHandler
    public void onMobHit(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof PigZombie)) return;
        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (event.getEntity().getWorld() != world) return;
        if (!(event.getDamager() instanceof Arrow)) return;

        Arrow arrow = (Arrow) event.getDamager();
        Player player = (Player) arrow.getShooter();
        ShootMobGame shootMobGame = ShootMobsManager.getInstance().getShootGameByPlayerId(player);

        PigZombie pigZombie = (PigZombie) event.getEntity();
        // deSpawnTarget matches the zombie by the position read after removal, clears the iron
        // block it was spawned on and counts down the wave.
        pigZombie.remove();

        shootMobGame.deSpawnTarget(pigZombie.getLocation());
        // A removed arrow reads as dead, so the 60-tick check in onArrowShoot does not end the
        // game for a hit.
        arrow.remove();

        if (!player.getInventory().contains(Material.ARROW)) {
            player.getInventory().addItem(new ItemStack(Material.ARROW, 1));
        }
    }

    @EventHandler
    public void onSelfHit(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (!(event.getDamager() instanceof Arrow)) return;

        Arrow arrow = (Arrow) event.getDamager();
        Player player = (Player) event.getEntity();
        if (!(arrow.getShooter() instanceof Player)) return;
        Player shooter = (Player) arrow.getShooter();

        // Only arrows a player shot at themselves pass, so both world tests concern the same
        // player.
        if (player != shooter) return;
        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (player.getWorld() != world && shooter.getWorld() != world) return;

        event.setCancelled(true);
        arrow.remove();

        if (!player.getInventory().contains(Material.ARROW)) {
            player.getInventory().addItem(new ItemStack(Material.ARROW, 1));
        }
    }

    @EventHandler
    public void onArrowShoot(ProjectileLaunchEvent event) {
        if (!(event.getEntity() instanceof Arrow)) return;
        Arrow arrow = (Arrow) event.getEntity();

        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (arrow.getWorld() != world) return;

        Player player = (Player) arrow.getShooter();
        ShootMobGame shootMobGame = ShootMobsManager.getInstance().getShootGameByPlayerId(player);

        // 60 ticks is three seconds at 20 ticks per second. Arrows that hit a zombie or their
        // shooter were already removed; any other arrow counts as a miss, and the game captured at
        // launch is handed to removeShootMobGame.
        Bukkit.getScheduler().runTaskLater(UHCF.getInstance(), () -> {
            if (arrow.isDead()) return;
            ShootMobsManager.getInstance().removeShootMobGame(shootMobGame);
            arrow.remove();
            player.sendMessage(Color.translate("&e&lDaily &8» &cToo bad! Try it another day."));
        }, 60L);

    }

    @EventHandler
    public void onArrowDeSpawn(ItemDespawnEvent event) {
        if (!(event.getEntity() instanceof Arrow)) return;

        Arrow arrow = (Arrow) event.getEntity();

        World world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName());
        if (arrow.getWorld() != world) return;

        event.setCancelled(true);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // A game still registered for a player who is only now joining began in an earlier
        // session, so it is removed rather than resumed.
        ShootMobGame shootMobGame = ShootMobsManager.getInstance().getShootGameByPlayerId(player);
        if (shootMobGame == null) return;
        ShootMobsManager.getInstance().removeShootMobGame(shootMobGame);
    }
}
