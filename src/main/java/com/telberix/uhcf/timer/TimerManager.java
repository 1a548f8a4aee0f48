/*
 * Creates the plugin's timers and keeps one of each, running all of them on a single shared
 * scheduler thread. The constructor publishes the static instance, opens timers.yml, builds the
 * executor, and then passes that executor to each timer it creates. It also sorts some timers into
 * two lists, scoreboardStartTimer and scoreboardTimers. disable() is the shutdown path: it
 * disables timers, empties the scoreboard list, saves the file and stops the executor last.
 * deleteAllTimers() resets timer state and replaces the backing file, but it leaves the executor
 * running.
 */
package com.telberix.uhcf.timer;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.timer.abilities.AbilitiesTimer;
import com.telberix.uhcf.timer.abilities.GlobalAbilitiesTimer;
import com.telberix.uhcf.timer.bard.BardAbsorptionCooldownTimer;
import com.telberix.uhcf.timer.bard.BardHealthBagCooldownTimer;
import com.telberix.uhcf.timer.bard.BardJumpCooldownTimer;
import com.telberix.uhcf.timer.bard.BardRegenerationCooldownTimer;
import com.telberix.uhcf.timer.bard.BardSpeedCooldownTimer;
import com.telberix.uhcf.timer.bard.BardStrengthICooldownTimer;
import com.telberix.uhcf.timer.bard.BardStrengthIICooldownTimer;
import com.telberix.uhcf.timer.cooldown.CooldownTimer;
import com.telberix.uhcf.timer.cooldown.FactionCombatTimer;
import com.telberix.uhcf.timer.cooldown.FactionFreezeTimer;
import com.telberix.uhcf.timer.cooldown.FactionRallyTimer;
import com.telberix.uhcf.timer.cooldown.FactionRecreateTimer;
import com.telberix.uhcf.timer.cooldown.PvpTimer;
import com.telberix.uhcf.timer.cooldown.RankReviveTimer;
import com.telberix.uhcf.timer.cooldown.RepairAllItemsCooldownTimer;
import com.telberix.uhcf.timer.cooldown.RepairItemCooldownTimer;
import com.telberix.uhcf.timer.custom.BaseRollbackTimer;
import com.telberix.uhcf.timer.custom.BaseSaveTimer;
import com.telberix.uhcf.timer.custom.BountyTimer;
import com.telberix.uhcf.timer.custom.CustomTimer;
import com.telberix.uhcf.timer.custom.EotwDeathbanTimer;
import com.telberix.uhcf.timer.custom.FrozenTimer;
import com.telberix.uhcf.timer.custom.ReclaimTimer;
import com.telberix.uhcf.timer.custom.RollbackTimer;
import com.telberix.uhcf.timer.custom.VoteTimer;
import com.telberix.uhcf.timer.scoreboard.AppleTimer;
import com.telberix.uhcf.timer.scoreboard.ArcherTagHitTimer;
import com.telberix.uhcf.timer.scoreboard.ArcherTagTimer;
import com.telberix.uhcf.timer.scoreboard.BleedBombCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.CombatTagTimer;
import com.telberix.uhcf.timer.scoreboard.EnderPearlTimer;
import com.telberix.uhcf.timer.scoreboard.EnvoyTimer;
import com.telberix.uhcf.timer.scoreboard.EotwTimer;
import com.telberix.uhcf.timer.scoreboard.GAppleTimer;
import com.telberix.uhcf.timer.scoreboard.GrappleCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.HomeTimer;
import com.telberix.uhcf.timer.scoreboard.HostageTimer;
import com.telberix.uhcf.timer.scoreboard.KeySaleTimer;
import com.telberix.uhcf.timer.scoreboard.KothBanTimer;
import com.telberix.uhcf.timer.scoreboard.KothTimer;
import com.telberix.uhcf.timer.scoreboard.LogoutTimer;
import com.telberix.uhcf.timer.scoreboard.MagnetRodCooldownTimer;
import com.telberix.uhcf.timer.scoreboard.ProtectionEnterClaimTimer;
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
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.TasksUtil;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Each construction overwrites the static instance, so getInstance returns the most recently built
 * manager, and it returns null before the first one is built.
 */
