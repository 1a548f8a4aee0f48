/*
 * Turns a catcher pearl throw into a temporary glass wall where the pearl lands. onItemClick marks
 * the thrower in thrownPlayers, and the next teleport of a marked player is cancelled. If the
 * destination is in wilderness or the player's own claim, a wall is built there. Otherwise the
 * timer is cancelled and one catcher item is handed back. Each placed glass block is recorded per
 * player in changedBlocks, which a delayed task or disable() later turns back to air.
 */
package com.telberix.uhcf.abilities.type;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.abilities.AbilitiesManager;
import com.telberix.uhcf.abilities.AbilityItem;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.abilities.utils.AbilityUtils;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.factions.type.WildernessFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.Color;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class PearlCatcherAbility extends AbilityItem implements Listener {

    /**
     * Locations turned from air to glass, grouped by the player whose wall placed them. Clearing
     * empties a player's set but leaves the key in the map.
     */
    private final Map<Player, Set<Location>> changedBlocks;
    /**
     * Players whose catcher was used but whose next teleport has not been handled yet.
     */
    @Getter private final Set<UUID> thrownPlayers = new HashSet<>();

    public PearlCatcherAbility(ConfigFile config) {
        super(AbilityType.PEARL_CATCHER, "PEARL_CATCHER", config);
        changedBlocks = new ConcurrentHashMap<>();
        overrideActivationMessage();
    }

    @Override
    protected void disable() {
        // Sets every recorded location to air, whatever block stands there now, then empties each
        // set and the map.
        changedBlocks.forEach((player,locations) -> {
            Set<Location> locs = changedBlocks.get(player);
            if(!locs.isEmpty()) {
                locs.forEach(b-> b.getBlock().setType(Material.AIR));
            }

            locs.clear();
        });
        changedBlocks.clear();
    }

    public void sendActivationMessage(Player player, List<PotionEffect> effects) {
        activationMessage.forEach(line -> player.sendMessage(line.replace("<abilityName>",this.displayName).replace("<effects>", AbilityUtils.getEffectList(effects, Language.ABILITIES_LUCKY_INGOT_EFFECT_FORMAT)).replace("<cooldown>",DurationFormatUtils.formatDurationWords(cooldown * 1000L, true, true))));
    }

    @Override
    protected boolean onItemClick(Player player, PlayerInteractEvent event) {
        // Only counts a pearl thrown into the air by a non-creative player: the hand must hold an
        // ender pearl and no block may be clicked.
        if (player.getGameMode() == GameMode.CREATIVE)
            return false;

        if (!player.getItemInHand().getType().equals(Material.ENDER_PEARL)) {
            return false;
        }

        if(event.getClickedBlock() != null) {
            return false;
        }

        ItemMeta itemMeta = event.getItem().getItemMeta();
        // Looks up which registered ability the item is by hashing its meta, so a pearl belonging
        // to another ability returns false.
        int hash = AbilitiesManager.getInstance().calculateItemHash(itemMeta);
        AbilityItem ability = AbilitiesManager.getInstance().getAbilityItems().get(hash);
        if(ability.getType() != AbilityType.PEARL_CATCHER) return false;
        getThrownPlayers().add(player.getUniqueId());
        return true;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        if(!getThrownPlayers().contains(player.getUniqueId())) return;

        // The event is cancelled before any other check, so the player never moves. This applies
        // to whatever teleport comes next, not only one caused by the pearl.
        event.setCancelled(true);
        Location landLocation = event.getTo();
        Faction factionAt = ClaimManager.getInstance().getFactionAt(landLocation);
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        // A player faction passes only if it is the very same object as the player's own faction.
        if(factionAt instanceof WildernessFaction || (factionAt instanceof PlayerFaction && factionAt == playerFaction)) {
            getThrownPlayers().remove(player.getUniqueId());
            prepareWall(player,landLocation);
            player.sendMessage(Color.translate("&dPearlCatcher &8» &aU have thrown your catcher!"));
        }else {
            player.sendMessage(Color.translate("&dPearlCatcher &8» &cU can only use this in your own claim/wilderness."));
            // The player's timer for this ability is cancelled, and one copy of the enabled
            // ability's item is added to the inventory.
            TimerManager.getInstance().getAbilitiesTimer().cancel(player, AbilityType.PEARL_CATCHER);
            getThrownPlayers().remove(player.getUniqueId());
            AbilityItem ability = AbilitiesManager.getInstance().getEnabledAbilities().get(AbilityType.PEARL_CATCHER);
            ItemStack item = ability.getItem();
            item.setAmount(1);
            player.getInventory().addItem(item);
        }
    }

    @EventHandler
    private void onJoin(PlayerJoinEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        // Clearing the mark on join and quit keeps a leftover entry from cancelling a later,
        // unrelated teleport.
        if(!thrownPlayers.contains(uuid)) return;
        thrownPlayers.remove(uuid);
    }

    @EventHandler
    private void onQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if(!thrownPlayers.contains(uuid)) return;
        thrownPlayers.remove(uuid);
    }

    private void prepareWall(Player player, Location location) {
        // With width 5, the start moves back 3 and each frame steps 1 before building, so the
        // columns sit at offsets -2, -1, 0, 1, 2 around the landing point.
        int WALL_WIDTH = Config.ABILITY_PEARL_CATCHER_WIDTH;
        location.setDirection(player.getEyeLocation().getDirection());
        location.setY(location.getY());
        double direction = getCardinalDirection(player);
        // A yaw of 0 gives 270 and a yaw of 180 gives 90, so facing along Z builds the wall along
        // X. Any other facing builds it along Z, which keeps the wall across the player's view.
        if ((67.5 <= direction && direction < 112.5) || (247.5 <= direction && direction < 292.5)) {
            location.setX(location.getX() - 3.0D);
            for(int i = 0; i < WALL_WIDTH; i++) {
                // The location is shared and mutated: each frame raises Y by 5 and spawnWall
                // lowers it once per block, then the frame restores the original Y.
                spawnNorthOrSouthWallFrame(location, player);
            }
        } else {
            location.setZ(location.getZ() - 3.0D);
            for(int i = 0; i < WALL_WIDTH; i++) {
                spawnEastOrWestWallFrame(location,player);
            }
        }
        removeWallsFromPlayer(player);
    }

    private void removeWallsFromPlayer(Player player) {
        int SECONDS_BEFORE_REMOVING_WALL = Config.ABILITY_PEARL_CATCHER_WALL_REMOVE_TIMER_IN_SECONDS;
        // Runs once after 20 ticks per configured second, so 10 seconds waits 200 ticks. It
        // reverts every location the player has recorded by then, including glass from a later
        // throw.
        Bukkit.getScheduler().scheduleSyncDelayedTask(UHCF.getInstance(),new BukkitRunnable() {

            @Override
            public void run() {
                Set<Location> locs = changedBlocks.get(player);
                if(locs == null || locs.isEmpty()) {
                    this.cancel();
                    return;
                }

                locs.forEach(b-> b.getBlock().setType(Material.AIR));
                locs.clear();
            }
        }, 20L * SECONDS_BEFORE_REMOVING_WALL);
    }

    private void spawnNorthOrSouthWallFrame(Location frontLoc, Player player) {

        // baseY is restored after spawnWall, but the X step is kept, so the next frame builds one
        // block further along.
        double baseY = frontLoc.getY();
        frontLoc.setY(frontLoc.getY() + 5);
        frontLoc.setX(frontLoc.getX() + 1);
        spawnWall(frontLoc,player);
        frontLoc.setY(baseY);
    }

    private void spawnEastOrWestWallFrame(Location frontLoc, Player player) {

        double baseY = frontLoc.getY();
        frontLoc.setY(frontLoc.getY() + 5);
        frontLoc.setZ(frontLoc.getZ() + 1.0);
        spawnWall(frontLoc,player);
        frontLoc.setY(baseY);
    }

    private void spawnWall(Location frontLoc, Player player) {
        int blockHeight = Config.ABILITY_PEARL_CATCHER_HEIGHT;
        Faction factionAt = ClaimManager.getInstance().getFactionAt(frontLoc);
        PlayerFaction currentFaction = FactionsManager.getInstance().getPlayerFaction(player.getUniqueId());

        // The claim check uses the frame's top point, one block above the first glass. A column in
        // another faction's claim is skipped as a whole.
        if(factionAt != currentFaction && !(factionAt instanceof WildernessFaction)) return;

        frontLoc.setY(frontLoc.getY());
        for (int i = 0; i < blockHeight; i++) {

            // Lowering before each placement puts the first glass at base+4, so a height of 5
            // covers base+4 down to base+0. Non-air blocks are left alone but still use up a
            // height step.
            frontLoc.setY(frontLoc.getY() - 1 );
            Block block = frontLoc.getBlock();
            if (!block.getType().equals(Material.AIR))
                continue;
            block.setType(Material.GLASS);
            // Stores a copy because frontLoc keeps moving down and along the wall.
            Location newBlockLocation = new Location(frontLoc.getWorld(), frontLoc.getX(),frontLoc.getY(),frontLoc.getZ());
            changedBlocks.computeIfAbsent(player, p -> new HashSet<>()).add(newBlockLocation);
        }
    }

    // Yaw shifted by 90 degrees and normalised to [0, 360).
    private double getCardinalDirection(Player player) {
        // Java's % keeps the dividend's sign, so a yaw of -90 gives -180, which the next step
        // turns into 180.
        double direction = ((player.getLocation().getYaw() - 90.0F) % 360.0F);
        if (direction < 0.0D)
            direction += 360.0D;
        return direction;
    }
}
