/*
 * Owns the list of running supply drops and the checks on where and when drops may exist. Its
 * constructor publishes the static instance, starts SupplyTask and registers itself and
 * SupplyEventListener, so it must be built once after the plugin instance exists. Drops join
 * runningSupplyDrops through startSupplyDrop. They leave through stopSupplyDrop, a normal end that
 * starts the cooldown, or forceStopSupplyDrop, which restores blocks and returns the placer's
 * item. Several helpers read only the first entry, so they assume a drop is running.
 */
package com.telberix.uhcf.games.supply;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.WarzoneFaction;
import com.telberix.uhcf.factions.type.WildernessFaction;
import com.telberix.uhcf.games.supply.event.SupplyDespawnEvent;
import com.telberix.uhcf.games.supply.listener.SupplyEventListener;
import com.telberix.uhcf.games.supply.task.SupplyTask;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.scheduler.BukkitRunnable;

@Getter
public class SupplyDropController implements Listener, ManagerEnabler {

    /**
     * Set by the constructor; a second construction replaces it.
     */
    @Getter private static SupplyDropController instance;

    /**
     * Drops are kept in start order, so the methods that call get(0) act on the oldest one.
     */
    private final List<SupplyDrop> runningSupplyDrops;
    private final BukkitRunnable supplyTask;

    /**
     * Changed only through setEventPlacedToday and read through isAlreadyStartedBySchedule.
     */
    private boolean eventPlacedToday;
    private final int supplyCooldownInSeconds;
    /**
     * Epoch millis of the last stopSupplyDrop call. It is 0 before any stop, which places the
     * cooldown far in the past.
     */
    private long lastSupplyDropTime;

    /**
     * Minimum straight-line distance, in blocks, from placedLoc at which block changes are
     * allowed.
     */
    private final int rangeDenyBuild;