public class TimerManager {

    /**
     * Assigned at the very start of the constructor, before any timer exists.
     */
    @Getter private static TimerManager instance;
    /**
     * Not final because deleteAllTimers swaps in a fresh ConfigFile. A reference taken earlier
     * through getTimersFile still points at the old object after that swap.
     */
    @Getter private ConfigFile timersFile;

    // Executor
    @Getter private final ScheduledThreadPoolExecutor executor;

    /**
     * Filled once in the constructor with the sale, key sale and SOTW timers. The EOTW timer is
     * built right after them but is kept out of this list.
     */
    @Getter private final List<ScoreboardTimer> scoreboardStartTimer;
    /**
     * Holds 21 timers after construction, or 22 when Config.NORMAL_GOLDEN_APPLE_ON_SCOREBOARD
     * appends appleTimer. disable() empties it, and that changes both what deleteAllTimers
     * disables and the count it logs.
     */
    @Getter private final List<ScoreboardTimer> scoreboardTimers;

    // Timers :
    @Getter private final ArcherTagHitTimer archerTagHitTimer;
    @Getter private final ArcherTagTimer archerTagTimer;
    @Getter private final CombatTagTimer combatTagTimer;
    @Getter private final EnderPearlTimer enderPearlTimer;
    @Getter private final EotwTimer eotwTimer;
    @Getter private final LogoutTimer logoutTimer;
    @Getter private final PvpProtTimer pvpProtTimer;
    @Getter private final KothBanTimer kothBanTimer;
    @Getter private final KothTimer kothTimer;
    @Getter private final SotwTimer sotwTimer;
    @Getter private final HomeTimer homeTimer;
    @Getter private final ShootGameTimer shootGameTimer;
    @Getter private final HostageTimer hostageTimer;
    @Getter private final SaleTimer saleTimer;
    @Getter private final KeySaleTimer keySaleTimer;
    @Getter private final StuckTimer stuckTimer;
    @Getter private final SpawnTeleportTimer spawnTeleportTimer;
    @Getter private final TeleportTimer teleportTimer;
    @Getter private final AppleTimer appleTimer;
    @Getter private final GAppleTimer gAppleTimer;
    @Getter private final PvpClassWarmupTimer pvpClassWarmupTimer;
    @Getter private final BardSpeedCooldownTimer speedCooldownTimer;
    @Getter private final BardJumpCooldownTimer jumpCooldownTimer;
    @Getter private final BardRegenerationCooldownTimer regenerationCooldownTimer;
    @Getter private final BardAbsorptionCooldownTimer absorptionCooldownTimer;
    @Getter private final BardStrengthICooldownTimer strengthICooldownTimer;
    @Getter private final BardStrengthIICooldownTimer strengthIICooldownTimer;
    @Getter private final BardHealthBagCooldownTimer bardHealthBagCooldownTimer;
    @Getter private final GlobalAbilitiesTimer globalAbilitiesTimer;
    @Getter private final AbilitiesTimer abilitiesTimer;
    @Getter private final ReclaimTimer reclaimTimer;
    @Getter private final VoteTimer voteTimer;
    @Getter private final FrozenTimer frozenTimer;
    @Getter private final EnvoyTimer envoyTimer;
    @Getter private final EotwDeathbanTimer eotwDeathbanTimer;
    @Getter private final RollbackTimer rollbackTimer;
    @Getter private final BaseSaveTimer baseSaveTimer;
    @Getter private final BaseRollbackTimer baseRollbackTimer;
    @Getter private final BountyTimer bountyTimer;
    @Getter private final FactionFreezeTimer factionFreezeTimer;
    @Getter private final FactionCombatTimer factionCombatTimer;
    @Getter private final FactionRallyTimer factionRallyTimer;
    @Getter private final FactionRecreateTimer factionRecreateTimer;
    @Getter private final CooldownTimer cooldownTimer;
    @Getter private final PvpTimer pvpTimer;
    @Getter private final RankReviveTimer rankReviveTimer;
    @Getter private final CustomTimer customTimer;

