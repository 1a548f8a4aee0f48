/*
 * Loads, caches, opens and saves per-player storages (golden apple, ender chest and offline
 * inventory types), pairing each StorageMeta with a StorageInventoryHolder menu. getStorageMenu
 * takes a menu from the opened cache or loads one through StorageSerializer, creating an empty
 * storage when nothing is saved. openStorage puts the menu in the cache and close removes and
 * saves it. updateStorage edits a storage whether or not it is open, saving at once only when it
 * is not cached. The constructor also registers the ender chest interact listener and starts a
 * repeating golden apple task.
 */
package com.telberix.uhcf.data.userdata.storage;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.storage.storages.StorageInventoryHolder;
import com.telberix.uhcf.data.userdata.storage.storages.StorageMeta;
import com.telberix.uhcf.data.userdata.storage.storages.enderchest.EnderchestStorage;
import com.telberix.uhcf.data.userdata.storage.storages.enderchest.gui.EnderchestMenu;
import com.telberix.uhcf.data.userdata.storage.storages.enderchest.listeners.PlayerInteractListener;
import com.telberix.uhcf.data.userdata.storage.storages.gapple.GappleStorage;
import com.telberix.uhcf.data.userdata.storage.storages.gapple.gui.GappleMenu;
import com.telberix.uhcf.data.userdata.storage.storages.offlineinventory.OfflineInventory;
import com.telberix.uhcf.data.userdata.storage.storages.offlineinventory.gui.OfflineInventoryMenu;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;
import com.telberix.uhcf.data.userdata.storage.task.SaveGoldenApplesTask;
import com.telberix.uhcf.data.userdata.storage.utils.StorageSerializer;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class StorageManager implements ManagerEnabler {
    /**
     * Set by the constructor, so getInstance returns null until a StorageManager is built.
     */
    private static StorageManager instance;

    public int MAX_GAPPLES_IN_PLAYER_INVENTORY = 96;
    /**
     * Free space counted for an empty slot when getAvailableSize is given no material.
     */
    public static final int MAX_STACK_SIZE = 64;

    /**
     * Keyed by storage type, then owner UUID; an entry means the menu is open, and its edits stay
     * in memory until close saves them.
     */
    private final Map<StorageType, Map<UUID, StorageInventoryHolder<?>>> openedStorageMenus;
    public HashMap<UUID, Location> enderchestLocations;

    public StorageManager() {
        StorageManager.instance = this;
        this.openedStorageMenus = new HashMap<>();
        this.enderchestLocations = new HashMap<>();

        Bukkit.getPluginManager().registerEvents(new PlayerInteractListener(), UHCF.getInstance());

        // Runs on the main thread every 3 ticks, starting immediately, as it changes storages and inventories.
        new SaveGoldenApplesTask().runTaskTimer(UHCF.getInstance(), 0L, 3L);
    }

    /**
     * Opens the storage menu to the given player
     *
     * @param storageType the type of storage to load
     * @param viewer      the player who will view the storage
     * @param ownerUUID   the owner uuid for the storage
     */
    public void openStorageAsync(StorageType storageType, Player viewer, UUID ownerUUID) {
        // runTask runs openStorage on the server main thread on a later tick, not on another
        // thread.
        Bukkit.getScheduler().runTask(UHCF.getInstance(), () -> {
            openStorage(storageType, viewer, ownerUUID);
        });
    }

    /**
     * Update the storage content, should be called when
     * you want to edit storage content but maybe it is currently being
     * opened by its owner
     *
     * @param storageType     the type of storage to load
     * @param ownerUUID    the owner uuid for the storage
     * @param updateInventory a simple consumer, made to update the storage
     */
    public void updateStorageAsync(StorageType storageType, UUID ownerUUID, Consumer<Inventory> updateInventory) {
        Bukkit.getScheduler().runTask(UHCF.getInstance(), () -> {
            updateStorage(storageType, ownerUUID, updateInventory);
        });
    }

    public void updateStorage(StorageType storageType, UUID ownerUUID, Consumer<Inventory> updateInventory) {
        StorageInventoryHolder<?> storageMenu = getStorageMenu(storageType, ownerUUID);
        // The consumer works on the menu's live inventory before updateOfflineContent runs on the
        // same menu.
        updateInventory.accept(storageMenu.getInventory());
        storageMenu.updateOfflineContent();

        // get is non-null because getStorageMenu created the type's map; a cached menu is left for
        // close to save, while an uncached one was loaded only for this edit and is saved now.
        if (this.openedStorageMenus.get(storageType).containsKey(ownerUUID)) {
            return;
        }

        StorageMeta storageHolder = storageMenu.getStorage();

        storageHolder.serialize();

        StorageSerializer.save(storageMenu.getStorage());
    }

    /**
     * Sums free room over the storage's first getAvailableSize slots: an empty slot adds the first
     * given material's max stack size or MAX_STACK_SIZE, an occupied slot adds its max stack size
     * minus its amount, whatever its type. With slots [empty, 10 of a 64-stack item, empty] and no
     * material: 64 + 54 + 64 = 182.
     */
    public int getAvailableSize(StorageType storageType, UUID ownerUUID, Material... materialToAdd) {
        StorageInventoryHolder<?> storageMenu = getStorageMenu(storageType, ownerUUID);

        int allAvailable = 0;

        for (int i = 0; i < storageMenu.getStorage().getAvailableSize(); i++) {
            ItemStack item = storageMenu.getInventory().getItem(i);

            if (item == null || item.getType() == Material.AIR) {
                allAvailable += materialToAdd.length > 0 ? materialToAdd[0].getMaxStackSize() : MAX_STACK_SIZE;
            } else {
                allAvailable += item.getMaxStackSize() - item.getAmount();
            }
        }

        return allAvailable;
    }

    /**
     * Open the storage and remember it as opened
     *
     * @param storageType   the type of storage to load
     * @param viewer     the player who will view the storage
     * @param storageOwnerUniqueId the owner unique id for the storage
     */
    private void openStorage(StorageType storageType, Player viewer, UUID storageOwnerUniqueId) {
        StorageInventoryHolder<?> storageMenu = getStorageMenu(storageType, storageOwnerUniqueId);

        // Already open for this owner: show the same menu to the new viewer so both share one
        // inventory and the cache entry stays.
        if (this.openedStorageMenus.get(storageType).containsKey(storageOwnerUniqueId)) {
            storageMenu.open(viewer);
            return;
        }

        storageMenu.open(viewer);
        this.openedStorageMenus.get(storageType).put(storageOwnerUniqueId, storageMenu);
    }

    private StorageInventoryHolder<?> getStorageMenu(StorageType storageType, UUID storageOwnerUniqueId) {
        if (!this.openedStorageMenus.containsKey(storageType)) {
            this.openedStorageMenus.put(storageType, new HashMap<>());
        }

        Map<UUID, StorageInventoryHolder<?>> storageCache = this.openedStorageMenus.get(storageType);

        // Only openStorage adds to this cache, so a storage that is not open is loaded anew on
        // each call.
        if (storageCache.containsKey(storageOwnerUniqueId)) {
            return storageCache.get(storageOwnerUniqueId);
        }

        StorageMeta storageHolder = StorageSerializer.load(storageType, storageOwnerUniqueId);

        // No saved data: start an empty storage of the requested type.
        if(storageHolder == null) {
            storageHolder = initializeStorageHolder(storageType, storageOwnerUniqueId);
        }

        // initializeStorageMenu casts the storage to the class built for the same type, so both
        // switches must stay paired.
        StorageInventoryHolder<?> storageMenu = initializeStorageMenu(storageType, storageHolder);
        // build runs only for newly made menus; cached menus are returned as they are.
        storageMenu.build();

        return storageMenu;
    }

    /**
     * Returns null for any type outside the three handled cases.
     */
    public StorageMeta initializeStorageHolder(StorageType storageType, UUID storageOwnerUniqueId) {
        switch (storageType) {
            case GOLDEN_APPLE:
                return new GappleStorage(storageOwnerUniqueId);
            case ENDER_CHEST:
                return new EnderchestStorage(storageOwnerUniqueId);
            case OFFLINE_INVENTORY:
                return new OfflineInventory(storageOwnerUniqueId);
            default:
                return null;
        }
    }

    private StorageInventoryHolder<?> initializeStorageMenu(StorageType storageType, StorageMeta storage) {
        switch (storageType) {
            case GOLDEN_APPLE:
                return new GappleMenu(((GappleStorage) storage));
            case ENDER_CHEST:
                return new EnderchestMenu(((EnderchestStorage) storage));
            case OFFLINE_INVENTORY:
                return new OfflineInventoryMenu(((OfflineInventory) storage));
            default:
                return null;
        }
    }

    /**
     * Expects the owner's menu to be in the cache, as openStorage leaves it; the removed menu is
     * used without a null check. After removal, later lookups reload from the saved data.
     */
    public void close(StorageType storageType, UUID storageOwnerUniqueId) {
        if (!this.openedStorageMenus.containsKey(storageType)) {
            this.openedStorageMenus.put(storageType, new HashMap<>());
        }

        Map<UUID, StorageInventoryHolder<?>> storageCache = this.openedStorageMenus.get(storageType);

        StorageInventoryHolder<?> storageMenu = storageCache.remove(storageOwnerUniqueId);
        StorageMeta storageHolder = storageMenu.getStorage();

        StorageSerializer.save(storageHolder);
    }

    public HashMap<UUID, Location> getEnderchestLocations() {
        return enderchestLocations;
    }

    /**
     * One location per player; a new put replaces the previous one.
     */
    public void addEnderchestLocation(UUID player, Location location) {
        this.enderchestLocations.put(player, location);
    }

    public void removeEnderchestLocation(UUID player) {
        this.enderchestLocations.remove(player);
    }

    public boolean containsEnderchestLocation(UUID player) {
        return this.enderchestLocations.containsKey(player);
    }

    public Location getEnderchestLocation(UUID player) {
        return this.enderchestLocations.get(player);
    }

    public int getMAX_GAPPLES_IN_PLAYER_INVENTORY() {
        return this.MAX_GAPPLES_IN_PLAYER_INVENTORY;
    }

    public static StorageManager getInstance() {
        return instance;
    }

    public void setMAX_GAPPLES_IN_PLAYER_INVENTORY(int MAX_GAPPLES_IN_PLAYER_INVENTORY) {
        this.MAX_GAPPLES_IN_PLAYER_INVENTORY = MAX_GAPPLES_IN_PLAYER_INVENTORY;
    }

    public Map<StorageType, Map<UUID, StorageInventoryHolder<?>>> getOpenedStorageMenus() {
        return openedStorageMenus;
    }
}
