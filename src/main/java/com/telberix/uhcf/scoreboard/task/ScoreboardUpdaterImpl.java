/*
 * Rebuilds every online player's sidebar about ten times a second on a two-thread scheduled pool
 * and pushes the result through each player's PlayerScoreboard. The constructor defers pool
 * creation to setupTasks. run then picks one layout per player: the shoot-mobs daily game view, an
 * enemy-claim view, the normal stats view, or a timer view. The timer view is built by
 * loadStartTimers, loadEventTimers, loadCooldownTimers and loadBardCooldownTimers, called in that
 * order. Every layout writes placeholder/value rows into a freshly cleared board, and run ends
 * each player's pass by adding lines and footer when rows exist and calling update. Timer state
 * comes from the TimerManager singleton and game state from the plugin instance and other manager
 * singletons.
 */
package com.telberix.uhcf.scoreboard.task;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.classes.Archer;
import com.telberix.uhcf.classes.Bard;
import com.telberix.uhcf.classes.manager.PvpClass;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.games.daily.shootmobs.ShootMobsController;
import com.telberix.uhcf.games.daily.shootmobs.ShootMobsManager;
import com.telberix.uhcf.games.daily.shootmobs.object.ShootMobGame;
import com.telberix.uhcf.games.envoy.RunningEnvoy;
import com.telberix.uhcf.games.koth.RunningKoth;
import com.telberix.uhcf.handlers.staff.RebootHandler;
import com.telberix.uhcf.scoreboard.PlayerScoreboard;
import com.telberix.uhcf.scoreboard.ScoreboardManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.abilities.AbilitiesTimer;
import com.telberix.uhcf.timer.abilities.GlobalAbilitiesTimer;
import com.telberix.uhcf.timer.bard.BardAbsorptionCooldownTimer;
import com.telberix.uhcf.timer.bard.BardHealthBagCooldownTimer;
import com.telberix.uhcf.timer.bard.BardJumpCooldownTimer;
import com.telberix.uhcf.timer.bard.BardRegenerationCooldownTimer;
import com.telberix.uhcf.timer.bard.BardSpeedCooldownTimer;
import com.telberix.uhcf.timer.bard.BardStrengthICooldownTimer;
import com.telberix.uhcf.timer.bard.BardStrengthIICooldownTimer;
import com.telberix.uhcf.timer.cooldown.PvpTimer;
import com.telberix.uhcf.timer.custom.EotwDeathbanTimer;
import com.telberix.uhcf.timer.scoreboard.AppleTimer;
import com.telberix.uhcf.timer.scoreboard.BleedBombCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.CombatTagTimer;
import com.telberix.uhcf.timer.scoreboard.EnderPearlTimer;
import com.telberix.uhcf.timer.scoreboard.EnvoyTimer;
import com.telberix.uhcf.timer.scoreboard.EotwTimer;
import com.telberix.uhcf.timer.scoreboard.GrappleCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.HomeTimer;
import com.telberix.uhcf.timer.scoreboard.HostageTimer;
import com.telberix.uhcf.timer.scoreboard.KeySaleTimer;
import com.telberix.uhcf.timer.scoreboard.KothBanTimer;
import com.telberix.uhcf.timer.scoreboard.LogoutTimer;
import com.telberix.uhcf.timer.scoreboard.MagnetRodCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.PvpClassWarmupTimer;
import com.telberix.uhcf.timer.scoreboard.PvpProtTimer;
import com.telberix.uhcf.timer.scoreboard.SaleTimer;
import com.telberix.uhcf.timer.scoreboard.ShootGameTimer;
import com.telberix.uhcf.timer.scoreboard.SmokeBombCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.SotwTimer;
import com.telberix.uhcf.timer.scoreboard.SpawnTeleportTimer;
import com.telberix.uhcf.timer.scoreboard.StuckTimer;
import com.telberix.uhcf.timer.scoreboard.TearOfBloodCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.TeleportTimer;
import com.telberix.uhcf.timer.scoreboard.ThelepCooldownTimer;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.world.map.eotw.EotwController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ScoreboardUpdaterImpl implements ScoreboardUpdater {
    private final UHCF instance;
    private final ScoreboardManager manager;

    /**
     * Both stay null until setupTasks runs, which is why cancel null-checks them; nothing in
     * cancel stops the pending deferred setup call, so it can still create the pool afterwards.
     */
    private ScheduledThreadPoolExecutor executor;
    private ScheduledFuture<?> updater;

    /**
     * Only stores the two references here; run cannot fire before the deferred setupTasks call has
     * created the pool.
     */
    public ScoreboardUpdaterImpl(UHCF instance, ScoreboardManager manager) {
        this.instance = instance;
        this.manager = manager;

        // Set up the updater thread pool after a short delay.
        TasksUtil.syncLater(this::setupTasks, 10L);
    }

    /**
     * A fixed-rate period of 100 ms with no initial delay gives roughly ten passes per second. A
     * fixed-rate task never overlaps itself, so a pass slower than 100 ms delays the next one
     * instead of running beside it. Remove-on-cancel drops the cancelled task from the work queue
     * at once.
     */
    private void setupTasks() {
        this.executor = new ScheduledThreadPoolExecutor(2, TasksUtil.newThreadFactory("Scoreboard Thread - %d"));
        this.executor.setRemoveOnCancelPolicy(true);
        this.updater = this.executor.scheduleAtFixedRate(this, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(true) interrupts a pass in progress and shutdownNow stops the pool. The fields are
     * not reset, and nothing in this class schedules run again.
     */
    @Override
    public void cancel() {
        if (updater != null) {
            updater.cancel(true);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * Runs on a pool thread, not through the scheduler that called setupTasks. The whole loop sits
     * in one try because an exception escaping a periodic task would suppress all its later runs;
     * catching Throwable keeps the 100 ms cycle alive. A failure for one player still ends that
     * pass for the players after them.
     */
    @Override
    public void run() {
        try {
            for (Player player : Bukkit.getOnlinePlayers()) {
                PlayerScoreboard scoreboard = manager.getPlayerScoreboard(player);
                // Players without a PlayerScoreboard are skipped with their board untouched.
                if (scoreboard == null) continue;

                // Each pass starts from an empty board so last tick's rows do not linger; each
                // layout branch clears once more before writing.
                scoreboard.clear();

                Userdata userdata = instance.getUserdataManager().getUserdata(player);
                // Without userdata no layout can be chosen; the board stays cleared but update is
                // not called for it this tick.
                if (userdata == null) continue;

                // Players who turned the scoreboard off get update on the cleared board, so their
                // sidebar is emptied each tick instead of filled.
                if (!userdata.getSettings().isScoreboard()) {
                    scoreboard.update();
                    continue;
                }

                // Any running KOTH or envoy makes the layout check below fail and forces the timer
                // layout.
                List<RunningKoth> koths = instance.getKothManager().getRunningKoths();
                List<RunningEnvoy> envoys = instance.getEnvoyController().getRunningEnvoys();

                // Class in warmup or active; its warmup and the Bard/Archer buff cooldowns below
                // also feed the layout check.
                PvpClass pvpClass = UHCF.getInstance().getPvpClassManager().getWarmupOrActivePvpClass(player);
                PvpClassWarmupTimer warmupTimer = TimerManager.getInstance().getPvpClassWarmupTimer();

                // Every timer is fetched per player per pass only to feed the layout check below.
                RebootHandler reboot = UHCF.getInstance().getRebootHandler();
                EotwTimer eotwTimer = TimerManager.getInstance().getEotwTimer();
                SotwTimer sotwTimer = TimerManager.getInstance().getSotwTimer();
                KeySaleTimer keySaleTimer = TimerManager.getInstance().getKeySaleTimer();
                SaleTimer saleTimer = TimerManager.getInstance().getSaleTimer();
                StuckTimer stuckTimer = TimerManager.getInstance().getStuckTimer();
                HostageTimer hostageTimer = TimerManager.getInstance().getHostageTimer();
                CombatTagTimer combatTagTimer = TimerManager.getInstance().getCombatTagTimer();
                EnderPearlTimer enderPearlTimer = TimerManager.getInstance().getEnderPearlTimer();
                TeleportTimer teleportTimer = TimerManager.getInstance().getTeleportTimer();
                SpawnTeleportTimer spawnTeleportTimer = TimerManager.getInstance().getSpawnTeleportTimer();
                HomeTimer homeTimer = TimerManager.getInstance().getHomeTimer();
                LogoutTimer logoutTimer = TimerManager.getInstance().getLogoutTimer();
                PvpProtTimer pvpProtTimer = TimerManager.getInstance().getPvpProtTimer();
                KothBanTimer kothBanTimer = TimerManager.getInstance().getKothBanTimer();
                PvpTimer pvpTimer = TimerManager.getInstance().getPvpTimer();
                TearOfBloodCooldownTimer tearOfBloodCooldownTimer = TimerManager.getInstance().getTearOfBloodTimer();
                GrappleCooldownTimer grappleCooldownTimer = TimerManager.getInstance().getGrappleCooldownTimer();
                MagnetRodCooldownTimer magnetRodCooldownTimer = TimerManager.getInstance().getMagnetRodCooldownTimer();
                SmokeBombCooldownTimer smokeBombCooldownTimer = TimerManager.getInstance().getSmokeBombCooldownTimer();
                ThelepCooldownTimer thelepCooldownTimer = TimerManager.getInstance().getThelepCooldownTimer();
                BleedBombCooldownTimer bleedBombCooldownTimer = TimerManager.getInstance().getBleedBombCooldownTimer();
                AbilitiesTimer abilitiesTimer = TimerManager.getInstance().getAbilitiesTimer();
                BardSpeedCooldownTimer speedTimer = TimerManager.getInstance().getSpeedCooldownTimer();
                BardJumpCooldownTimer jumpTimer = TimerManager.getInstance().getJumpCooldownTimer();
                BardRegenerationCooldownTimer regenTimer = TimerManager.getInstance().getRegenerationCooldownTimer();
                BardAbsorptionCooldownTimer absorpTimer = TimerManager.getInstance().getAbsorptionCooldownTimer();
                BardStrengthICooldownTimer strengthITimer = TimerManager.getInstance().getStrengthICooldownTimer();
                BardStrengthIICooldownTimer strengthIITimer = TimerManager.getInstance().getStrengthIICooldownTimer();
                BardHealthBagCooldownTimer healthBagCooldownTimer = TimerManager.getInstance().getBardHealthBagCooldownTimer();
                GlobalAbilitiesTimer globalAbilitiesTimer = TimerManager.getInstance().getGlobalAbilitiesTimer();
                AppleTimer appleTimer = TimerManager.getInstance().getAppleTimer();

                // Claim under the player's feet; only a PlayerFaction claim yields an
                // enemyFaction, any other Faction type leaves it null.
                Faction standingOnFaction = ClaimManager.getInstance().getFactionAt(player.getLocation());
                PlayerFaction enemyFaction = null;
                if (standingOnFaction instanceof PlayerFaction) {
                    enemyFaction = FactionsManager.getInstance().getPlayerFactionByUuid(standingOnFaction.getId());
                }
                // Viewer's own faction, looked up by Player here and by UUID in loadScoreboard.
                PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

                // Passed to addLinesAndFooter: true for the daily-game, enemy-claim and stats
                // layouts, false for the timer layout.
                boolean normal;
                // The daily game outranks every timer, so a player in a shoot-mobs game sees only
                // game rows even while combat-tagged.
                if (ShootMobsController.getInstance().isDailyGameActive(player)) {
                    scoreboard.clear();
                    loadDailyGameScoreboard(player);
                    normal = true;
                } else if (!eotwTimer.isActive() && !sotwTimer.isActive() && !keySaleTimer.isActive() && !saleTimer.isActive() && !stuckTimer.isActive(player) && !hostageTimer.isActive(player) && !combatTagTimer.isActive(player) && !enderPearlTimer.isActive(player) && !teleportTimer.isActive(player) && !spawnTeleportTimer.isActive(player) && !homeTimer.isActive(player) && !logoutTimer.isActive(player) && !pvpProtTimer.isActive(player) && !pvpTimer.isActive(player) && !tearOfBloodCooldownTimer.isActive(player) && !grappleCooldownTimer.isActive(player) && !magnetRodCooldownTimer.isActive(player) && !smokeBombCooldownTimer.isActive(player) && !thelepCooldownTimer.isActive(player) && !bleedBombCooldownTimer.isActive(player) && !kothBanTimer.isActive(player) && !abilitiesTimer.isActive(player, AbilityType.ANTI_BUILD_STICK) && !abilitiesTimer.isActive(player, AbilityType.FAKE_PEARL) && !abilitiesTimer.isActive(player, AbilityType.FREEZE_BALL) && !abilitiesTimer.isActive(player, AbilityType.GAPPLE_COUNTER) && !abilitiesTimer.isActive(player, AbilityType.INVISIBILITY) && !abilitiesTimer.isActive(player, AbilityType.PEARL_CATCHER) && !abilitiesTimer.isActive(player, AbilityType.POCKET_BARD) && !abilitiesTimer.isActive(player, AbilityType.ROCKET) && !abilitiesTimer.isActive(player, AbilityType.THELEP) && !abilitiesTimer.isActive(player, AbilityType.PARALYZED_HOE) && !abilitiesTimer.isActive(player, AbilityType.SWAPPER) && !abilitiesTimer.isActive(player, AbilityType.WEB_GUN) && !globalAbilitiesTimer.isActive(player) && !(Config.NORMAL_GOLDEN_APPLE_ON_SCOREBOARD && appleTimer.isActive(player)) && !reboot.isRebooting() && koths.isEmpty() && envoys.isEmpty() && (pvpClass == null || !warmupTimer.isActive(player, pvpClass.getName())) && (!(pvpClass instanceof Bard) && !(pvpClass instanceof Archer) || !speedTimer.isActive(player, "SPEEDBUFF")) && (!(pvpClass instanceof Bard) && !(pvpClass instanceof Archer) || !jumpTimer.isActive(player, "JUMPBUFF")) && (!(pvpClass instanceof Bard) && !(pvpClass instanceof Archer) || !healthBagCooldownTimer.isActive(player, "HEALTHBAGBUFF")) && (!(pvpClass instanceof Bard) || !regenTimer.isActive(player, "REGENBUFF")) && (!(pvpClass instanceof Bard) || !absorpTimer.isActive(player, "ABSORPBUFF")) && (!(pvpClass instanceof Bard) || !strengthITimer.isActive(player, "STRENGTH1BUFF")) && (!(pvpClass instanceof Bard) || !strengthIITimer.isActive(player, "STRENGTH2BUFF"))) {
                    // Needs both factions and compares them by reference; a player with no faction
                    // always falls to the stats view.
                    if (enemyFaction != null && playerFaction != null && enemyFaction != playerFaction) {
                        scoreboard.clear();
                        loadEnemyClaimInfo(player);
                        normal = true;
                    } else {
                        scoreboard.clear();
                        loadScoreboard(player, scoreboard, userdata);
                        normal = true;
                    }
                } else {
                    // Timer layout: the four sections are appended in start, event, cooldown,
                    // class-buff order.
                    scoreboard.clear();
                    loadStartTimers(player, scoreboard);
                    loadEventTimers(player, scoreboard);
                    loadCooldownTimers(player, scoreboard);
                    loadBardCooldownTimers(player, scoreboard, pvpClass);
                    normal = false;
                }

                // An empty board, such as the enemy-claim or stats view with kitmap mode off, gets
                // no lines, footer or update flag, yet update is still called.
                if (!scoreboard.isEmpty()) {
                    scoreboard.addLinesAndFooter(normal);
                    scoreboard.setUpdate(true);
                }
                scoreboard.update();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Fetches the board from the ScoreboardManager again instead of using run's reference. Target
     * and wave counts come from the player's ShootMobGame. Time left shows only while the
     * ShootGameTimer runs for them, and a DARK_RED spacer separates the game rows from the highest
     * wave stored in userdata.
     */
    private void loadDailyGameScoreboard(Player player) {
        PlayerScoreboard scoreboard = UHCF.getInstance().getScoreboardManager().getPlayerScoreboard(player);
        if (scoreboard == null) return;

        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);
        ShootMobGame shootMobGame = ShootMobsManager.getInstance().getShootGameByPlayerId(player);
        scoreboard.add(Color.translate("&e&lDaily Game:"), "");
        scoreboard.add(Color.translate("&f Targets left&7: &6"), shootMobGame.getZombieTargets() + "");
        scoreboard.add(Color.translate("&f Current Wave&7: &6"), shootMobGame.getCurrentWave() + "");

        ShootGameTimer timer = TimerManager.getInstance().getShootGameTimer();
        if (timer.isActive(player))
            scoreboard.add(Color.translate("&f Time Left&7: &6"), timer.getScoreboardEntry(player) + "");

        scoreboard.addEmptyLine(ChatColor.DARK_RED);
        scoreboard.add(Color.translate("&e&lYour stats:"), "");
        scoreboard.add(Color.translate("&f Highest Wave&7: &6"), userdata.getHighestDailyWave() + "");
    }

    /**
     * Resolves the claim again through the Player overload of getFactionAt and returns with no
     * rows unless it is a PlayerFaction. Rows are written only in kitmap mode, otherwise the board
     * stays empty and run skips the footer. Counts read online/total, e.g. 3 of 5 members online
     * shows 3/5, and DTR reads current/max.
     */
    private void loadEnemyClaimInfo(Player player) {
        PlayerScoreboard scoreboard = UHCF.getInstance().getScoreboardManager().getPlayerScoreboard(player);
        if (scoreboard == null) return;

        Faction faction = ClaimManager.getInstance().getFactionAt(player);
        if (!(faction instanceof PlayerFaction)) return;

        PlayerFaction enemyFaction = FactionsManager.getInstance().getPlayerFactionByUuid(faction.getId());
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        if (Config.KITMAP_MODE_ENABLED) {
            String fac;
            if (playerFaction == null) {
                fac = Color.translate("&7None");
            } else {
                fac = playerFaction.getDisplayName(player);
            }

            scoreboard.add(Color.translate("&b&lYour Faction:"), "");
            scoreboard.add(Color.translate("&f Faction&7: &a"), fac);
            // A factionless player sees None and no count or DTR rows.
            if (playerFaction != null) {
                scoreboard.add(Color.translate("&f Online&7: &a"), playerFaction.getOnlinePlayers().size() + "/" + playerFaction.getMembers().size());
                scoreboard.add(Color.translate("&f DTR&7: &a"), playerFaction.getDtrString() + "/" + playerFaction.getMaxDtrString());
            }
            scoreboard.addEmptyLine(ChatColor.DARK_RED);
            scoreboard.add(Color.translate("&b&lEnemy Faction:"), "");
            scoreboard.add(Color.translate("&f Claim&7: &c"), Color.translate("&c") + enemyFaction.getName());
            scoreboard.add(Color.translate("&f Online&7: &c"), enemyFaction.getOnlinePlayers().size() + "/" + enemyFaction.getMembers().size());
            scoreboard.add(Color.translate("&f DTR&7: &c"), enemyFaction.getDtrString() + "/" + enemyFaction.getMaxDtrString());
            scoreboard.addLine(ChatColor.DARK_PURPLE);
        }


    }

    /**
     * Only kitmap mode writes rows, so with it off this layout leaves the board empty. Labels come
     * from Config placeholders, and the kill-streak row appears only for a streak above zero.
     */
    private void loadScoreboard(Player player, PlayerScoreboard scoreboard, Userdata userdata) {
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player.getUniqueId());
        String fac;
        if (playerFaction == null) {
            fac = Color.translate("&7None");
        } else {
            fac = playerFaction.getDisplayName(player);
        }

        if (Config.KITMAP_MODE_ENABLED) {
            scoreboard.add(Config.CLAIM_PLACEHOLDER, fac);
            scoreboard.addEmptyLine(ChatColor.DARK_RED);
            scoreboard.add(Config.KITMAP_KILLS_PLACEHOLDER, userdata.getKills() + "");
            scoreboard.add(Config.KITMAP_DEATHS_PLACEHOLDER, userdata.getDeaths() + "");
            scoreboard.add(Config.KITMAP_BALANCE_PLACEHOLDER, userdata.getBalance() + "");
            if (userdata.getKillStreaks() > 0) {
                scoreboard.add(Config.KITMAP_KILLSTREAK_PLACEHOLDER, userdata.getKillStreaks() + "");
            }
            scoreboard.addLine(ChatColor.DARK_PURPLE);
        }
    }

    /**
     * Top section: the start header, each active system start timer, the EOTW state and the class
     * warmup. startTimersIsActive records whether any of those rows was written and gates the GOLD
     * spacer at the end.
     */
    private void loadStartTimers(Player player, PlayerScoreboard scoreboard) {
        boolean startTimersIsActive = false;

        // The custom timer writes its rows first; loadCooldownTimers and loadBardCooldownTimers
        // call the same hook, so it runs three times in each timer-layout pass.
        TimerManager.getInstance().getCustomTimer().handleScoreboardUpdate(scoreboard);

        EotwTimer eotwTimer = TimerManager.getInstance().getEotwTimer();
        EotwDeathbanTimer eotwDeathbanTimer = TimerManager.getInstance().getEotwDeathbanTimer();

        PvpClass pvpClass = UHCF.getInstance().getPvpClassManager().getWarmupOrActivePvpClass(player);
        PvpClassWarmupTimer warmupTimer = TimerManager.getInstance().getPvpClassWarmupTimer();

        List<ScoreboardTimer> scoreboardTimers = TimerManager.getInstance().getScoreboardTimers();
        // The header goes in when any system scoreboard timer, SOTW, the EOTW countdown, active
        // EOTW or the player's class warmup is running; the contains check keeps a single copy.
        if (((scoreboardTimers != null && scoreboardTimers.stream().anyMatch(scoreboardTimer -> scoreboardTimer instanceof SystemTimer && ((SystemTimer) scoreboardTimer).isActive())) || TimerManager.getInstance().getSotwTimer().isActive() || eotwTimer.isActive() || EotwController.getInstance().isActive() || (pvpClass != null && warmupTimer.isActive(player, pvpClass.getName()))) &&
                !scoreboard.contains(Config.START_PLACEHOLDER, "")) {
            scoreboard.add(Config.START_PLACEHOLDER, "");
        }


        for (ScoreboardTimer timer : TimerManager.getInstance().getScoreboardStartTimer()) {
            if (timer instanceof SystemTimer && ((SystemTimer) timer).isActive()) {
                if (!startTimersIsActive) startTimersIsActive = true;
                // SOTW is the only start timer given the player, so its placeholder and entry can
                // differ per viewer.
                if (timer instanceof SotwTimer) {
                    scoreboard.add(timer.getPlaceholder(player), timer.getScoreboardEntry(player));
                } else {
                    scoreboard.add(timer.getPlaceholder(), timer.getScoreboardEntry());
                }
            }
        }

        // The EOTW countdown takes precedence. Once the controller reports EOTW active, the row
        // reads ACTIVE, followed by the deathban countdown or, after that timer ends with deathban
        // on, ACTIVE again.
        if (eotwTimer.isActive()) {
            scoreboard.add(eotwTimer.getPlaceholder(), eotwTimer.getScoreboardEntry());
            if (!startTimersIsActive) startTimersIsActive = true;
        } else if (EotwController.getInstance().isActive()) {
            scoreboard.add(eotwTimer.getPlaceholder(), Color.translate("&aACTIVE"));

            if (eotwDeathbanTimer.isActive()) {
                scoreboard.add(eotwDeathbanTimer.getPlaceholder(), eotwDeathbanTimer.getScoreboardEntry() + "");
            } else if (EotwController.getInstance().isDeathBanActive()) {
                scoreboard.add(eotwDeathbanTimer.getPlaceholder(), Color.translate("&aACTIVE"));
            }

            if (!startTimersIsActive) startTimersIsActive = true;
        }

        if (pvpClass != null && warmupTimer.isActive(player, pvpClass.getName())) {
            scoreboard.add(warmupTimer.getPlaceholder(), warmupTimer.getScoreboardEntry(player, pvpClass.getName()));
            if (!startTimersIsActive) startTimersIsActive = true;
        }

        // The GOLD spacer is written only when the start header is absent, some start row was
        // written and no GOLD line exists yet; the color check allows one per board.
        if (!scoreboard.contains(Config.START_PLACEHOLDER, "") && startTimersIsActive && !scoreboard.containsColor(ChatColor.GOLD)) {
            scoreboard.addEmptyLine(ChatColor.GOLD);
        }
    }

    /**
     * Event section; KOTHs and envoys are listed in the order of their running lists.
     */
    private void loadEventTimers(Player player, PlayerScoreboard scoreboard) {
        boolean eventTimersActive = false;

        List<RunningKoth> koths = instance.getKothManager().getRunningKoths();
        List<RunningEnvoy> envoys = instance.getEnvoyController().getRunningEnvoys();

        if ((!koths.isEmpty() || !envoys.isEmpty()) && !scoreboard.contains(Config.EVENTS_PLACEHOLDER, ""))
            scoreboard.add(Config.EVENTS_PLACEHOLDER, "");

        if (!koths.isEmpty()) {
            for (RunningKoth koth : koths) {
                // The label is Config.KOTH_PLACEHOLDER with <kothname> replaced by the coloured
                // name. The capper row needs an existing capzone holding players while the
                // viewer's own faction is capping.
                scoreboard.add(Config.KOTH_PLACEHOLDER.replace("<kothname>", koth.getKothData().getColoredName()), koth.getScoreboardEntry());
                scoreboard.add(Color.translate(" &6Boost&7: "), koth.getScoreboardBooster(player) + "");
                if (koth.getCapzone() != null && !koth.getCapzone().getPlayers().isEmpty() && koth.isYourFactionCapping(player))
                    scoreboard.add(Color.translate(" &6Capper&7: "), koth.getCappingFaction() + "");
            }
            if (!eventTimersActive) eventTimersActive = true;
        }

        if (!envoys.isEmpty()) {
            EnvoyTimer envoyTimer = TimerManager.getInstance().getEnvoyTimer();
            for (RunningEnvoy envoy : envoys) {
                // Location is the block X and Z of the envoy cuboid's centre at minimum Y, e.g.
                // centre block 120, -45 gives x120 z-45.
                scoreboard.add(Color.translate(" &6&lEnvoy &7| "), Color.translate("&fx<x> z<z>".replace("<x>", envoy.getEnvoyData().getCuboid().getCenterWithMinY().getBlockX() + "").replace("<z>", envoy.getEnvoyData().getCuboid().getCenterWithMinY().getBlockZ() + "")));
                // The EnvoyTimer is checked without a player or envoy, so every envoy takes the
                // same branch. While it runs, the next wave and time left show; otherwise the
                // current wave and chests as this-wave/total.
                if (envoyTimer.isActive()) {
                    scoreboard.add(Color.translate("  &eNext Wave: &fWave " + envoy.getNextWave()), "");
                    scoreboard.add(Color.translate("  &eTime until: &f" + envoyTimer.getTimeLeft()), "");
                } else {
                    scoreboard.add(Color.translate("  &eCurrent: &fWave " + envoy.getCurrentWaveString()), "");
                    scoreboard.add(Color.translate("  &eChests: &f"), envoy.getChestsToLootThisWave() + "/" + envoy.getTotalChestsToLoot());
                }
            }
            if (!eventTimersActive) eventTimersActive = true;
        }

        // The test reads Config.TIMERS_PLACEHOLDER, not the events header; in run,
        // loadCooldownTimers adds that header only after this method returns.
        if (!scoreboard.contains(Config.TIMERS_PLACEHOLDER, "") && eventTimersActive && !scoreboard.containsColor(ChatColor.DARK_GREEN)) {
            scoreboard.addEmptyLine(ChatColor.DARK_GREEN);
        }
    }

    /**
     * Cooldown section: reboot countdown, then each active per-player scoreboard timer, then the
     * player's active abilities.
     */
    private void loadCooldownTimers(Player player, PlayerScoreboard scoreboard) {
        boolean cooldownTimersActive = false;

        TimerManager.getInstance().getCustomTimer().handleScoreboardUpdate(scoreboard);

        Map<String, String> activeAbilities = TimerManager.getInstance().getAbilitiesTimer().getActiveAbilities(player);
        RebootHandler reboot = UHCF.getInstance().getRebootHandler();

        List<ScoreboardTimer> scoreboardTimers = TimerManager.getInstance().getScoreboardTimers();

        // The header is added when a reboot runs, any PlayerTimer is active for the player, or
        // getActiveAbilities returns any map at all; a non-null empty map still yields the header
        // with no rows under it.
        if ((reboot.isRebooting() || (scoreboardTimers != null && !scoreboardTimers.isEmpty() && scoreboardTimers.stream().anyMatch(scoreboardTimer -> scoreboardTimer instanceof PlayerTimer && ((PlayerTimer) scoreboardTimer).isActive(player))) || (activeAbilities != null)) && !scoreboard.contains(Config.TIMERS_PLACEHOLDER, "")) {
            scoreboard.add(Config.TIMERS_PLACEHOLDER, "");
        }


        if (reboot.isRebooting()) {
            scoreboard.add(Config.REBOOT_PLACEHOLDER, "" + reboot.getScoreboardEntry());
            if (!cooldownTimersActive) cooldownTimersActive = true;
        }

        // SystemTimer entries in this list are skipped; only timers active for this player are
        // shown.
        for (ScoreboardTimer timer : TimerManager.getInstance().getScoreboardTimers()) {
            if (timer instanceof PlayerTimer && ((PlayerTimer) timer).isActive(player)) {
                scoreboard.add(timer.getPlaceholder(), timer.getScoreboardEntry(player));
                if (!cooldownTimersActive) cooldownTimersActive = true;
            }
        }

        // Keys become placeholders and values entries, in the map's iteration order.
        if (activeAbilities != null) {
            for (Map.Entry<String, String> abilityPlaceholders : activeAbilities.entrySet()) {
                scoreboard.add(abilityPlaceholders.getKey(), abilityPlaceholders.getValue());
                if (!cooldownTimersActive) cooldownTimersActive = true;
            }
        }

        // Same one-spacer rule as the other sections, in YELLOW, and only while the timers header
        // is absent.
        if (!scoreboard.contains(Config.TIMERS_PLACEHOLDER, "") && cooldownTimersActive && !scoreboard.containsColor(ChatColor.YELLOW)) {
            scoreboard.addEmptyLine(ChatColor.YELLOW);
        }
    }

    /**
     * Needs the class to be active, not merely warming up; a warmup alone shows only in
     * loadStartTimers. Archer lists speed, jump and health-bag cooldowns; Bard lists those plus
     * regeneration, absorption and both strength levels. The key strings here match those in run's
     * layout check, so a key changed in one place must change in the other.
     */
    private void loadBardCooldownTimers(Player player, PlayerScoreboard scoreboard, PvpClass pvpClass) {
        TimerManager.getInstance().getCustomTimer().handleScoreboardUpdate(scoreboard);

        if (pvpClass == null) return;
        if (!pvpClass.isActive(player)) return;

        BardSpeedCooldownTimer speedTimer = TimerManager.getInstance().getSpeedCooldownTimer();
        BardJumpCooldownTimer jumpTimer = TimerManager.getInstance().getJumpCooldownTimer();
        BardHealthBagCooldownTimer healthBagCooldownTimer = TimerManager.getInstance().getBardHealthBagCooldownTimer();


        if (pvpClass instanceof Archer) {
            boolean archerTimersActive = false;
            if (!scoreboard.contains(Config.ARCHER_PLACEHOLDER, "") && (speedTimer.isActive(player, "SPEEDBUFF") || jumpTimer.isActive(player, "JUMPBUFF") || healthBagCooldownTimer.isActive(player, "HEALTHBAGBUFF"))) {
                scoreboard.add(Config.ARCHER_PLACEHOLDER, "");
            }

            if (speedTimer.isActive(player, "SPEEDBUFF")) {
                scoreboard.add(Config.COOLDOWN_ARCHER_SPEED_PLACEHOLDER, speedTimer.getTimeLeft(player, "SPEEDBUFF") + 's');
                if (!archerTimersActive) archerTimersActive = true;
            }
            if (jumpTimer.isActive(player, "JUMPBUFF")) {
                scoreboard.add(Config.COOLDOWN_ARCHER_JUMP_PLACEHOLDER, jumpTimer.getTimeLeft(player, "JUMPBUFF") + 's');
                if (!archerTimersActive) archerTimersActive = true;
            }
            if (healthBagCooldownTimer.isActive(player, "HEALTHBAGBUFF")) {
                scoreboard.add(Config.COOLDOWN_HEALTHBAG_PLACEHOLDER, healthBagCooldownTimer.getTimeLeft(player, "HEALTHBAGBUFF") + 's');
                if (!archerTimersActive) archerTimersActive = true;
            }

            // Archer and Bard share the DARK_BLUE spacer color, so containsColor stops a second
            // DARK_BLUE spacer.
            if (!scoreboard.contains(Config.ARCHER_PLACEHOLDER, "") && archerTimersActive && !scoreboard.containsColor(ChatColor.DARK_BLUE)) {
                scoreboard.addEmptyLine(ChatColor.DARK_BLUE);
            }
        }

        BardRegenerationCooldownTimer regenTimer = TimerManager.getInstance().getRegenerationCooldownTimer();
        BardAbsorptionCooldownTimer absorpTimer = TimerManager.getInstance().getAbsorptionCooldownTimer();
        BardStrengthICooldownTimer strengthITimer = TimerManager.getInstance().getStrengthICooldownTimer();
        BardStrengthIICooldownTimer strengthIITimer = TimerManager.getInstance().getStrengthIICooldownTimer();

        if (pvpClass instanceof Bard) {
            boolean bardCooldownTimers = false;
            if (!scoreboard.contains(Config.BARD_PLACEHOLDER, "") && (speedTimer.isActive(player, "SPEEDBUFF") || jumpTimer.isActive(player, "JUMPBUFF") || regenTimer.isActive(player, "REGENBUFF") || absorpTimer.isActive(player, "ABSORPBUFF") || strengthITimer.isActive(player, "STRENGTH1BUFF") || strengthIITimer.isActive(player, "STRENGTH2BUFF")) || healthBagCooldownTimer.isActive(player, "HEALTHBAGBUFF")) {
                scoreboard.add(Config.BARD_PLACEHOLDER, "");
            }

            if (speedTimer.isActive(player, "SPEEDBUFF")) {
                scoreboard.add(Config.COOLDOWN_BARD_SPEED_PLACEHOLDER, speedTimer.getTimeLeft(player, "SPEEDBUFF") + 's');
                if (!bardCooldownTimers) bardCooldownTimers = true;
            }
            if (jumpTimer.isActive(player, "JUMPBUFF")) {
                scoreboard.add(Config.COOLDOWN_BARD_JUMP_PLACEHOLDER, jumpTimer.getTimeLeft(player, "JUMPBUFF") + 's');
                if (!bardCooldownTimers) bardCooldownTimers = true;
            }
            if (regenTimer.isActive(player, "REGENBUFF")) {
                scoreboard.add(Config.COOLDOWN_REGENERATION_PLACEHOLDER, regenTimer.getTimeLeft(player, "REGENBUFF") + 's');
                if (!bardCooldownTimers) bardCooldownTimers = true;
            }
            if (absorpTimer.isActive(player, "ABSORPBUFF")) {
                scoreboard.add(Config.COOLDOWN_ABSORPTION_PLACEHOLDER, absorpTimer.getTimeLeft(player, "ABSORPBUFF") + 's');
                if (!bardCooldownTimers) bardCooldownTimers = true;
            }
            if (strengthITimer.isActive(player, "STRENGTH1BUFF")) {
                scoreboard.add(Config.COOLDOWN_STRENGTH_I_PLACEHOLDER, strengthITimer.getTimeLeft(player, "STRENGTH1BUFF") + 's');
                if (!bardCooldownTimers) bardCooldownTimers = true;
            }
            if (strengthIITimer.isActive(player, "STRENGTH2BUFF")) {
                scoreboard.add(Config.COOLDOWN_STRENGTH_II_PLACEHOLDER, strengthIITimer.getTimeLeft(player, "STRENGTH2BUFF") + 's');
                if (!bardCooldownTimers) bardCooldownTimers = true;
            }
            if (healthBagCooldownTimer.isActive(player, "HEALTHBAGBUFF")) {
                scoreboard.add(Config.COOLDOWN_HEALTHBAG_PLACEHOLDER, healthBagCooldownTimer.getTimeLeft(player, "HEALTHBAGBUFF") + 's');
                if (!bardCooldownTimers) bardCooldownTimers = true;
            }

            if (!scoreboard.contains(Config.ARCHER_PLACEHOLDER, "") && bardCooldownTimers && !scoreboard.containsColor(ChatColor.DARK_BLUE)) {
                scoreboard.addEmptyLine(ChatColor.DARK_BLUE);
            }
        }
    }
}