    // Enter into protected claims timer
    @Getter private ProtectionEnterClaimTimer protectionEnterClaimTimer;

    // Custom Item timers
    @Getter private final TearOfBloodCooldownTimer tearOfBloodTimer;
    @Getter private final GrappleCooldownTimer grappleCooldownTimer;
    @Getter private final MagnetRodCooldownTimer magnetRodCooldownTimer;
    @Getter private final SmokeBombCooldownTimer smokeBombCooldownTimer;
    @Getter private final ThelepCooldownTimer thelepCooldownTimer;
    @Getter private final BleedBombCooldownTimer bleedBombCooldownTimer;
    @Getter private final RepairItemCooldownTimer repairItemCooldownTimer;
    @Getter private final RepairAllItemsCooldownTimer repairAllItemsCooldownTimer;

    /**
     * Each timer is given the same executor, so all of their scheduled work goes through one queue
     * and one thread.
     */
    public TimerManager() {
        // Set before anything else, so getInstance returns this object from here on, even while
        // later fields are still null.
        instance = this;
        this.timersFile = new ConfigFile("timers.yml");

        // With a core size of one, tasks from all timers run one at a time on this thread, and a
        // slow task delays every task queued behind it.
        this.executor = new ScheduledThreadPoolExecutor(1, TasksUtil.newThreadFactory("Timer Thread - %d"));
        // With this policy a cancelled task leaves the work queue at once instead of waiting there
        // until its delay runs out. This keeps cancelled entries from piling up when timers are
        // cancelled and restarted.
        this.executor.setRemoveOnCancelPolicy(true);

        this.scoreboardStartTimer = new ArrayList<>();
        // The assignment inside add both sets the final field and registers the timer in the list.
        // Java allows this because each final field is still assigned exactly once in the
        // constructor.
        this.scoreboardStartTimer.add(saleTimer = new SaleTimer(executor));
        this.scoreboardStartTimer.add(keySaleTimer = new KeySaleTimer(executor));
        this.scoreboardStartTimer.add(sotwTimer = new SotwTimer(executor));
        // Kept only in its field and placed in neither list.
        this.eotwTimer = new EotwTimer(executor);

        this.scoreboardTimers = new ArrayList<>();
        // Timers appear in the list in the same order they are added below, and anything that
        // iterates the list sees that order.
        this.scoreboardTimers.add(protectionEnterClaimTimer = new ProtectionEnterClaimTimer(executor));
        this.scoreboardTimers.add(pvpProtTimer = new PvpProtTimer(executor));
        this.scoreboardTimers.add(kothBanTimer = new KothBanTimer(executor));
        this.scoreboardTimers.add(kothTimer = new KothTimer(executor));
        this.scoreboardTimers.add(combatTagTimer = new CombatTagTimer(executor));
        this.scoreboardTimers.add(enderPearlTimer = new EnderPearlTimer(executor));
        this.scoreboardTimers.add(archerTagHitTimer = new ArcherTagHitTimer(executor));
        this.scoreboardTimers.add(archerTagTimer  = new ArcherTagTimer(executor));
        this.scoreboardTimers.add(homeTimer = new HomeTimer(executor));
        this.scoreboardTimers.add(stuckTimer = new StuckTimer(executor));
        this.scoreboardTimers.add(hostageTimer = new HostageTimer(executor));
        this.scoreboardTimers.add(teleportTimer = new TeleportTimer(executor));
        this.scoreboardTimers.add(spawnTeleportTimer = new SpawnTeleportTimer(executor));
        this.scoreboardTimers.add(logoutTimer = new LogoutTimer(executor));
        this.scoreboardTimers.add(globalAbilitiesTimer = new GlobalAbilitiesTimer(executor));
        this.scoreboardTimers.add(tearOfBloodTimer = new TearOfBloodCooldownTimer(executor));
        this.scoreboardTimers.add(grappleCooldownTimer = new GrappleCooldownTimer(executor));
        this.scoreboardTimers.add(magnetRodCooldownTimer = new MagnetRodCooldownTimer(executor));
        this.scoreboardTimers.add(smokeBombCooldownTimer = new SmokeBombCooldownTimer(executor));
        this.scoreboardTimers.add(thelepCooldownTimer = new ThelepCooldownTimer(executor));
        this.scoreboardTimers.add(bleedBombCooldownTimer = new BleedBombCooldownTimer(executor));

        // These timers are held only in their fields. Of them, only appleTimer can also join
        // scoreboardTimers, through the config check below.
        this.abilitiesTimer = new AbilitiesTimer(executor);
        this.reclaimTimer = new ReclaimTimer(executor);
        this.voteTimer = new VoteTimer(executor);
        this.appleTimer = new AppleTimer(executor);
        this.gAppleTimer = new GAppleTimer(executor);
        this.shootGameTimer = new ShootGameTimer(executor);

        // This check must stay after appleTimer is constructed above, because moving it earlier
        // would append null to the list. Example: with the flag set, the list grows from 21 to 22
        // entries.
        if (Config.NORMAL_GOLDEN_APPLE_ON_SCOREBOARD) {
            this.scoreboardTimers.add(this.appleTimer);
        }

        this.frozenTimer = new FrozenTimer(executor);
        this.rollbackTimer = new RollbackTimer(executor);
        this.envoyTimer = new EnvoyTimer(executor);
        this.eotwDeathbanTimer = new EotwDeathbanTimer(executor);
        this.baseSaveTimer = new BaseSaveTimer(executor);
        this.baseRollbackTimer = new BaseRollbackTimer(executor);
        this.bountyTimer = new BountyTimer(executor);
        this.factionFreezeTimer = new FactionFreezeTimer(executor);
        this.factionCombatTimer = new FactionCombatTimer(executor);
        this.factionRallyTimer = new FactionRallyTimer(executor);
        this.factionRecreateTimer = new FactionRecreateTimer(executor);
        this.cooldownTimer = new CooldownTimer(executor);
        this.pvpTimer = new PvpTimer(executor);
        this.rankReviveTimer = new RankReviveTimer(executor);
        this.customTimer = new CustomTimer(executor);

        // These timers, like the bard cooldown timers below, live only in their fields and are
        // reached through their getters.
        this.repairItemCooldownTimer = new RepairItemCooldownTimer(executor);
        this.repairAllItemsCooldownTimer = new RepairAllItemsCooldownTimer(executor);
        this.pvpClassWarmupTimer = new PvpClassWarmupTimer(executor);

        this.speedCooldownTimer = new BardSpeedCooldownTimer(executor);
        this.jumpCooldownTimer = new BardJumpCooldownTimer(executor);
        this.regenerationCooldownTimer = new BardRegenerationCooldownTimer(executor);
        this.absorptionCooldownTimer = new BardAbsorptionCooldownTimer(executor);
        this.strengthICooldownTimer = new BardStrengthICooldownTimer(executor);
        this.strengthIICooldownTimer = new BardStrengthIICooldownTimer(executor);
        this.bardHealthBagCooldownTimer = new BardHealthBagCooldownTimer(executor);
    }