    public SupplyDropController() {
        instance = this;

        runningSupplyDrops = new ArrayList<>();

        supplyTask = new SupplyTask();
        // Delay 0 and period 20 ticks: the task first runs on the next tick and then every 20
        // ticks.
        supplyTask.runTaskTimer(UHCF.getInstance(), 0, 20);

        supplyCooldownInSeconds = 10;
        rangeDenyBuild = 4;

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new SupplyEventListener(), UHCF.getInstance());
    }

    public void disable() {
        // forceStopSupplyDrop restores and refunds only the first drop; the isEmpty guard keeps
        // its get(0) from running on an empty list.
        if(!runningSupplyDrops.isEmpty()) forceStopSupplyDrop();
        runningSupplyDrops.clear();
    }

    /**
     * Adds a location-only drop with no placer that needs 15 interactions. Its blocks appear only
     * once spawnSupplyDropLocationBlocks is called on it.
     */
    public void startSupplyDrop(CommandSender sender, Location placedLoc, boolean bySchedule) {
        sender.sendMessage(Color.translate("&b&lSupply &8» &aA supply drop has been started!"));

        SupplyDrop supplyDrop = new SupplyDrop(placedLoc);
        runningSupplyDrops.add(supplyDrop);
    }

    /**
     * Adds a player-placed drop that needs 20 interactions; the player is kept so a force stop can
     * hand the item back.
     */
    public void startSupplyDrop(Player player, Location placedLoc) {
        player.sendMessage(Color.translate("&b&lSupply &8» &aYou've placed a supply drop!"));

        SupplyDrop supplyDrop = new SupplyDrop(player, placedLoc);
        runningSupplyDrops.add(supplyDrop);
    }

    /**
     * Records the cooldown time before clearing. This path does not restore blocks, unlike
     * forceStopSupplyDrop.
     */
    public void stopSupplyDrop() {
        setLastSupplyDropTime(System.currentTimeMillis());

        runningSupplyDrops.forEach(SupplyDespawnEvent::new);
        runningSupplyDrops.clear();
    }

    /**
     * Requires at least one running drop, because get(0) throws on an empty list. Blocks are
     * restored only if supplyDropStarted is non-zero. lastSupplyDropTime is not touched, so no
     * cooldown follows a force stop.
     */
    public void forceStopSupplyDrop() {
        SupplyDrop supplyDrop = runningSupplyDrops.get(0);

        if(supplyDrop.getSupplyDropStarted() != 0) supplyDrop.deSpawnSupplyDropLocationBlocks();

        Player player = supplyDrop.getPlacedBy();

        runningSupplyDrops.clear();

        if(player == null) return;

        player.getInventory().addItem(getSupplyItem().build());
    }

    /**
     * Matches with Location.equals, which compares world, exact coordinates, yaw and pitch, so it
     * only finds an equal copy of a drop's placedLoc. Returns null when nothing matches.
     */
    public SupplyDrop getSupplyDrop(Location location) {
        return runningSupplyDrops.stream().filter(supplyDrop -> supplyDrop.getPlacedLoc().equals(location)).findFirst().orElse(null);
    }

    public boolean isAnSupplyDropActive() {
        return !runningSupplyDrops.isEmpty();
    }

    public boolean isAlreadyStartedBySchedule() {
        return eventPlacedToday;
    }

    public boolean isSupplySpawnableAtThisTime() {
        return true;
    }

    /**
     * The amount goes onto a fresh builder from getSupplyItem; for example, 3 gives three ender
     * chests carrying that name and enchantment.
     */
    public void giveSupplyDrop(Player player, int amount) {
    	player.getInventory().addItem(getSupplyItem().setAmount(amount).build());
    }

    /**
     * With the 10-second cooldown, a stop at time t gives true up to t+9999 ms and false from
     * t+10000. Before any stop, the result is false.
     */
    public boolean isSupplyCooldownActive() {
        long diff = System.currentTimeMillis() - lastSupplyDropTime;
        long cooldown = (supplyCooldownInSeconds * 1000L);

        return diff < cooldown;
    }

    /**
     * Returns a new builder on each call, so a caller's changes such as setAmount never reach
     * other callers.
     */
    public ItemBuilder getSupplyItem() {
        ItemBuilder itemBuilder = new ItemBuilder(Material.ENDER_CHEST, 1);

        itemBuilder.setName("&5&lSupply Drop");

        List<String> itemLore = new ArrayList<>();

        itemLore.add(Color.translate(""));

        itemBuilder.setLore(itemLore);

        itemBuilder.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
        itemBuilder.getItemMeta().addItemFlags(ItemFlag.HIDE_ENCHANTS);

        return itemBuilder;
    }

    /**
     * Looks only at the oldest running drop and throws if none is running. The distance runs from
     * placedLoc to the block's corner location; a block 3 away gives false and one 4 away gives
     * true.
     */
    public boolean isAllowedToChangeBlockAroundSupply(Block changeBlock) {
        SupplyDrop supplyDrop = runningSupplyDrops.get(0);

        return supplyDrop.getPlacedLoc().distance(changeBlock.getLocation()) >= rangeDenyBuild;
    }

    /**
     * Makes ten probes, which give eight distinct points at supplyLoc's height: the four axis
     * points and the four corners of the square of half-width range. All must be warzone or
     * wilderness, and blocks inside the square are not checked. For example, range 5 at x=100
     * z=100 probes x and z from {95, 100, 105}, leaving out the centre.
     */
    public boolean isLocationAroundSupply(Location supplyLoc, int range) {
        Location leftLoc1 = new Location(supplyLoc.getWorld(), supplyLoc.getX() - range, supplyLoc.getY(), supplyLoc.getZ());
        Location rightLoc1 = new Location(supplyLoc.getWorld(), supplyLoc.getX() + range, supplyLoc.getY(), supplyLoc.getZ());

        Location leftLoc2 = new Location(supplyLoc.getWorld(), supplyLoc.getX(), supplyLoc.getY(), supplyLoc.getZ() - range);
        Location rightLoc2 = new Location(supplyLoc.getWorld(), supplyLoc.getX(), supplyLoc.getY(), supplyLoc.getZ() + range);

        Location leftUpLoc = new Location(supplyLoc.getWorld(), supplyLoc.getX() + range, supplyLoc.getY(), supplyLoc.getZ() - range);
        Location rightUpLoc = new Location(supplyLoc.getWorld(), supplyLoc.getX() - range, supplyLoc.getY(), supplyLoc.getZ() + range);

        Location leftDownLoc = new Location(supplyLoc.getWorld(), supplyLoc.getX() - range, supplyLoc.getY(), supplyLoc.getZ() + range);
        Location rightDownLoc = new Location(supplyLoc.getWorld(), supplyLoc.getX() + range, supplyLoc.getY(), supplyLoc.getZ() - range);

        Location leftUpLoc1 = new Location(supplyLoc.getWorld(), supplyLoc.getX() + range, supplyLoc.getY(), supplyLoc.getZ() + range);
        Location rightDownLoc1 = new Location(supplyLoc.getWorld(), supplyLoc.getX() - range, supplyLoc.getY(), supplyLoc.getZ() - range);

        return (ClaimManager.getInstance().getFactionAt(leftLoc1) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(leftLoc1) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(rightLoc1) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(rightLoc1) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(leftLoc2) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(leftLoc2) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(rightLoc2) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(rightLoc2) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(leftUpLoc) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(leftUpLoc) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(rightUpLoc) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(rightUpLoc) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(leftDownLoc) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(leftDownLoc) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(rightDownLoc) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(rightDownLoc) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(leftUpLoc1) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(leftUpLoc1) instanceof WildernessFaction) &&
                (ClaimManager.getInstance().getFactionAt(rightDownLoc1) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(rightDownLoc1) instanceof WildernessFaction);
    }

    /**
     * Applies the same warzone-or-wilderness test to a single point.
     */
    public boolean isSupplyAllowedToPlaceInClaim(Location location) {
        return ClaimManager.getInstance().getFactionAt(location) instanceof WarzoneFaction || ClaimManager.getInstance().getFactionAt(location) instanceof WildernessFaction;
    }

    public void setEventPlacedToday(boolean eventPlacedToday) {
        this.eventPlacedToday = eventPlacedToday;
    }

    public void setLastSupplyDropTime(long lastSupplyDropTime) {
        this.lastSupplyDropTime = lastSupplyDropTime;
    }
}
