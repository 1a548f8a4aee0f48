/*
 * Bukkit plugin entry point that loads the YAML config files, builds a shared Gson instance and a
 * Vault economy provider, and creates the datastore-backed objects. It then fills its manager,
 * command-executor and handler fields by reflection, so other code reaches them through the static
 * instance and Lombok getters. onEnable runs in a fixed order: config files, beforeInit, the
 * client-API plugin check, setupDatastore, setupManagers, then setupHandlers, which needs the
 * handlerManager built by the step before it. A failure at any stage disables the plugin and
 * returns early, leaving fullyEnabled false. onDisable does its teardown only when fullyEnabled is
 * true, and ends by unregistering every service this plugin registered.
 */
package com.telberix.uhcf;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telberix.uhcf.abilities.AbilitiesManager;
import com.telberix.uhcf.broadcast.BroadcastController;
import com.telberix.uhcf.classes.manager.PvpClassManager;
import com.telberix.uhcf.commands.manager.CommandManager;
import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.activitylogs.LogsManager;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.data.database.MySQLController;
import com.telberix.uhcf.data.metric.MetricsController;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.prefix.PrefixManager;
import com.telberix.uhcf.data.userdata.restoreinv.RestoreManager;
import com.telberix.uhcf.data.userdata.settings.Settings;
import com.telberix.uhcf.data.userdata.storage.StorageManager;
import com.telberix.uhcf.economy.EconomyManager;
import com.telberix.uhcf.economy.bounties.BountyController;
import com.telberix.uhcf.economy.bounties.BountyManager;
import com.telberix.uhcf.economy.shop.ShopManager;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.economy.toto.command.TotoCommandExecutor;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.claim.glass.GlassManager;
import com.telberix.uhcf.factions.claim.selection.SelectionManager;
import com.telberix.uhcf.factions.commands.FactionsCommandExecutor;
import com.telberix.uhcf.factions.deathban.DeathbanManager;
import com.telberix.uhcf.games.daily.DailyController;
import com.telberix.uhcf.games.envoy.EnvoyController;
import com.telberix.uhcf.games.envoy.commands.EnvoyCommandExecutor;
import com.telberix.uhcf.games.koth.KothManager;
import com.telberix.uhcf.games.koth.commands.KothCommandExecutor;
import com.telberix.uhcf.games.loot.LootManager;
import com.telberix.uhcf.games.loot.commands.LootCommandExecutor;
import com.telberix.uhcf.games.schedule.ScheduleManager;
import com.telberix.uhcf.games.schedule.commands.ScheduleCommandExecutor;
import com.telberix.uhcf.games.supply.SupplyDropController;
import com.telberix.uhcf.games.supply.command.SupplyCommandExecutor;
import com.telberix.uhcf.handlers.BottleHandler;
import com.telberix.uhcf.handlers.InventoryHandler;
import com.telberix.uhcf.handlers.MapkitHandler;
import com.telberix.uhcf.handlers.StatsHandler;
import com.telberix.uhcf.handlers.block.AnvilHandler;
import com.telberix.uhcf.handlers.block.AutoSmeltHandler;
import com.telberix.uhcf.handlers.block.CommandHandler;
import com.telberix.uhcf.handlers.block.CrowbarHandler;
import com.telberix.uhcf.handlers.block.FilterHandler;
import com.telberix.uhcf.handlers.block.PrivateChestHandler;
import com.telberix.uhcf.handlers.boosting.BoostingManager;
import com.telberix.uhcf.handlers.chat.ChatControlHandler;
import com.telberix.uhcf.handlers.chat.ChatHandler;
import com.telberix.uhcf.handlers.chat.MessagingHandler;
import com.telberix.uhcf.handlers.chat.antiswear.command.AntiSwearCommandExecutor;
import com.telberix.uhcf.handlers.chunkhopper.ChunkHopperHandler;
import com.telberix.uhcf.handlers.death.DeathMessageHandler;
import com.telberix.uhcf.handlers.hostage.HostageHandler;
import com.telberix.uhcf.handlers.kitmap.KillstreakHandler;
import com.telberix.uhcf.handlers.limiter.PotionLimiterHandler;
import com.telberix.uhcf.handlers.logger.CombatLoggerHandler;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.handlers.manager.HandlerManager;
import com.telberix.uhcf.handlers.mine.MinesHandler;
import com.telberix.uhcf.handlers.mine.commands.MinesCommandExecutor;
import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.npc.command.NPCCommandExecutor;
import com.telberix.uhcf.handlers.portableportal.PortablePortalHandler;
import com.telberix.uhcf.handlers.portal.EndPortalHandler;
import com.telberix.uhcf.handlers.rank.RankReviveHandler;
import com.telberix.uhcf.handlers.rank.ReclaimHandler;
import com.telberix.uhcf.handlers.restore.InventoryData;
import com.telberix.uhcf.handlers.restore.InventoryRestoreManager;
import com.telberix.uhcf.handlers.salvage.SalvageHandler;
import com.telberix.uhcf.handlers.spawn.SpawnPointsHandler;
import com.telberix.uhcf.handlers.staff.FreezeHandler;
import com.telberix.uhcf.handlers.staff.RebootHandler;
import com.telberix.uhcf.handlers.staff.StaffChatHandler;
import com.telberix.uhcf.handlers.staff.WarpsHandler;
import com.telberix.uhcf.integration.client.lunarclient.LunarClientManager;
import com.telberix.uhcf.integration.discord.DiscordController;
import com.telberix.uhcf.integration.discord.command.DisAdminCommandExecutor;
import com.telberix.uhcf.integration.vault.Economy_UHCF;
import com.telberix.uhcf.kits.KitsManager;
import com.telberix.uhcf.kits.commands.KitCommandExecutor;
import com.telberix.uhcf.scoreboard.ScoreboardManager;
import com.telberix.uhcf.staff.staffmode.StaffModeController;
import com.telberix.uhcf.staff.staffpunish.StaffManager;
import com.telberix.uhcf.staff.vanish.VanishController;
import com.telberix.uhcf.staff.vanish.VanishManager;
import com.telberix.uhcf.tab.TabManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.Datastore;
import com.telberix.uhcf.utils.GsonUtils;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.PlayerUtil;
import com.telberix.uhcf.utils.gson.FactionTypeAdapter;
import com.telberix.uhcf.utils.gson.LocalDateTimeTypeAdapter;
import com.telberix.uhcf.utils.gson.LocationTypeAdapter;
import com.telberix.uhcf.utils.gson.LootTypeAdapter;
import com.telberix.uhcf.utils.gson.PlayerTypeAdapter;
import com.telberix.uhcf.utils.gson.RestoreTypeAdapter;
import com.telberix.uhcf.utils.gson.SettingsTypeAdapter;
import com.telberix.uhcf.utils.items.ItemUtils;
import com.telberix.uhcf.utils.nms.NmsUtils;
import com.telberix.uhcf.world.WorldController;
import com.telberix.uhcf.world.command.WorldCommandExecutor;
import com.telberix.uhcf.world.framework.rollback.RollbackController;
import com.telberix.uhcf.world.framework.rollback.commands.RollbackCommandExecutor;
import com.telberix.uhcf.world.map.eotw.EotwController;
import com.telberix.uhcf.world.map.sotw.SotwController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static instance and Lombok-generated getters (and setters where marked) expose every loaded
 * file and subsystem. Each field stays null until the onEnable step that fills it.
 */
