/*
 * Links the supply drop to world events through the shared SupplyDropController. Placing the
 * supply item becomes controller.startSupplyDrop, block changes near an active drop are vetoed,
 * and right-clicks on a spawned, unclaimed drop's ender chest are passed to the drop as opening
 * attempts.
 */
package com.telberix.uhcf.games.supply.listener;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.games.supply.SupplyDrop;
import com.telberix.uhcf.games.supply.SupplyDropController;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The supply drop in the world: placing the supply item starts a drop, the blocks around a
 * running drop are protected, and right-clicking its ender chest holds it open.
 */
public class SupplyEventListener implements Listener {

    /**
     * Read once when the listener is built, so the controller must exist before the listener is
     * created.
     */
    private final SupplyDropController controller = SupplyDropController.getInstance();

    /**
     * HIGH runs after the NORMAL handlers below, and ignoreCancelled skips placements that were
     * already cancelled earlier.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSupplyPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        // isSimilar ignores stack size, so a stack of any amount of the supply item matches.
        if (!controller.getSupplyItem().build().isSimilar(item)) return;

        // The drop places its own blocks, so the item's ender chest never goes down.
        event.setCancelled(true);
        Player player = event.getPlayer();
        Block block = event.getBlockPlaced();

        // Only one drop may be active at a time, and the player keeps the item because the
        // placement is already cancelled.
        if (controller.isAnSupplyDropActive()) {
            player.sendMessage(Color.translate("&b&lSupply &8» &cThere is already an supply drop active!"));
            return;
        }

        // Both checks must pass: the claim at the spot, and the range test against
        // getRangeDenyBuild.
        if (!controller.isSupplyAllowedToPlaceInClaim(block.getLocation()) || !controller.isLocationAroundSupply(block.getLocation(), controller.getRangeDenyBuild())) {
            player.sendMessage(Color.translate("&b&lSupply &8» &cYou can only place a supply drop in the wilderness or warzone!"));
            return;
        }

        // One tick later, once the cancelled placement has given the item back.
        ItemStack used = item.clone();
        // An amount of 1 makes removeItem take a single item, so a stack of 3 leaves 2.
        used.setAmount(1);
        Bukkit.getScheduler().runTask(UHCF.getInstance(), () -> player.getInventory().removeItem(used));

        // The drop starts at once; only the item removal waits a tick.
        controller.startSupplyDrop(player, block.getLocation());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        // At NORMAL priority this runs before onSupplyPlace; while a drop is active it cancels any
        // placement the controller rejects, a supply item included, and onSupplyPlace then skips
        // it.
        if (controller.isAnSupplyDropActive() && !controller.isAllowedToChangeBlockAroundSupply(event.getBlockPlaced())) event.setCancelled(true);
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (controller.isAnSupplyDropActive() && !controller.isAllowedToChangeBlockAroundSupply(event.getBlock())) event.setCancelled(true);
    }

    /**
     * Each right-click on the spawned chest counts as holding it open; SupplyTask hands out the
     * loot after 15 seconds of holding.
     */
    @EventHandler
    public void onSupplyOpen(PlayerInteractEvent event) {
        // getClickedBlock is non-null for RIGHT_CLICK_BLOCK, and the action test comes first, so
        // the block is read only in that case.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getClickedBlock().getType() != Material.ENDER_CHEST) return;

        SupplyDrop supplyDrop = controller.getSupplyDrop(event.getClickedBlock().getLocation());
        // Without ignoreCancelled this handler runs even if the click was cancelled earlier;
        // unknown, unspawned or claimed drops leave the event untouched.
        if (supplyDrop == null || !supplyDrop.isSpawned() || supplyDrop.isClaimed()) return;

        // Cancelling keeps the ender chest's own inventory from opening.
        event.setCancelled(true);
        supplyDrop.addOpeningPlayer(event.getPlayer());
    }
}
