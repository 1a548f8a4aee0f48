/*
 * Manages client-side fake player NPCs. NPC data is loaded from JSON files in the NPC folder at
 * startup and turned into server player objects that are never spawned in a world, only shown
 * through packets. fakePlayerCache links each fake player to its saved data. npcViewersCache
 * records, per online player, which fake-player entity ids that player has been sent. A player
 * needs a view list from createViewList before loadFakePlayer will send anything. Removal deletes
 * the cache entry and the JSON file, then sends destroy packets. disable writes every NPC back to
 * disk.
 */
package com.telberix.uhcf.handlers.npc;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.handlers.npc.entity.CustomNPC;
import com.telberix.uhcf.handlers.npc.entity.ViewList;
import com.telberix.uhcf.handlers.npc.listener.NPCInjectListener;
import com.telberix.uhcf.handlers.npc.listener.NPCInteractEventListener;
import com.telberix.uhcf.handlers.npc.listener.NPCPacketListener;
import com.telberix.uhcf.handlers.npc.task.NPCTask;
import com.telberix.uhcf.handlers.npc.type.NPCType;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class NPCHandler extends Handler implements Listener {

    @Getter private static NPCHandler instance;

    /**
     * Concurrent map keyed by the NMS fake player, with the persisted NPC data as value; lookups
     * by name or entity id scan it linearly.
     */
    @Getter private final Map<EntityPlayer, CustomNPC> fakePlayerCache;
    /**
     * Per player UUID, the entity ids of fake players whose spawn packets that player has been
     * sent.
     */
    @Getter private final Map<UUID, ViewList> npcViewersCache;

    @Getter private final BukkitRunnable npcsTask;

    /**
     * Listed once at construction; files added to the folder later are not picked up by this
     * handler.
     */
    private final File[] npcFiles;

    public NPCHandler() {
        instance = this;

        this.npcFiles = FileUtils.getAllFiles(Config.NPC_DIR);
        this.fakePlayerCache = new ConcurrentHashMap<>();
        this.npcViewersCache = new ConcurrentHashMap<>();

        this.loadAllNpcData();

        this.npcsTask = new NPCTask();
        // Runs immediately and then every 20 ticks.
        this.npcsTask.runTaskTimer(UHCF.getInstance(), 0L, 20L);

        Bukkit.getPluginManager().registerEvents(new NPCInjectListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new NPCPacketListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new NPCInteractEventListener(), UHCF.getInstance());
        // The cast holds because the field was just assigned an NPCTask, which is also registered
        // as an event listener.
        Bukkit.getPluginManager().registerEvents((NPCTask) npcsTask, UHCF.getInstance());

    }

    @Override
    public void disable() {
        // Each NPC is saved with logging on, so the "Saved" line repeats once per NPC.
        this.fakePlayerCache.values().forEach(npc -> this.saveNpcData(npc, true));
        this.fakePlayerCache.clear();
        this.npcViewersCache.clear();
    }

    private void loadAllNpcData() {
        final List<CustomNPC> npcs = this.getNpcDatas(npcFiles);
        // getNpcDatas returns null if any single file's content reads as null, and then no NPC is
        // loaded at all.
        if(npcs == null) return;
        npcs.forEach(customNPC -> {
            // A new fake player is built on every load, so its entity id and profile UUID differ
            // from run to run, while the stored location, name and skin carry over.
            final EntityPlayer entityPlayer = this.createEntityPlayer(customNPC, customNPC.getNpcType().isStatistic());
            this.fakePlayerCache.put(entityPlayer, customNPC);
        });
        UHCF.getInstance().log("- &7Loaded &b" + this.fakePlayerCache.size() + " &7fake player npcs.");
    }

    public void saveAllNpcs(boolean log){
        this.fakePlayerCache.values().forEach(npc -> this.saveNpcData(npc, log));
    }

    public void saveNpcData(CustomNPC customNPC, boolean log) {
        if(customNPC == null ) return;
        final File file = FileUtils.getOrCreateFile(Config.NPC_DIR, (customNPC.getNpcConfName() + ".json"));
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(customNPC, CustomNPC.class));
        // The logged count is the size of the whole cache, not the number of NPCs written by this
        // call.
        if(log) UHCF.getInstance().log("- &7Saved &b" + this.fakePlayerCache.size() + " &7fake player npcs.");
    }

    private List<CustomNPC> getNpcDatas(File[] npcFiles) {
        final List<CustomNPC> npcs = new ArrayList<>();
        for(File file : npcFiles) {
            final String content = FileUtils.readWholeFile(file);
            // One unreadable file aborts the loop and discards the NPCs already parsed.
            if(content == null) return null;
            npcs.add(UHCF.getInstance().getGson().fromJson(content, CustomNPC.class));
        }
        return npcs;
    }

    public void addFakePlayerToCache(EntityPlayer entityPlayer, CustomNPC customNPC) {
        this.fakePlayerCache.put(entityPlayer, customNPC);
    }

    public void removeFakePlayerFromCache(EntityPlayer entityPlayer) {
        this.fakePlayerCache.remove(entityPlayer);
    }

    private boolean isCustomNpcInFakePlayerCache(String name) {
        // Exact, case-sensitive match on the raw name, unlike getCustomNpc, which strips colours
        // and ignores case.
        return this.fakePlayerCache.values().stream().anyMatch(customNPC -> customNPC.getNpcName().equals(name));
    }

    private EntityPlayer getCachedEntityPlayer(int entityId) {
        // Matches the entity id that createEntityPlayer copied into the NPC data.
        return this.fakePlayerCache.keySet().stream().filter(entityPlayer -> entityPlayer.getId() == entityId).findFirst().orElse(null);
    }




    public void addViewListToCache(Player player, ViewList viewList) {
        this.npcViewersCache.put(player.getUniqueId(), viewList);
    }

    public void removeViewListFromCache(Player player) {
        this.npcViewersCache.remove(player.getUniqueId());
    }

    public ViewList getViewList(Player player) {
        return this.npcViewersCache.get(player.getUniqueId());
    }

    private boolean isPlayerAlreadyAnViewer(Player player) {
        return this.npcViewersCache.containsKey(player.getUniqueId());
    }



    /**
     * Creates a fake player NPC of the given type at the location and shows it to all online players.
     * @param player
     * @param npcType
     */
    public void createNpc(Player player, NPCType npcType, Location location) {
        this.createFakePlayerNPC(player, npcType, location);
    }

    private void createFakePlayerNPC(Player player, NPCType npcType, Location location) {

        final String npcIdentity = npcType.getNpcIdentityName();
        final String npcFinalName = npcType.getNpcName();
        // The NPC's own UUID is random, separate from the random profile UUID made in
        // getGameProfile.
        final CustomNPC customNPC = new CustomNPC(npcIdentity, npcFinalName, UUID.randomUUID(), location);
        customNPC.setNpcType(npcType);
        final EntityPlayer entityPlayer = this.createEntityPlayer(customNPC, customNPC.getNpcType().isStatistic());

        this.addFakePlayerToCache(entityPlayer, customNPC);

        // Only players who already have a view list and are not yet viewing this id receive the
        // packets.
        for(Player viewer : Bukkit.getOnlinePlayers()) {
            this.loadFakePlayer(entityPlayer, viewer);
        }

        // Statistic NPCs take no extra step here.
        if(npcType.isStatistic()) {
        }

        player.sendMessage(Language.NPCS_PREFIX + Language.NPCS_NPC_CREATED.replace("<npcName>", npcFinalName));
    }

    public void removeNpc(String name) {
        // The lookup uses Color.strip on stored names and ignores case; the first match wins.
        final CustomNPC customNPC = getCustomNpc(name);
        if(customNPC == null) return;

        // The id came from createEntityPlayer, so the NPC must have been built in this run for the
        // lookup to succeed.
        final EntityPlayer entityPlayer = getCachedEntityPlayer(customNPC.getEntityId());
        if(entityPlayer == null) return;

        if(customNPC.getNpcType().isStatistic()) {
        }

        // The cache entry and the JSON file are removed before any client is told, so a later save
        // cannot rewrite this NPC.
        fakePlayerCache.remove(entityPlayer);

        // Resolves the same file name that saveNpcData writes to, the NPC's config name plus
        // ".json".
        File file = FileUtils.getOrCreateFile(Config.NPC_DIR, (customNPC.getNpcConfName() + ".json"));
        file.delete();

        Bukkit.getOnlinePlayers().forEach(viewer -> {
            // Players without a view list are skipped, since they were never sent this NPC.
            if(!this.isPlayerAlreadyAnViewer(viewer)) return;
            this.unloadFakePlayer(entityPlayer, viewer);

        });

    }

    private CustomNPC getCustomNpc(String name) {
        for(CustomNPC customNPC : fakePlayerCache.values()) {
            if(Color.strip(customNPC.getNpcName()).equalsIgnoreCase(name)) return customNPC;
        }
        return null;
    }

    public void loadFakePlayer(EntityPlayer entityPlayer, Player player) {
        // Packets are sent only when the id was newly recorded, so a second call for the same pair
        // sends nothing.
        if(addPlayerToNpcViewer(entityPlayer, player)) {
            this.sendLoadFakePlayerPacket(entityPlayer, player);
        }
    }

    public void unloadFakePlayer(EntityPlayer entityPlayer, Player player) {
        if(this.removePlayerFromNpcViewer(entityPlayer, player)) {
            this.sendUnloadFakePlayerPacket(entityPlayer, player);
        }
    }

    public void loadAllFakePlayers(Player player) {
        if(fakePlayerCache.isEmpty()) return;
        // Unlike loadFakePlayer, spawn packets go out whether or not the id is recorded; it is
        // recorded only if the player already has a view list.
        fakePlayerCache.forEach((entityPlayer, customNPC) -> {
            this.sendLoadFakePlayerPacket(entityPlayer, player);
            this.addPlayerToNpcViewer(entityPlayer, player);
        });
    }

    public void unLoadAllFakePlayers(Player player) {
        if(fakePlayerCache.isEmpty()) return;
        fakePlayerCache.forEach((entityPlayer, customNPC) -> {
            // The viewer entry is removed first; the destroy packets go out whether or not the
            // player had one.
            this.removePlayerFromNpcViewer(entityPlayer, player);
            this.sendUnloadFakePlayerPacket(entityPlayer, player);
        });
    }

    private void sendLoadFakePlayerPacket(EntityPlayer entityPlayer, Player player) {

        final PlayerConnection connection = this.getPlayerConnection(player);

        // Set on the shared fake player, so it applies to every later viewer as well.
        entityPlayer.setCustomNameVisible(true);

        // The player-info entry carrying the profile and skin is sent before the spawn packet, so
        // the client already knows the profile the spawn refers to.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entityPlayer));
        connection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
        // Yaw in degrees is scaled to a 256-step angle, e.g. 90 degrees becomes 64 and 270 becomes
        // 192, which the byte cast turns into -64, the same angle on the wrap-around.
        connection.sendPacket(new PacketPlayOutEntityHeadRotation(entityPlayer, (byte)(int)((entityPlayer.yaw * 256.0F) / 360.0F)));
    }

    private void sendUnloadFakePlayerPacket(EntityPlayer entityPlayer, Player player) {
        final PlayerConnection connection = this.getPlayerConnection(player);
        // Removes the player-info entry and then destroys the entity by its id.
        connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer));
        connection.sendPacket(new PacketPlayOutEntityDestroy(entityPlayer.getId()));
    }

    private PlayerConnection getPlayerConnection(Player player) {
        // Requires a CraftBukkit player; the cast gives access to its NMS connection.
        return ((CraftPlayer) player).getHandle().playerConnection;
    }

    public EntityPlayer getEntityPlayerByID(int id, Player player) {
        // Searches the entities the player's world reports, not fakePlayerCache, and returns null
        // if no CraftPlayer has that id.
        return player.getWorld().getEntities().stream().filter(entity -> entity.getEntityId() == id && entity instanceof CraftPlayer).map(entity -> ((CraftPlayer) entity).getHandle()).findFirst().orElse(null);
    }

    private EntityPlayer createEntityPlayer(CustomNPC customNPC, boolean isStatistic) {

        Location npcLoc = customNPC.getLoc();

        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        WorldServer nmsWorld = ((CraftWorld) npcLoc.getWorld()).getHandle();
        GameProfile gameProfile = this.getGameProfile(customNPC);

        EntityPlayer entityPlayer = new EntityPlayer(nmsServer, nmsWorld, gameProfile, new PlayerInteractManager(nmsWorld));

        entityPlayer.setLocation(npcLoc.getX(), npcLoc.getY(), npcLoc.getZ(), npcLoc.getYaw(), npcLoc.getPitch());
        // Stores the id assigned on construction so removeNpc can find this fake player again
        // later.
        customNPC.setEntityId(entityPlayer.getId());

        PropertyMap pMap = gameProfile.getProperties();

        // Any existing properties are cleared so the profile carries exactly one textures entry,
        // built from the NPC's saved texture and signature.
        pMap.clear();
        pMap.put("textures", new Property("textures", customNPC.getTexture(), customNPC.getSignature()));

        return entityPlayer;
    }

    private GameProfile getGameProfile(CustomNPC customNPC) {

        String npcName = customNPC.getNpcName();
        // A random UUID on each call means each rebuilt fake player gets a new identity.
        return new GameProfile(UUID.randomUUID(), npcName);
    }

    public ViewList createViewList(Player player) {
        ViewList viewList = new ViewList();
        this.addViewListToCache(player, viewList);
        return viewList;
    }

    public boolean addPlayerToNpcViewer(EntityPlayer entityPlayer, Player player) {
        // Without a view list nothing is recorded and false is returned, so createViewList must
        // run for the player first.
        if(getViewList(player) == null) return false;
        // The contains check keeps ids unique, which is what makes loadFakePlayer send packets
        // only once.
        if(!getViewList(player).getViewList().contains(entityPlayer.getId())) {
            getViewList(player).getViewList().add(entityPlayer.getId());
            return true;
        }
        return false;
    }

    public boolean removePlayerFromNpcViewer(EntityPlayer entityPlayer, Player player) {
        if(!isPlayerAlreadyAnViewer(player)) return false;
        final ViewList viewList = getViewList(player);
        // Removes every copy of the id; remove(i) takes an int index here, and i-- re-checks the
        // slot the next element shifted into.
        for(int i=0;i<viewList.getViewList().size();i++) {
            final int indexEntityId = viewList.getViewList().get(i);
            if(indexEntityId == entityPlayer.getId()) {
                viewList.getViewList().remove(i);
                i--;
            }
        }
        // An emptied list drops the player's entry entirely, so later adds return false until
        // createViewList is called again.
        if(viewList.getViewList().isEmpty()) this.removeViewListFromCache(player);
        // True whenever a view list existed, even if the id was absent, so unloadFakePlayer still
        // sends destroy packets in that case.
        return true;
    }

}