public class UHCF extends JavaPlugin {

    /**
     * Assigned first in onEnable so that code running later during enabling, such as the log call
     * in setupManagers, can reach the plugin through getInstance.
     */
    @Getter private static UHCF instance;

    /**
     * Set true only as the last step of setupHandlers, after every earlier stage succeeded.
     * onDisable reads it to skip teardown when enabling stopped partway.
     */
    @Getter @Setter public boolean fullyEnabled;

    /**
     * Built by registerGson during beforeInit and null before that.
     */
    @Getter private Gson gson;


    /**
     * Each ConfigFile below is opened by name in onEnable's first try block. A RuntimeException
     * from any constructor disables the plugin before later files or any subsystem are created.
     */
    @Getter @Setter private ConfigFile configFile;

    @Getter @Setter private ConfigFile languageFile;

    @Getter @Setter private ConfigFile commandsFile;

    @Getter @Setter private ConfigFile scoreboardFile;

    @Getter @Setter private ConfigFile tabFile;

    @Getter @Setter private ConfigFile classesFile;

    @Getter @Setter private ConfigFile limitersFile;

    @Getter @Setter private ConfigFile abilitiesFile;

    @Getter @Setter private ConfigFile itemsFile;

    @Getter @Setter private ConfigFile mysqlFile;

