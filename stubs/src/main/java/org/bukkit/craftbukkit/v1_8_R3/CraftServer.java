// Stand-in for CraftBukkit's CraftServer (v1_8_R3): a small working server in memory; start/console/stop drive it.
package org.bukkit.craftbukkit.v1_8_R3;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.ConsoleLines;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.craftbukkit.v1_8_R3.util.ConsoleOutput;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.StandardMessenger;
import stubs.host.HostPlugins;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Runs in memory, with start, console and stop each handing work to the scheduler's own thread
 * through callOnMain; plug-ins come from plugin.yml resources on the class path plus empty host
 * plug-ins, where CraftBukkit loads jars from its plugins folder.
 */
public final class CraftServer implements Server {
    private static final String[] HOST_PLUGINS = {"LunarClient-API", "Vault", "LuckPerms", "ProtocolLib", "ShopGUIPlus", "CheatBreakerAPI"};

    private final File workDir;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final MinecraftServer console = new MinecraftServer(this);
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final SimplePluginManager pluginManager = new SimplePluginManager(this, commandMap);
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final StandardMessenger messenger = new StandardMessenger();
    private final CraftScheduler scheduler = new CraftScheduler(this::tickWorlds);
    private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
    private final CraftConsoleCommandSender consoleSender = new CraftConsoleCommandSender(this);
    private final ConsoleLines consoleLines = new ConsoleLines(this);
    private final Map<String, CraftWorld> worlds = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<UUID, CraftPlayer> knownPlayers = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<CraftPlayer> online = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;
    private boolean exitOnShutdown;

    private CraftServer(File workDir) {
        this.workDir = workDir;
        logger.setUseParentHandlers(false);
        for (var handler : logger.getHandlers()) logger.removeHandler(handler);
        logger.addHandler(ConsoleOutput.handler());
    }

    /** Starts a server for tests: worlds, host plug-ins and the plug-in on the class path; no real-time ticking. */
    public static CraftServer start(File workDir) throws Exception { return start(workDir, false); }

    public static CraftServer start(File workDir, boolean realTime) throws Exception {
        ConsoleOutput.install();
        CraftServer server = new CraftServer(workDir);
        Bukkit.setServer(server);
        Thread thread = new Thread(() -> server.scheduler.runMainLoop(realTime), "Server thread");
        thread.start();
        server.scheduler.callOnMain(() -> {
            server.load();
            return null;
        });
        return server;
    }

    private void load() throws Exception {
        workDir.mkdirs();
        commandMap.register("minecraft", new org.bukkit.craftbukkit.v1_8_R3.command.VanillaGiveCommand());
        createWorld(new WorldCreator("world"));
        createWorld(new WorldCreator("world_nether").environment(World.Environment.NETHER));
        createWorld(new WorldCreator("world_the_end").environment(World.Environment.THE_END));
        for (String name : HOST_PLUGINS) {
            JavaPlugin plugin = new HostPlugin();
            plugin.init(this, new PluginDescriptionFile(name, "1.0", HostPlugin.class.getName()), new File(workDir, "plugins/" + name));
            pluginManager.addPlugin(plugin);
            pluginManager.enablePlugin(plugin);
        }
        List<JavaPlugin> loaded = new ArrayList<>();
        Enumeration<URL> descriptions = getClass().getClassLoader().getResources("plugin.yml");
        while (descriptions.hasMoreElements()) {
            PluginDescriptionFile description;
            try (InputStream in = descriptions.nextElement().openStream()) {
                description = new PluginDescriptionFile(in);
            }
            Class<?> main = Class.forName(description.getMain());
            JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
            File dataFolder = new File(workDir, "plugins/" + description.getName());
            dataFolder.mkdirs();
            File file = new File(main.getProtectionDomain().getCodeSource().getLocation().toURI());
            plugin.init(this, description, dataFolder, file, main.getClassLoader());
            pluginManager.addPlugin(plugin);
            logger.info("Loading " + description.getFullName());
            plugin.onLoad();
            loaded.add(plugin);
        }
        HostPlugins.enable(this);
        loaded.forEach(pluginManager::enablePlugin);
    }