    /**
     * Meant to run once when the plugin shuts down. The timers are disabled first, then the list
     * is cleared and the file saved, and the executor is shut down only after all of that.
     */
    public void disable() {
        if (this.sotwTimer.isActive()) this.sotwTimer.disable();
        if (this.eotwTimer.isActive()) this.eotwTimer.disable();
        this.archerTagHitTimer.disable();
        this.archerTagTimer.disable();
        this.combatTagTimer.disable();
        this.enderPearlTimer.disable();
        this.homeTimer.disable();
        this.logoutTimer.disable();
        this.pvpProtTimer.disable();
        this.kothBanTimer.disable();
        this.saleTimer.disable();
        this.keySaleTimer.disable();
        this.sotwTimer.disable();
        this.eotwTimer.disable();
        this.stuckTimer.disable();
        this.hostageTimer.disable();
        this.appleTimer.disable();
        this.gAppleTimer.disable();
        this.pvpClassWarmupTimer.disable();
        this.globalAbilitiesTimer.disable();
        this.abilitiesTimer.disable();
        this.reclaimTimer.disable();
        this.voteTimer.disable();
        this.tearOfBloodTimer.disable();
        this.grappleCooldownTimer.disable();
        this.magnetRodCooldownTimer.disable();
        this.smokeBombCooldownTimer.disable();
        this.thelepCooldownTimer.disable();
        this.bleedBombCooldownTimer.disable();
        this.repairItemCooldownTimer.disable();
        this.repairAllItemsCooldownTimer.disable();
        this.frozenTimer.disable();
        this.rollbackTimer.disable();
        this.baseSaveTimer.disable();
        this.baseRollbackTimer.disable();
        this.bountyTimer.disable();
        this.envoyTimer.disable();
        this.eotwDeathbanTimer.disable();
        this.factionFreezeTimer.disable();
        this.factionCombatTimer.disable();
        this.factionRallyTimer.disable();
        this.factionRecreateTimer.disable();
        this.cooldownTimer.disable();
        this.rankReviveTimer.disable();
        this.customTimer.disable();
        this.pvpTimer.disable();
        this.protectionEnterClaimTimer.disable();
        this.speedCooldownTimer.disable();
        this.jumpCooldownTimer.disable();
        this.regenerationCooldownTimer.disable();
        this.absorptionCooldownTimer.disable();
        this.strengthICooldownTimer.disable();
        this.strengthIICooldownTimer.disable();
        this.bardHealthBagCooldownTimer.disable();
        // After this call the list stays empty. A later deleteAllTimers would then disable no
        // timers through it and would log a count of 3.
        this.scoreboardTimers.clear();
        // Runs after the disable calls above have returned, so the saved file reflects the state
        // those calls leave.
        this.timersFile.save();
        // shutdownNow interrupts a task that is running, if any, and drops queued tasks without
        // running them. The returned list of pending tasks is ignored. The executor cannot be
        // restarted, so nothing can schedule on this manager afterwards.
        this.executor.shutdownNow();
    }