    @Getter @Setter private ConfigFile broadcastFile;

    @Getter @Setter private ConfigFile enderchestFile;

    @Getter @Setter private ConfigFile gappleStorageFile;

    @Getter @Setter private ConfigFile antiswearFile;

    @Getter @Setter private ConfigFile tradeFile;

    @Getter @Setter private ConfigFile staffManageFile;

    @Getter @Setter private ConfigFile serverFiles;

    @Getter @Setter private ConfigFile hostageFile;

    @Getter @Setter private ConfigFile portablePortalFile;

    @Getter @Setter private ConfigFile utilitiesFile;

    @Getter @Setter private ConfigFile achhievementFile;

    @Getter @Setter private ConfigFile remindFile;

    /**
     * Assigned in setupDatastore when the datastore is JSON, before setupManagers runs.
     */
    @Getter @Setter private UserdataManager userdataManager;

    @Getter @Setter private MySQLController mySQLController;

    /**
     * The getter-only fields below get their values from the reflective loops in setupManagers and
     * setupHandlers rather than from direct assignment, apart from the explicit tab and client-API
     * assignments in setupManagers.
     */
    @Getter private LogsManager logsManager;

    @Getter private EconomyManager economyManager;

    @Getter private GlassManager glassManager;

    @Getter private InventoryRestoreManager inventoryRestoreManager;

    @Getter private KitsManager kitsManager;

    /**
     * Set explicitly in setupManagers only when Config.LUNAR_CLIENT_API_ENABLED is true, which is
     * why disableManagers checks it for null before calling disable.
     */
    @Getter private LunarClientManager lunarClientManager;

    @Getter private PvpClassManager pvpClassManager;

    @Getter private SelectionManager selectionManager;

    @Getter private StaffModeController staffModeController;

    @Getter private VanishManager vanishManager;

    @Getter private VanishController vanishController;

    @Getter private AbilitiesManager abilityManager;

    @Getter private ScoreboardManager scoreboardManager;

    /**
     * Built in setupManagers only when Config.TAB_ENABLED is true, and onDisable guards its
     * disable call with the same flag.
     */
    @Getter @Setter private TabManager tabManager;

    /**
     * setupHandlers looks up each handler by class through this field, so setupManagers must have
     * assigned it first; this class assigns it nowhere else.
     */
    @Getter private HandlerManager handlerManager;

    @Getter private BroadcastController broadcastController;

    @Getter private DeathbanManager deathbanManager;

    @Getter private DailyController dailyController;

    @Getter private KothManager kothManager;

    @Getter private EnvoyController envoyController;

    @Getter private LootManager lootManager;

    @Getter private ScheduleManager scheduleManager;

    @Getter private TotoController totoController;

    @Getter private SupplyDropController supplyDropController;

    @Getter private ShopManager shopManager;

    @Getter private PrefixManager prefixManager;

    @Getter private MinesHandler minesHandler;

    @Getter private MetricsController metricsController;

    @Getter private SotwController sotwController;

    @Getter private EotwController eotwController;

    @Getter private BoostingManager boostingManager;

    @Getter private StorageManager storageManager;

    @Getter private RestoreManager restoreManager;

    @Getter private StaffManager staffManager;

    @Getter private RollbackController rollbackController;

    @Getter private BountyManager bountyManager;

    @Getter private BountyController bountyController;

    @Getter private DiscordController discordController;

