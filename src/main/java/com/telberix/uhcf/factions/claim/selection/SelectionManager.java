/*
 * Runs per-player wand selection sessions. A Selection and an optional check are keyed by player
 * id, the wand is a gold hoe recognized by its exact display name, and wand clicks on a block fill
 * the corners. The check runs again after every corner click once both corners share a world, so a
 * false result keeps the session open for more clicks. Ending a session by toggle, passing check,
 * quit or disable removes every wand from the player's inventory.
 */
package com.telberix.uhcf.factions.claim.selection;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Wand selections. A player in a selection process holds the wand: a left click on a block sets
 * the first corner, a right click the second. Once both are set the process's check (if any) is
 * asked; true ends the process. Ending it takes the wand back and drops the selection.
 */
public class SelectionManager implements ManagerEnabler, Listener {

    private static final String WAND_NAME = Color.translate("&6&lSelection Wand");

    /**
     * A key here marks an active session; checks holds an entry only when a check was supplied.
     */
    private final Map<UUID, Selection> selections = new ConcurrentHashMap<>();
    private final Map<UUID, Predicate<Selection>> checks = new ConcurrentHashMap<>();

    public SelectionManager() {
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    @Override
    public void disable() {
        selections.keySet().forEach(uuid -> {
            Player player = Bukkit.getPlayer(uuid);
            // Offline players keep their wands, and only the maps are cleared for them.
            if (player != null) removeWand(player);
        });
        selections.clear();
        checks.clear();
    }

    public Selection getSelection(Player player) {
        return selections.get(player.getUniqueId());
    }

    /**
     * Starts a selection of the given type and hands out the wand, or ends the running one.
     */
    public void toggleSelectionProcess(Player player, SelectionType type, Predicate<Selection> check) {
        // A second call on an active session ends it, whatever type or check is passed.
        if (selections.containsKey(player.getUniqueId())) {
            removeSelectionProcess(player);
            return;
        }

        selections.put(player.getUniqueId(), new Selection(type));
        if (check != null) checks.put(player.getUniqueId(), check);

        player.getInventory().addItem(createWand());
    }

    public void removeSelectionProcess(Player player) {
        selections.remove(player.getUniqueId());
        checks.remove(player.getUniqueId());
        removeWand(player);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Selection selection = selections.get(player.getUniqueId());
        // Clicks without an active session or with another item pass through untouched.
        if (selection == null || !isWand(event.getItem())) return;

        Block block = event.getClickedBlock();
        // Clicks in the air have no block and stop here; other actions on a block, such as
        // physical ones, reach the else branch below.
        if (block == null) return;

        Location location = block.getLocation();
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            selection.setFirstLocation(location);
            player.sendMessage(Color.translate("&6Selection &8» &fFirst position set to &b" + format(location) + "&f."));
        } else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            selection.setSecondLocation(location);
            player.sendMessage(Color.translate("&6Selection &8» &fSecond position set to &b" + format(location) + "&f."));
        } else {
            return;
        }
        // Cancelling only after a corner was set keeps the wand click from acting on the block.
        event.setCancelled(true);

        Predicate<Selection> check = checks.get(player.getUniqueId());
        // Without a check the session never ends here and has to be toggled off.
        if (check != null && selection.areBothPositionsSet() && check.test(selection)) removeSelectionProcess(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        removeSelectionProcess(event.getPlayer());
    }

    private String format(Location location) {
        return location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ();
    }

    private ItemStack createWand() {
        ItemStack wand = new ItemStack(Material.GOLD_HOE);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName(WAND_NAME);
        wand.setItemMeta(meta);
        return wand;
    }

    /**
     * Matching by type plus the translated display name means any gold hoe carrying that exact
     * name counts as a wand.
     */
    private boolean isWand(ItemStack item) {
        return item != null && item.getType() == Material.GOLD_HOE && item.hasItemMeta()
                && WAND_NAME.equals(item.getItemMeta().getDisplayName());
    }

    private void removeWand(Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            // Every matching slot is cleared, so duplicate wands are all taken.
            if (isWand(contents[slot])) player.getInventory().setItem(slot, null);
        }
    }
}
