// Stand-in for CraftBukkit's CraftPlayer (v1_8_R3): a player's state on this server; what it receives is printed
// as "[Name] text" with colour codes removed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final CraftInventory enderChest = new CraftInventory(this, InventoryType.ENDER_CHEST);
    private final InventoryView defaultView = new CraftInventoryView(this, new CraftInventory(this, InventoryType.CRAFTING));
    private final Set<UUID> hidden = new HashSet<>();
    private final InetSocketAddress address;
    private InventoryView openView;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;
    private String displayName, listName;
    private boolean op, playedBefore;
    private float exp, saturation = 5, walkSpeed = 0.2F, flySpeed = 0.1F;
    private int level, totalExperience, foodLevel = 20;
    private long firstPlayed, lastPlayed;
    private double healthScale = 20;
    private Scoreboard scoreboard;

    public CraftPlayer(CraftServer server, EntityPlayer entity) {
        super(server, entity, EntityType.PLAYER);
        setUniqueId(entity.getProfile().getId());
        displayName = listName = entity.getName();
        // Loopback address with a port from the entity id; CraftBukkit gives the player's
        // connection address.
        address = new InetSocketAddress("127.0.0.1", 40000 + (entity.getId() % 20000));
        scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    @Override
    public EntityPlayer getHandle() { return (EntityPlayer) entity; }

    @Override protected boolean isInWorld() { return isOnline(); }

    /** Marks the player online after a successful login (its entity joins its world). */
    public void connect() {
        server.getOnline().add(this);
        entity.world.addEntity(entity, null);
        if (firstPlayed == 0) firstPlayed = System.currentTimeMillis();
    }

    /** Leaves the server: PlayerQuitEvent, then the quit message to those still online. */
    public void disconnect(String quitMessage) {
        if (!isOnline()) return;
        closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(this, quitMessage);
        server.getPluginManager().callEvent(event);
        server.getOnline().remove(this);
        entity.world.entityList.remove(entity);
        playedBefore = true;
        lastPlayed = System.currentTimeMillis();
        if (event.getQuitMessage() != null) server.broadcastMessage(event.getQuitMessage());
    }

    @Override
    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        // Offline players move with no event and get true; CraftBukkit returns false when the
        // player has no connection.
        if (!isOnline()) {
            teleportSilently(location);
            return true;
        }
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        if (openView != null) closeInventory();
        World from = getWorld();
        teleportSilently(event.getTo());
        if (from != getWorld()) server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        return true;
    }

    /** Death: PlayerDeathEvent with the inventory as drops, the drops on the ground, then a respawn at the world spawn. */
    @Override
    protected void die() {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) if (item != null) drops.add(item);
        for (ItemStack item : inventory.getArmorContents()) if (item != null) drops.add(item);
        String message = getName() + (killer != null ? " was slain by " + killer.getName() : " died");
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, 0, message);
        server.getPluginManager().callEvent(event);
        closeInventory();
        if (!event.getKeepInventory()) {
            inventory.clear();
            inventory.setArmorContents(null);
        }
        Location at = getLocation();
        for (ItemStack drop : event.getDrops()) if (drop != null) getWorld().dropItemNaturally(at, drop);
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) server.broadcastMessage(event.getDeathMessage());
        // Respawns at once at the spawn of the world named world; in CraftBukkit
        // PlayerRespawnEvent waits for the client to respawn.
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, server.getWorld("world").getSpawnLocation(), false);
        server.getPluginManager().callEvent(respawn);
        super.setHealth(getMaxHealth());
        foodLevel = 20;
        saturation = 5;
        setFireTicks(0);
        clearEffects();
        killer = null;
        teleportSilently(respawn.getRespawnLocation());
    }

    // OfflinePlayer / CommandSender
    @Override public String getName() { return getHandle().getName(); }
    @Override public boolean isOnline() { return server.getOnline().contains(this); }
    @Override public boolean hasPlayedBefore() { return playedBefore; }
    @Override public Player getPlayer() { return isOnline() ? this : null; }
    @Override public boolean isOp() { return op; }
    @Override public void setOp(boolean value) { this.op = value; }

    @Override
    public void sendMessage(String message) {
        if (message == null || !isOnline()) return;
        for (String line : message.split("\n", -1)) server.print("[" + getName() + "] " + ChatColor.stripColor(line));
    }

    @Override
    public void kickPlayer(String message) {
        if (!isOnline()) return;
        PlayerKickEvent event = new PlayerKickEvent(this, message, ChatColor.YELLOW + getName() + " left the game.");
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        server.print(getName() + " was kicked: " + ChatColor.stripColor(message));
        disconnect(event.getLeaveMessage());
    }

    // Player
    @Override public String getDisplayName() { return displayName; }
    @Override public String getPlayerListName() { return listName; }
    @Override public void setPlayerListName(String name) { this.listName = name == null ? getName() : name; }
    @Override public InetSocketAddress getAddress() { return address; }
    /**
     * These do nothing here; CraftBukkit sends the effect, block change or inventory to the
     * client.
     */
    @Override public void playEffect(Location loc, Effect effect, int data) { }
    @Override public void sendBlockChange(Location loc, Material material, byte data) { }
    @Override public void updateInventory() { }

    @Override
    public void giveExp(int amount) {
        totalExperience += amount;
        exp += (float) amount / getExpToLevel();
        while (exp >= 1) {
            exp = (exp - 1) * getExpToLevel();
            level++;
            exp /= getExpToLevel();
        }
    }

    @Override public void setFoodLevel(int value) { this.foodLevel = value; }

    @Override public void hidePlayer(Player player) { if (!player.getUniqueId().equals(getUniqueId())) hidden.add(player.getUniqueId()); }
    @Override public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }
    @Override public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    /**
     * No range check here; CraftBukkit throws IllegalArgumentException for speeds below -1 or
     * above 1.
     */
    @Override public void setWalkSpeed(float value) { this.walkSpeed = value; }
    @Override public float getWalkSpeed() { return walkSpeed; }
    @Override public Scoreboard getScoreboard() { return scoreboard; }
    /**
     * Accepts null here; CraftBukkit rejects a null scoreboard.
     */
    @Override public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

    @Override
    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override public InetSocketAddress getRawAddress() { return address; }
            // Does nothing here; CraftBukkit respawns a dead online player.
            @Override public void respawn() { }
            // Always false here; CraftBukkit reads the player's invulnerability ability.
            @Override public boolean isInvulnerable() { return false; }
            @Override public void sendMessage(BaseComponent component) { sendMessage(new BaseComponent[]{component}); }

            @Override
            public void sendMessage(BaseComponent... components) {
                // Sent as plain text with each hover and click value of the component tree
                // appended, as "Shop {hover: Buy} {click: /shop}"; CraftBukkit sends the
                // components to the client.
                StringBuilder line = new StringBuilder(BaseComponent.toPlainText(components));
                List<BaseComponent> all = new ArrayList<>();
                for (BaseComponent component : components) collect(component, all);
                for (BaseComponent component : all) {
                    if (component.getHoverEvent() != null && component.getHoverEvent().getValue() != null) {
                        line.append(" {hover: ").append(BaseComponent.toPlainText(component.getHoverEvent().getValue()).replace('\n', ' ')).append('}');
                    }
                    if (component.getClickEvent() != null) line.append(" {click: ").append(component.getClickEvent().getValue()).append('}');
                }
                CraftPlayer.this.sendMessage(line.toString());
            }
        };
    }

    private static void collect(BaseComponent component, List<BaseComponent> into) {
        into.add(component);
        if (component.getExtra() != null) for (BaseComponent extra : component.getExtra()) collect(extra, into);
    }

    // HumanEntity
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public InventoryView getOpenInventory() { return openView != null ? openView : defaultView; }
    @Override public InventoryView openInventory(Inventory inventory) { return open(new CraftInventoryView(this, inventory)); }
    /**
     * Location and force are ignored; CraftBukkit, with force false, opens nothing unless the
     * block at the location is a workbench.
     */
    @Override public InventoryView openWorkbench(Location location, boolean force) { return openInventory(new CraftInventory(this, InventoryType.WORKBENCH)); }

    /** Opens a window (closing the one open): InventoryOpenEvent, then it is the open inventory unless cancelled. */
    private InventoryView open(InventoryView view) {
        if (!isOnline()) return null;
        if (openView != null) closeInventory();
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        view.getTopInventory().getViewers().add(this);
        return view;
    }

    /** Closes the open window (InventoryCloseEvent); an item on the cursor goes back to the inventory. */
    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if (view != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(view));
            view.getTopInventory().getViewers().remove(this);
            if (openView == view) openView = null;
        }
        if (cursor != null) {
            // The cursor item goes back into the inventory and only the overflow is dropped;
            // vanilla drops the whole cursor item on close.
            for (ItemStack left : inventory.addItem(cursor).values()) getWorld().dropItemNaturally(getLocation(), left);
            cursor = null;
        }
    }

    @Override public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    @Override public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
    @Override public ItemStack getItemOnCursor() { return cursor; }
    @Override public void setItemOnCursor(ItemStack item) { this.cursor = item == null || item.getType() == Material.AIR ? null : item; }
    @Override public GameMode getGameMode() { return gameMode; }
    /**
     * No PlayerGameModeChangeEvent and no null check here, unlike CraftBukkit.
     */
    @Override public void setGameMode(GameMode mode) { this.gameMode = mode; }
    @Override public int getExpToLevel() { return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2; }

    @Override
    public String toString() { return "CraftPlayer{name=" + getName() + "}"; }
}