    /**
     * The handler fields from here through chunkHopperHandler are filled by setupHandlers when
     * their declared type's direct superclass is Handler. Each value is whatever
     * handlerManager.getHandler returns for that class.
     */
    @Getter private AutoSmeltHandler autoSmeltHandler;

    @Getter private BottleHandler bottleHandler;

    @Getter private ChatControlHandler chatControlHandler;

    @Getter private CombatLoggerHandler combatLoggerHandler;

    @Getter private CrowbarHandler crowbarHandler;

    @Getter private DeathMessageHandler deathMessageHandler;

    @Getter private EndPortalHandler endPortalHandler;

    @Getter private FilterHandler filterHandler;

    @Getter private CommandHandler commandHandler;

    @Getter private FreezeHandler freezeHandler;

    @Getter private InventoryHandler inventoryHandler;

    @Getter private KillstreakHandler killstreakHandler;

    @Getter private MapkitHandler mapkitHandler;

    @Getter private MessagingHandler messagingHandler;

    @Getter private PotionLimiterHandler potionLimiterHandler;

    @Getter private RankReviveHandler rankReviveHandler;

    @Getter private RebootHandler rebootHandler;

    @Getter private ReclaimHandler reclaimHandler;

    @Getter private SalvageHandler salvageHandler;

    @Getter private StaffChatHandler staffChatHandler;

    @Getter private StatsHandler statsHandler;

    @Getter private WarpsHandler warpsHandler;

    @Getter private SpawnPointsHandler spawnPointsHandler;

    @Getter private HostageHandler hostageHandler;

    @Getter private NPCHandler npcHandler;

    @Getter private MobsHandler mobsHandler;

    @Getter private AnvilHandler anvilHandler;

    @Getter private PortablePortalHandler portablePortalHandler;

    @Getter private PrivateChestHandler privateChestHandler;

    @Getter private ChunkHopperHandler chunkHopperHandler;

    /**
     * The executors below are created by setupManagers through their no-arg constructors, and
     * disableCommandManagers later calls disable on each in a fixed order.
     */
    @Getter private CommandManager commandManager;

    @Getter private FactionsCommandExecutor factionsCommandExecutor;

    @Getter private MinesCommandExecutor minesCommandExecutor;

    @Getter private NPCCommandExecutor npcCommandExecutor;

    @Getter private WorldCommandExecutor worldCommandExecutor;

    @Getter private RollbackCommandExecutor rollbackCommandExecutor;

    @Getter private KitCommandExecutor kitCommandExecutor;

    @Getter private KothCommandExecutor kothCommandExecutor;

    @Getter private EnvoyCommandExecutor envoyCommandExecutor;

    @Getter private LootCommandExecutor lootCommandExecutor;

    @Getter private ScheduleCommandExecutor scheduleCommandExecutor;

    @Getter private AntiSwearCommandExecutor antiSwearCommandExecutor;

    @Getter private TotoCommandExecutor totoCommandExecutor;

    @Getter private SupplyCommandExecutor supplyCommandExecutor;

    @Getter private DisAdminCommandExecutor disAdminCommandExecutor;