    /** Runs one console line on the main thread and returns what was printed meanwhile. */
    public String console(String line) throws Exception {
        return scheduler.callOnMain(() -> {
            ConsoleOutput.begin();
            try {
                consoleLines.run(line);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
            return ConsoleOutput.end();
        });
    }

    /** Stops the server: the plug-ins are disabled, tasks cancelled, the main thread ends. */
    public void stop() throws Exception {
        scheduler.callOnMain(() -> {
            disable();
            return null;
        });
        scheduler.shutdown();
        Bukkit.setServer(null);
    }

    /** Disables everything once (console `stop`, Bukkit.shutdown() or stop()). */
    public void disable() {
        if (stopped) return;
        stopped = true;
        logger.info("Stopping server");
        pluginManager.disablePlugins();
        for (CraftPlayer player : online) player.kickPlayer("Server closed");
        scheduler.cancelAllTasks();
        getWorlds().forEach(World::save);
    }

    public boolean isStopped() { return stopped; }

    /** Bukkit.shutdown() then ends the process (the command-line console). */
    public void setExitOnShutdown() { exitOnShutdown = true; }

    private void tickWorlds() {
        for (World world : getWorlds()) ((CraftWorld) world).tick();
    }

    public File getWorkDir() { return workDir; }
    public File getWorldContainer() { return workDir; }
    public MinecraftServer getServer() { return console; }
    public SimpleCommandMap getCommandMap() { return commandMap; }
    public CraftScheduler getScheduler() { return scheduler; }
    public List<CraftPlayer> getOnline() { return online; }

    /** The player record of a name (created on first use; it keeps its state between sessions). */
    public synchronized CraftPlayer getOrCreatePlayer(String name) {
        for (CraftPlayer player : knownPlayers.values()) if (player.getName().equalsIgnoreCase(name)) return player;
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        CraftWorld world = worlds.get("world");
        EntityPlayer handle = new EntityPlayer(console, world.getHandle(), new GameProfile(id, name), new PlayerInteractManager(world.getHandle()));
        new PlayerConnection(handle);
        CraftPlayer player = new CraftPlayer(this, handle);
        player.teleportSilently(world.getSpawnLocation());
        knownPlayers.put(id, player);
        return player;
    }

    /** Prints a line to the console with colour codes removed. */
    public void print(String line) { System.out.println(ChatColor.stripColor(line)); }

    @Override public Logger getLogger() { return logger; }
    @Override public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        String lower = name.toLowerCase();
        // The first online name starting with the prefix wins, in join order, whereas CraftBukkit
        // picks the prefix match whose name is closest in length.
        for (CraftPlayer player : online) if (player.getName().toLowerCase().startsWith(lower)) return player;
        return null;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (CraftPlayer player : online) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        CraftPlayer player = id == null ? null : knownPlayers.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        // An unknown name gets a full CraftPlayer record, placed at the spawn of "world" and kept
        // for later, where CraftBukkit returns a CraftOfflinePlayer.
        return player != null ? player : getOrCreatePlayer(name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        CraftPlayer player = knownPlayers.get(id);
        return player != null ? player : new CraftOfflinePlayer(this, id);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        // Only players created in this run that have played before are listed, whereas CraftBukkit
        // lists the players saved in the world's player data.
        return knownPlayers.values().stream().filter(CraftPlayer::hasPlayedBefore).toArray(OfflinePlayer[]::new);
    }

    /**
     * Fixed at 100, whereas CraftBukkit returns the configured max-players value.
     */
    @Override public int getMaxPlayers() { return 100; }

    @Override
    public int broadcastMessage(String message) {
        // Every online player and the console get the message with no bukkit.broadcast.user
        // permission check, which CraftBukkit applies when choosing recipients.
        online.forEach(player -> player.sendMessage(message));
        consoleSender.sendMessage(message);
        return online.size();
    }

    @Override public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(owner, size, title); }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            if (commandMap.dispatch(sender, commandLine)) return true;
        } catch (CommandException ex) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(java.util.logging.Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", ex.getCause() != null ? ex.getCause() : ex);
            return false;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override public CraftConsoleCommandSender getConsoleSender() { return consoleSender; }
    @Override public StandardMessenger getMessenger() { return messenger; }
    @Override public SimplePluginManager getPluginManager() { return pluginManager; }
    @Override public SimpleServicesManager getServicesManager() { return servicesManager; }
    @Override public CraftScoreboardManager getScoreboardManager() { return scoreboardManager; }

    @Override public CraftWorld getWorld(String name) { return worlds.get(name.toLowerCase()); }

    @Override
    public List<World> getWorlds() {
        synchronized (worlds) {
            return new ArrayList<>(worlds.values());
        }
    }

    @Override
    public World createWorld(WorldCreator creator) {
        CraftWorld world = getWorld(creator.name());
        if (world != null) return world;
        world = new CraftWorld(this, creator.name(), creator.environment());
        worlds.put(creator.name().toLowerCase(), world);
        return world;
    }

    @Override
    public boolean unloadWorld(World world, boolean save) {
        // The save flag is ignored and no WorldUnloadEvent is fired, whereas CraftBukkit fires
        // that event and saves the world only when asked.
        if (world == null || !world.getPlayers().isEmpty() || world == worlds.get("world")) return false;
        return worlds.remove(world.getName().toLowerCase()) != null;
    }

    @Override
    public void shutdown() {
        disable();
        scheduler.shutdown();
        if (exitOnShutdown) System.exit(0);
    }

    @Override public boolean isPrimaryThread() { return scheduler.isPrimaryThread(); }

    /** The host-side plug-ins (LuckPerms, Vault, ...): present and enabled, with no behaviour of their own. */
    static final class HostPlugin extends JavaPlugin {
    }
}