    /**
     * Clears timer state while keeping the manager and its executor usable. Timers that are only
     * fields, and the scoreboardStartTimer list, are untouched except for the three disabled by
     * name.
     */
    public void deleteAllTimers(){
        // The method reference resolves because ScoreboardTimer is treated as a Timer here. It
        // disables whatever the list holds at call time.
        scoreboardTimers.forEach(Timer::disable);
        cooldownTimer.disable();
        rankReviveTimer.disable();
        customTimer.disable();
        // The boolean result of delete is ignored. If deletion fails the old file stays on disk,
        // but the field below is replaced anyway.
        timersFile.getFile().delete();
        // Creates a new ConfigFile with the same name. Code that kept the previous object from
        // getTimersFile keeps working on that old instance.
        timersFile = new ConfigFile("timers.yml");
        // Counts timers disabled, not entries removed. The 3 covers cooldownTimer, rankReviveTimer
        // and customTimer. Example: 21 + 3 = 24, or 25 with the golden apple flag, and 0 + 3 = 3
        // if disable() has already cleared the list.
        int deleted = scoreboardTimers.size() + 3;
        // Reports the count through the plugin's own logger, with the ampersand codes embedded in
        // the message text.
        UHCF.getInstance().log("- &cCleared &e" + deleted + " &ccooldown timers.");
    }
}