    @Override
    public void onEnable(){
        // This must come before everything else, because setupManagers logs through
        // UHCF.getInstance().
        instance = this;

        // Start time in milliseconds, which setupHandlers subtracts from the current time. For
        // example, a start of 1000 and a finish at 1850 logs "Took 850 ms".
        Config.START_TIME = System.currentTimeMillis();

        NmsUtils.init();

        // Registering the outgoing BungeeCord channel lets the plugin send plugin messages on it;
        // Bukkit rejects sends on channels that were never registered.
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        // Files load in this order. The first constructor that throws stops the rest, prints the
        // trace and disables the plugin before beforeInit, so no Gson, Config or manager exists
        // afterwards.
        try {
            configFile = new ConfigFile("config.yml");
            languageFile = new ConfigFile("language.yml");
            commandsFile = new ConfigFile("commands.yml");
            scoreboardFile = new ConfigFile("scoreboard.yml");
            tabFile = new ConfigFile("tab.yml");
            classesFile = new ConfigFile("classes.yml");
            limitersFile = new ConfigFile("limiters.yml");
            abilitiesFile = new ConfigFile("abilities.yml");
            itemsFile = new ConfigFile("items.yml");
            mysqlFile = new ConfigFile("mysql.yml");
            broadcastFile = new ConfigFile("broadcasts.yml");
            utilitiesFile = new ConfigFile("utilities.yml");
            achhievementFile = new ConfigFile("achievement.yml");
            enderchestFile = new ConfigFile("enderchest.yml");
            gappleStorageFile = new ConfigFile("gapplestorage.yml");
            antiswearFile = new ConfigFile("antiswear.yml");
            tradeFile = new ConfigFile("trade.yml");
            staffManageFile = new ConfigFile("staffmanage.yml");
            serverFiles = new ConfigFile("server.yml");
            hostageFile = new ConfigFile("hostage.yml");
            portablePortalFile = new ConfigFile("portablePortal.yml");
            remindFile = new ConfigFile("remind.yml");
        }catch(RuntimeException ex){
            ex.printStackTrace();
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // Runs only after every file has loaded. It constructs Config, Language and Commands, and
        // its slot warning reads Config.TAB_ENABLED after that construction.
        beforeInit();

        log(Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "=============================================" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===");
        log("- " + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "Name&7: &fUHCF");
        log("- " + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "Version&7: &f" + getDescription().getVersion());
        log("- " + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "Author&7: &fAcme Devs");
        log("");
        // Prints Datastore.DATASTORE before setupDatastore checks it, so a value setupDatastore
        // will reject is still shown here.
        log("- &7Using " + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + Datastore.DATASTORE + " &7datastore.");
        log("");

        //ONLY START UHCF SETUP IF LUNARCLIENTAPI IS ENABLED
        if (!checkLunarClient()) return;

        // Any Exception from the three setup steps lands in the catch, which prints a framed stack
        // trace and disables the plugin. This includes reflective failures such as a type without
        // a no-arg constructor or a constructor that throws.
        try {
            setupDatastore();
            // On an unsupported datastore, setupDatastore disables the plugin itself and returns
            // normally. isEnabled is checked here so that no managers are built after that.
            if (!isEnabled()) return;
            setupManagers();
            setupHandlers();
        }catch (Exception e) {
            log(Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "=============================================" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===");
            log(Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "   Error occurred while enabling UHCF. Error:");
            log("");
            e.printStackTrace();
            log("");
            log(Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "=============================================" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===");
            // fullyEnabled is still false here, so the onDisable triggered by disabling skips
            // teardown of half-built fields.
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable(){
        // Returns without any cleanup unless setupHandlers finished, which covers every early
        // return and failure path in onEnable.
        if (!fullyEnabled) return;

        log(Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "=============================================" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===");
        log("- &7Disabling &fUHCF " + getDescription().getVersion());
        log("");

        // Scoreboard, tab, the claim, faction and timer singletons, portable portals, user data
        // and the MySQL controller are shut down before the grouped manager, game and command
        // teardown.
        scoreboardManager.disable();

        if (Config.TAB_ENABLED) tabManager.disable();

        // These singletons are created in setupDatastore without a field in this class, so they
        // are reached through getInstance.
        ClaimManager.getInstance().disable();
        FactionsManager.getInstance().disable();
        TimerManager.getInstance().disable();

        portablePortalHandler.onDisable();
        userdataManager.disable();
        mySQLController.disable();

        disableManagers();
        disableGameManagers();
        disableCommandManagers();

        if (Datastore.DATASTORE == Datastore.MYSQL) mySQLController.disable();

        // NmsUtils, initialized first in onEnable, is disabled near the end, after the subsystems
        // above have been shut down.
        NmsUtils.getInstance().disable();

        // Removes every service registered by this plugin, including the Vault Economy provider
        // from registerVaultSupport.
        Bukkit.getServicesManager().unregisterAll(this);

        log(Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "=============================================" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===");
    }

    /**
     * Runs after the config files load and before the client-API check. So Gson, the Vault
     * registration and the Config, Language and Commands objects exist even if that check then
     * disables the plugin.
     */
    private void beforeInit() {
        ChatHandler.setup();

        ItemUtils.setupItemStackMaps();

        PlayerUtil.setupMetadataValue();

        registerGson();
        registerVaultSupport();

        new Config();
        new Language();
        new Commands();

        // Only logs a warning and does not stop startup. With tab enabled, a maximum of 50 players
        // prints it, while 60 or more does not.
        if (Config.TAB_ENABLED && Bukkit.getMaxPlayers() < 60) {
            log("&9===&b=============================================&9===");
            log("     &bIncrease your slot number to at least 60");
            log("          &bfor your tab to work properly!");
            log("&9===&b=============================================&9===");
            log("");
        }
    }

    /**
     * Returns false and disables this plugin when the plugin named in the check is not enabled.
     * This test runs whatever Config.LUNAR_CLIENT_API_ENABLED holds; that flag is read only later,
     * in setupManagers.
     */
    private boolean checkLunarClient() {
        if (!Bukkit.getPluginManager().isPluginEnabled("LunarClient-API")) {
            log("&9===&b=============================================&9===");
            log("       &bLunar client support is enabled, but");
            log("            &bLunarClient-API is missing!");
            log("&9===&b=============================================&9===");
            Bukkit.getPluginManager().disablePlugin(this);
            return false;
        }
        return true;
    }

    /**
     * Handles only the JSON datastore, where it builds user data, the MySQL controller and the
     * world, faction and claim objects. Any other value logs an error and disables the plugin, and
     * onEnable then sees this through isEnabled.
     */
    private void setupDatastore() {
        if (Datastore.DATASTORE == Datastore.JSON) {
            userdataManager = new UserdataManager();
            mySQLController = new MySQLController();
            new WorldController();
            new FactionsManager();
            new ClaimManager();
        }else{
            log("&4&lBIG GIANT ERROR, DATASTORE IS WRONG... CHOOSE JSON OR MYSQL");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Built after the branch, so a TimerManager exists only when the datastore value is valid.
        new TimerManager();
    }

    /**
     * Throws reflective exceptions up to onEnable's catch, and leaves fields of any other type
     * untouched. After the loop, tabManager and lunarClientManager are assigned directly from
     * config flags, overwriting whatever the loop stored in them.
     */
    private void setupManagers() throws Exception {
        // Instantiate every manager and sub-command executor field through its no-arg constructor
        for (Field field : getClass().getDeclaredFields()) {
            // A ManagerEnabler field matches through any subtype. An executor matches only when
            // SubCommandExecutor is its direct superclass, so a class two levels below it is
            // skipped and its field stays null.
            // A field already built by setupDatastore (mySQLController) keeps its instance.
            if ((ManagerEnabler.class.isAssignableFrom(field.getType()) || field.getType().getSuperclass() == SubCommandExecutor.class) && field.get(this) == null) {
                field.setAccessible(true);

                // Each matched type needs a no-arg constructor. Without one,
                // getDeclaredConstructor throws NoSuchMethodException, which ends the loop and,
                // through onEnable, disables the plugin.
                Constructor<?> constructor = field.getType().getDeclaredConstructor();
                field.set(this, constructor.newInstance());
            }
        }
        if (Config.TAB_ENABLED) this.tabManager = new TabManager();
        if (Config.LUNAR_CLIENT_API_ENABLED) {
            this.lunarClientManager = new LunarClientManager();
            UHCF.getInstance().log("LunaclientAPI has been working with UHCF!");
        }
    }

    /**
     * Must run after setupManagers, since it reads handlerManager. It finishes enabling by logging
     * the elapsed time and only then setting fullyEnabled.
     */
    private void setupHandlers() throws Exception {
        // Fill every handler field with the instance held by the handler manager
        for (Field field : getClass().getDeclaredFields()) {
            // Only a direct subclass of Handler matches; a type two levels below it is skipped and
            // its field stays null.
            if (field.getType().getSuperclass() == Handler.class) {
                field.setAccessible(true);
                field.set(this, handlerManager.getHandler(field.getType()));
            }
        }

        if (Datastore.DATASTORE == Datastore.MYSQL) {
        }

        log("");
        // Elapsed time is the current milliseconds minus Config.START_TIME, recorded at the top of
        // onEnable.
        log("- " + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "Enabled. Took &c" + (System.currentTimeMillis() - Config.START_TIME) + " " + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "ms.");
        log(Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_2 + "=============================================" + Config.PLUGIN_CONSOLE_STARTUP_COLOR_1 + "===");

        fullyEnabled = true;
    }

    public void registerGson() {
        // Writes indented JSON and keeps null fields. Map keys that are objects are written as
        // key/value entry arrays rather than their toString(). Transient and static fields are
        // left out. Custom adapters take over the player, faction and loot types, Location,
        // InventoryData, Settings and LocalDateTime.
        gson = new GsonBuilder().setPrettyPrinting().serializeNulls().enableComplexMapKeySerialization().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).registerTypeAdapter(GsonUtils.PLAYER_TYPE, new PlayerTypeAdapter()).registerTypeAdapter(GsonUtils.FACTION_TYPE, new FactionTypeAdapter()).registerTypeAdapter(GsonUtils.LOOT_TYPE, new LootTypeAdapter()).registerTypeAdapter(Location.class, new LocationTypeAdapter()).registerTypeAdapter(InventoryData.class, new RestoreTypeAdapter()).registerTypeAdapter(Settings.class, new SettingsTypeAdapter()).registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter()).create();
    }

    /**
     * Registers Economy_UHCF as the Vault Economy provider at Highest priority, so it ranks above
     * providers registered at lower priorities. When Vault is absent or disabled, nothing is
     * registered and startup continues.
     */
    public void registerVaultSupport() {
        Plugin vaultPlugin = Bukkit.getPluginManager().getPlugin("Vault");

        if (vaultPlugin == null || !vaultPlugin.isEnabled()) return;

        Bukkit.getServicesManager().register(Economy.class, new Economy_UHCF(), this, ServicePriority.Highest);
    }

    /**
     * Calls disable on each manager in a fixed order. Every field except lunarClientManager is
     * used without a null check, so each must have been assigned during setupManagers.
     */
    private void disableManagers() {
        boostingManager.disable();
        getHandlerManager().disable();
        glassManager.disable();
        inventoryRestoreManager.disable();
        kitsManager.disable();
        pvpClassManager.disable();
        abilityManager.disable();
        selectionManager.disable();
        staffModeController.disable();
        vanishManager.disable();
        prefixManager.disable();
        rollbackController.disable();
        eotwController.disable();
        discordController.disable();
        bountyManager.disable();
        metricsController.disable();
        logsManager.disable();
        if (lunarClientManager != null) lunarClientManager.disable();
    }

    /**
     * Stops the game-mode controllers after the general managers; each field must have been
     * assigned by setupManagers.
     */
    private void disableGameManagers() {
        dailyController.disable();
        kothManager.disable();
        envoyController.disable();
        lootManager.disable();
        scheduleManager.disable();
        totoController.disable();
        supplyDropController.disable();
    }

    /**
     * Shuts down the command manager first, then each sub-command executor that setupManagers
     * created.
     */
    private void disableCommandManagers(){
        commandManager.disable();
        factionsCommandExecutor.disable();
        minesCommandExecutor.disable();
        npcCommandExecutor.disable();
        rollbackCommandExecutor.disable();
        kitCommandExecutor.disable();
        kothCommandExecutor.disable();
        envoyCommandExecutor.disable();
        lootCommandExecutor.disable();
        scheduleCommandExecutor.disable();
        antiSwearCommandExecutor.disable();
        totoCommandExecutor.disable();
        supplyCommandExecutor.disable();
        worldCommandExecutor.disable();
        disAdminCommandExecutor.disable();
    }

    /**
     * Every console line from this class goes through here. The message passes through
     * Color.translate, so callers can embed the ampersand codes seen throughout this file.
     */
    public void log(String message){
        Bukkit.getConsoleSender().sendMessage(Color.translate(message));
    }

}
