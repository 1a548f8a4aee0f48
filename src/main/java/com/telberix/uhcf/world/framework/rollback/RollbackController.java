/*
 * Coordinates chunk rollbacks and faction base save and base rollback jobs. A prepare method arms
 * a timer for a job. A start method hands the job to RollbackManager once the needed worlds are
 * loaded. The postpone, cancel and complete methods take the job back out of the timers, queues
 * and postponed lists. The cant* checks re-sync a base job's saved chunks and drop the job when
 * its faction is gone or raidable, and a save is also dropped while the same faction has a base
 * rollback. RollbackManager holds the queues, postponed sets and log viewer lists that nearly
 * every method reads, while the three timers come from TimerManager.
 */
package com.telberix.uhcf.world.framework.rollback;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.factions.type.WarzoneFaction;
import com.telberix.uhcf.factions.type.WildernessFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.custom.BaseRollbackTimer;
import com.telberix.uhcf.timer.custom.BaseSaveTimer;
import com.telberix.uhcf.timer.custom.RollbackTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.world.framework.rollback.listener.RollbackBlockBreakListener;
import com.telberix.uhcf.world.framework.rollback.listener.RollbackBlocksChangeListener;
import com.telberix.uhcf.world.framework.rollback.tasks.BaseTask;
import com.telberix.uhcf.world.framework.rollback.tasks.RollbackTask;
import com.telberix.uhcf.world.framework.rollback.type.RollbackType;
import com.telberix.uhcf.world.type.WorldType;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Singleton that is both a Bukkit listener and a manager; the static instance points at the most
 * recently constructed controller.
 */
public class RollbackController implements Listener, ManagerEnabler {
    private static RollbackController instance;

    /**
     * Holds the rollback queue, postponed entries, base save and base rollback collections, and
     * the two log viewer sets read by the methods below.
     */
    private final RollbackManager rollbackManager;
    private final ClaimManager claimManager;

    private final RollbackTimer rollbackTimer;
    private final BaseSaveTimer baseSaveTimer;
    private final BaseRollbackTimer baseRollbackTimer;

    /**
     * Repeating Bukkit tasks started in the constructor and cancelled only in disable.
     */
    private final BukkitRunnable rollbackTask;
    private final BukkitRunnable baseSaveTask;

    /**
     * The UHCF and TimerManager singletons must already exist, since both are dereferenced here.
     * The instance is assigned before the manager and tasks are created, so getInstance already
     * returns this controller while they are set up.
     */
    public RollbackController() {
        instance = this;

        this.rollbackManager = new RollbackManager();

        this.rollbackTask = new RollbackTask();
        // The period is in server ticks and the first run has no delay: 100 ticks is five seconds
        // at the normal 20 ticks per second.
        this.rollbackTask.runTaskTimer(UHCF.getInstance(), 0L, 100L);

        this.baseSaveTask = new BaseTask();
        // 5 ticks is a quarter second at 20 ticks per second, so base work is polled far more
        // often than chunk rollbacks.
        this.baseSaveTask.runTaskTimer(UHCF.getInstance(), 0L, 5L);

        this.claimManager = ClaimManager.getInstance();

        this.rollbackTimer = TimerManager.getInstance().getRollbackTimer();
        this.baseSaveTimer = TimerManager.getInstance().getBaseSaveTimer();
        this.baseRollbackTimer = TimerManager.getInstance().getBaseRollbackTimer();

        // Registers this class and the two rollback block listeners with the plugin.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new RollbackBlocksChangeListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new RollbackBlockBreakListener(), UHCF.getInstance());
    }

    @Override
    public void disable() {
        // Tasks are cancelled before the manager is disabled, so no scheduled run fires after the
        // manager has shut down.
        this.rollbackTask.cancel();
        this.baseSaveTask.cancel();

        this.rollbackManager.disable();
    }

    /**
     * Arms the base save timer with a value of 30 for a non-raidable faction's chunk set. Any
     * timer already running for it is cancelled first, so repeated calls restart the countdown
     * instead of stacking.
     */
    public void prepareBaseSave(final BaseSavedChunk baseSavedChunk) {
        // If the claim is raidable it should not be saving anything
        if (baseSavedChunk.getPlayerFaction().isRaidable()) {
            return;
        }
        // Cancel the timer if it is already running
        if (baseSaveTimer.isActive(baseSavedChunk)) {
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled old-timer <stage> &fchunk&f."
                    .replace("<stage>", Color.translate("&a&lPre-save rollback"))));
            baseSaveTimer.cancel(baseSavedChunk);
        }
        // Activate the timer
        baseSaveTimer.activate(baseSavedChunk, 30);
        sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &eActivate timer <stage> &fchunk&f."
                .replace("<stage>", Color.translate("&e&lPre-base save"))));
    }

    /**
     * Hands the job to RollbackManager only when both the game world and the base rollback world
     * are loaded. Otherwise it logs a warning and returns without re-arming any timer.
     */
    public void startBaseSave(final BaseSavedChunk baseSavedChunk) {
        if (baseSavedChunk.getPlayerFaction().isRaidable()) {
            return;
        }
        // Check if all worlds are loaded before taking any action
        final World gameWorld = Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName());
        final World baseWorld = Bukkit.getWorld(WorldType.GAME_BASE_ROLLBACK_WORLD.getMainWorldName());
        if (gameWorld == null || baseWorld == null) {
            UHCF.getInstance().getLogger().warning("Not all worlds are loaded while base saving chunk");
            return;
        }
        // Activate new base-save
        this.rollbackManager.addBaseSave(baseSavedChunk);
        sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb <stage> &fchunk&f."
                .replace("<stage>", Color.translate("&e&lStart base save"))));
    }

    /**
     * Removes the running save and its timer, then re-arms through prepareBaseSave. If the faction
     * has become raidable, the re-arm is skipped and the job simply ends.
     */
    public void postponeBaseSave(BaseSavedChunk baseSavedChunk) {
        this.rollbackManager.removeBaseSave(baseSavedChunk);
        TimerManager.getInstance().getBaseSaveTimer().cancel(baseSavedChunk);
        prepareBaseSave(baseSavedChunk);
    }

    /**
     * Clears the job from all three places it can live: the timer, the postponed list and the
     * active saves.
     */
    public void cancelBaseSave(BaseSavedChunk baseSavedChunk) {
        TimerManager.getInstance().getBaseSaveTimer().cancel(baseSavedChunk);
        this.rollbackManager.getPostponedBaseSaveChunks().remove(baseSavedChunk);
        this.rollbackManager.removeBaseSave(baseSavedChunk);
    }

    /**
     * Same shape as prepareBaseSave, but with a value of 10. The first flag is stored on the chunk
     * before arming, and postponed re-arms pass false.
     */
    public void prepareBaseRollback(BaseSavedChunk baseSavedChunk, boolean first) {
        // If the claim is raidable it should not be saving anything
        if (baseSavedChunk.getPlayerFaction().isRaidable()) {
            return;
        }
        // Cancel the timer if it is already running
        if (baseRollbackTimer.isActive(baseSavedChunk)) {
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled old-timer <stage> &fchunk&f."
                    .replace("<stage>", Color.translate("&a&lPre-base rollback"))));
            baseRollbackTimer.cancel(baseSavedChunk);
        }
        // Activate the timer
        baseSavedChunk.setFirstToRollback(first);
        baseRollbackTimer.activate(baseSavedChunk, 10);
        sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &eActivate timer <stage> &fchunk&f."
                .replace("<stage>", Color.translate("&a&lPre-base rollback"))));
    }

    /**
     * Mirrors startBaseSave, checking the same two worlds before adding to the base rollback
     * collection.
     */
    public void startBaseRollback(final BaseSavedChunk baseSavedChunk) {
        if (baseSavedChunk.getPlayerFaction().isRaidable()) {
            return;
        }
        // Check if all worlds are loaded before taking any action
        final World gameWorld = Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName());
        final World baseWorld = Bukkit.getWorld(WorldType.GAME_BASE_ROLLBACK_WORLD.getMainWorldName());
        if (gameWorld == null || baseWorld == null) {
            UHCF.getInstance().getLogger().warning("Not all worlds are loaded while base saving chunk");
            return;
        }
        // Activate new base-rollback
        this.rollbackManager.addBaseRollback(baseSavedChunk);
        sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb <stage> &fchunk&f."
                .replace("<stage>", Color.translate("&a&lStart base rollback"))));
    }

    /**
     * Only re-arms the timer with first set to false. Unlike postponeBaseSave, it does not remove
     * the job from the manager's rollback collection.
     */
    public void postponeBaseRollback(BaseSavedChunk baseSavedChunk) {
        prepareBaseRollback(baseSavedChunk, false);
    }

    /**
     * Removes the job from the rollback timer, the postponed list and the active rollbacks.
     */
    public void cancelBaseRollback(BaseSavedChunk baseSavedChunk) {
        TimerManager.getInstance().getBaseRollbackTimer().cancel(baseSavedChunk);
        this.rollbackManager.getPostponedbaseRollbackChunks().remove(baseSavedChunk);
        this.rollbackManager.removeBaseRollback(baseSavedChunk);
    }

    /**
     * Matches by faction id, not by chunk, so any base rollback for the same faction counts.
     */
    public boolean isChunkAlsoBaseRollbacking(BaseSavedChunk baseSaveChunk) {
        return this.rollbackManager.getBaseRollbackChunks().stream().anyMatch(rChunk -> rChunk.getPlayerFaction().getId().equals(baseSaveChunk.getPlayerFaction().getId()));
    }

    public boolean isChunkAlsoBaseSaving(BaseSavedChunk baseRollbackChunk) {
        return this.rollbackManager.getBaseSaveChunks().stream().anyMatch(rChunk -> rChunk.getPlayerFaction().getId().equals(baseRollbackChunk.getPlayerFaction().getId()));
    }

    /**
     * Returns true when the base rollback must stop, having already cancelled it and logged the
     * reason. Callers can treat true as fully cleaned up; a false result leaves the job untouched
     * apart from a possible chunk re-sync.
     */
    public boolean cantBaseRollback(BaseSavedChunk baseChunk) {
        if (baseChunk == null || baseChunk.getPlayerFaction() == null) {
            // With a null chunk or faction there is no name to log, so the generic disband message
            // is used.
            cancelBaseRollback(baseChunk);
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled <stage> &fchunk&f. &8(&4Disband&8)".replace("<stage>", Color.translate("&e&lPre-rollback"))));
            return true;
        }
        // Re-sync the saved chunks when they no longer match the faction's claims
        if (baseChunk.getPlayerFaction().getClaims().size() != baseChunk.getSavedChunks().size()) {
            // For example, four claims against three saved chunks triggers a rebuild before the
            // faction checks run.
            baseChunk.setupAllChunks();
        }
        // The faction is looked up again by id because the object held by the chunk stays
        // referenced even after FactionsManager no longer returns it, which is reported as a
        // disband.
        if (FactionsManager.getInstance().getPlayerFactionByUuid(baseChunk.getPlayerFaction().getId()) == null) {
            cancelBaseRollback(baseChunk);
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled <stage> &fchunk &7<playerFaction>&f. &8(&4Disband&8)"
                    .replace("<stage>", Color.translate("&e&lPre-rollback"))
                    .replace("<playerFaction>", "" + baseChunk.getPlayerFaction().getName()))
            );
            return true;
        } else if (baseChunk.getPlayerFaction().isRaidable()) {
            // Raidable factions lose their pending rollback here as well as being skipped by
            // prepareBaseRollback.
            cancelBaseRollback(baseChunk);
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled <stage> &fchunk &7<playerFaction>&f. &8(&cRaidable&8)"
                    .replace("<stage>", Color.translate("&e&lPre-rollback"))
                    .replace("<playerFaction>", "" + baseChunk.getPlayerFaction().getName()))
            );
            return true;
        }
        return false;
    }

    /**
     * Like cantBaseRollback, but it looks the faction up in the factions map. It also stops the
     * save while the same faction has an active base rollback, so a save is dropped rather than
     * run alongside a rollback of that base.
     */
    public boolean cantBaseSave(BaseSavedChunk baseChunk) {
        if (baseChunk == null || baseChunk.getPlayerFaction() == null) {
            cancelBaseSave(baseChunk);
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled <stage> &fchunk&f. &8(&4Disband&8)"
                    .replace("<stage>", Color.translate("&e&lSave rollback"))));
            return true;
        }

        // Re-sync the saved chunks when they no longer match the faction's claims
        if (baseChunk.getPlayerFaction().getClaims().size() != baseChunk.getSavedChunks().size()) {
            baseChunk.setupAllChunks();
        }

        if (FactionsManager.getInstance().getFactions().get(baseChunk.getPlayerFaction().getId()) == null) {
            cancelBaseSave(baseChunk);
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled <stage> &fchunk &7<playerFaction>&f. &8(&4Disband&8)"
                    .replace("<stage>", Color.translate("&e&lSave rollback"))
                    .replace("<playerFaction>", "" + baseChunk.getPlayerFaction().getName()))
            );
            return true;
        } else if (baseChunk.getPlayerFaction().isRaidable()) {
            cancelBaseSave(baseChunk);
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled <stage> &fchunk &7<playerFaction>&f. &8(&cRaidable&8)"
                    .replace("<stage>", Color.translate("&e&lSave rollback"))
                    .replace("<playerFaction>", "" + baseChunk.getPlayerFaction().getName()))
            );
            return true;
        }

        // Check if the chunk also has an active base-rollback
        if (this.isChunkAlsoBaseRollbacking(baseChunk)) {
            cancelBaseSave(baseChunk);
            sendBaseLogMessage(Color.translate("&8[&7BR&8] &7\u00bb &cCanceled <stage> &fchunk &7<playerFaction>&f. &8(&cRollback&8)"
                    .replace("<stage>", Color.translate("&e&lSave rollback"))
                    .replace("<playerFaction>", "" + baseChunk.getPlayerFaction().getName()))
            );
            return true;
        }
        return false;
    }

    /**
     * Clears the postponed flag and arms the rollback timer for as many seconds as the chunk's
     * rollback type specifies.
     */
    public void prepareRollback(final RollbackChunk rChunk) {
        rChunk.setPostponed(false);
        rollbackTimer.activate(rChunk, rChunk.getRollbackType().getSecondsBeforeRollback());
        sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&eActivated the timer for chunk &7x<x> z<z>"
                .replace("<x>", "" + rChunk.getWorldChunk().getX())
                .replace("<z>", "" + rChunk.getWorldChunk().getZ()))
        );
    }

    /**
     * Needs both the main game world and its backup world. The enqueue time is stamped on the
     * chunk before it joins the queue.
     */
    public void startRollback(final RollbackChunk rChunk) {
        // Check if all worlds are loaded before taking any action
        final World gameWorld = Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName());
        final World gameWorldBackup = Bukkit.getWorld(WorldType.GAME_WORLD.getBackupWorldName());
        if (gameWorld == null || gameWorldBackup == null) {
            UHCF.getInstance().getLogger().warning("Not all worlds are loaded while restoring chunk");
            return;
        }
        // Set the time added to queue
        final long startTime = System.currentTimeMillis();
        rChunk.setAddedToQueueTime(startTime);
        // Add the chunk to queue & inform the log viewers
        this.rollbackManager.addRollbackChunkToQueue(rChunk);
        sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Language.ROLLBACK_QUEUE_ADDED
                .replace("<x>", "" + rChunk.getWorldChunk().getX())
                .replace("<z>", "" + rChunk.getWorldChunk().getZ())
                .replace("<place>", "" + (1 + this.rollbackManager.getRollbackChunks().indexOf(rChunk)))
                .replace("<total>", "" + this.rollbackManager.getRollbackChunks().size()));
    }

    /**
     * Each existing state is torn down first: postponed entry, queue entry, then timer. The chunk
     * is then flagged and re-added to the postponed set with a fresh timestamp, so postponing
     * twice just refreshes the time.
     */
    public void postPoneRollback(RollbackChunk rChunk) {
        //Disarm timer
        if (this.rollbackManager.isPostPonedRollbackByRC(rChunk)) {
            this.rollbackManager.unPostponeRollback(rChunk);
        }

        if (this.rollbackManager.isQueuedRollback(rChunk)) {
            this.rollbackManager.removeRollbackChunkFromQueue(rChunk);
        }

        if (rollbackTimer.isActive(rChunk)) {
            this.rollbackTimer.cancel(rChunk);
        }
        sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&dPostponed chunk at &7x<x> z<z>".replace("<x>", "" + rChunk.getWorldChunk().getX()).replace("<z>", "" + rChunk.getWorldChunk().getZ())));
        rChunk.setPostponed(true);
        rChunk.setPostponedTime(System.currentTimeMillis());
        this.rollbackManager.postponeRollback(rChunk);
    }

    /**
     * Drops the chunk from the queue, the postponed set and the timer. The timer entry is looked
     * up by the chunk's world chunk rather than by rChunk itself.
     */
    public void cancelRollback(RollbackChunk rChunk) {
        if (this.rollbackManager.isQueuedRollback(rChunk)) {
            this.rollbackManager.removeRollbackChunkFromQueue(rChunk);
        }

        if (this.rollbackManager.isPostPonedRollbackByRC(rChunk)) {
            this.rollbackManager.unPostponeRollback(rChunk);
        }

        final Chunk chunk = rChunk.getWorldChunk();

        if (this.rollbackTimer.isActive(rChunk)) {
            this.rollbackTimer.cancel(this.rollbackTimer.getChunk(chunk));
        }
        sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&cCanceled chunk at &7x<x> z<z>".replace("<x>", "" + rChunk.getWorldChunk().getX()).replace("<z>", "" + rChunk.getWorldChunk().getZ())));
    }

    /**
     * Removes the finished chunk from the queue and the postponed set only; the timer is left
     * untouched.
     */
    public void completeRollback(RollbackChunk rChunk) {
        if (this.rollbackManager.isQueuedRollback(rChunk)) this.rollbackManager.removeRollbackChunkFromQueue(rChunk);
        if (this.rollbackManager.isPostPonedRollbackByRC(rChunk)) this.rollbackManager.unPostponeRollback(rChunk);
        sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&aCompleted rollback chunk at &7x<x> z<z>".replace("<x>", "" + rChunk.getWorldChunk().getX()).replace("<z>", "" + rChunk.getWorldChunk().getZ())));
    }

    /**
     * Saves are cancelled before rollbacks, each through its own faction-id lookups.
     */
    public void cancelAllBaseRollbacksAndSaves(UUID factionId) {
        cancelAllBaseSavingsByFactionId(factionId);
        cancelAllBaseRollbacksByFactionId(factionId);
    }

    /**
     * Removes at most one manager entry and one timer entry for the faction, as returned by the
     * faction-id lookups. The faction name in the log comes from FactionsManager.
     */
    public void cancelAllBaseSavingsByFactionId(UUID factionId) {
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFactionByUuid(factionId);
        BaseSavedChunk baseSavedChunk = rollbackManager.getBaseSaveByFactionId(factionId);
        if (baseSavedChunk != null) {
            rollbackManager.removeBaseSave(baseSavedChunk);
        }
        BaseSavedChunk timerChunk = baseSaveTimer.getByFactionId(factionId);
        if (baseSaveTimer.isActive(timerChunk)) baseSaveTimer.cancel(timerChunk);
        sendBaseLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&cCanceled all &e&lBase Savings&c for <faction>!".replace("<faction>", playerFaction.getName())));
    }

    /**
     * Same steps as cancelAllBaseSavingsByFactionId, applied to the base rollback collection and
     * timer.
     */
    public void cancelAllBaseRollbacksByFactionId(UUID factionId) {
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFactionByUuid(factionId);
        BaseSavedChunk baseSavedChunk = rollbackManager.getBaseRollbackByFactionId(factionId);
        if (baseSavedChunk != null) rollbackManager.removeBaseRollback(baseSavedChunk);
        BaseSavedChunk timerChunk = baseRollbackTimer.getByFactionId(factionId);
        if (baseRollbackTimer.isActive(timerChunk)) baseRollbackTimer.cancel(timerChunk);
        sendBaseLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&cCanceled all &a&lBase Rollbacks&c for <faction>!"
                .replace("<faction>", playerFaction.getName())));
    }

    /**
     * Checks the surrounding square in priority order, and the first rule satisfied by any chunk
     * wins. The order is wilderness beyond the trap distance, then player claims, then warzone,
     * then plain wilderness, with SERVER_RESTART when none match.
     */
    public RollbackType getCalculatedRollbackType(final Chunk chunk) {
        final Collection<Chunk> chunks = this.getChunksAroundOriginalChunk(chunk);
        final Location loc = getTopLocation(chunk);
        if (chunks.stream().anyMatch(cchunk -> {
            final Faction faction = ClaimManager.getInstance().getFactionAt(getTopLocation(cchunk));
            // The distance test uses the origin chunk's corner X, not the neighbour's, so its
            // result is the same for every neighbour. For example, with a distance of 1000, chunk
            // x 63 gives block x 1008 and qualifies once any neighbour is wilderness.
            return faction instanceof WildernessFaction && (loc.getX() >= Config.ROLLBACK_TYPES_TRAP_CLAIM_FACTION_DISTANCE_FOR_CLAIM || loc.getX() <= -Config.ROLLBACK_TYPES_TRAP_CLAIM_FACTION_DISTANCE_FOR_CLAIM);
        })) {
            return RollbackType.WILDERNESS_TRAP_CLAIM_FACTION;
        } else if (chunks.stream().anyMatch(cchunk -> ClaimManager.getInstance().getFactionAt(getTopLocation(cchunk)) instanceof PlayerFaction)) {
            return RollbackType.WILDERNESS_NEAR_FACTION;
        } else if (chunks.stream().anyMatch(cchunk -> ClaimManager.getInstance().getFactionAt(getTopLocation(cchunk)) instanceof WarzoneFaction)) {
            return RollbackType.WARZONE_FACTION;
        } else if (chunks.stream().anyMatch(cchunk -> ClaimManager.getInstance().getFactionAt(getTopLocation(cchunk)) instanceof WildernessFaction)) {
            return RollbackType.WILDERNESS_FAR_FACTION;
        } else {
            return RollbackType.SERVER_RESTART;
        }
    }

    /** The top of the chunk's corner column, in block coordinates. */
    private Location getTopLocation(final Chunk chunk) {
        // Shifting by 4 multiplies by 16: chunk x -3 maps to block x -48.
        return new Location(chunk.getWorld(), chunk.getX() << 4, 255.0, chunk.getZ() << 4);
    }

    /**
     * Builds a square of radius 16 around the origin, 33 by 33 = 1089 chunks including the origin
     * itself. It always uses the main game world, whatever world the origin is in, and getChunkAt
     * loads any chunk that is not already loaded.
     */
    public Collection<Chunk> getChunksAroundOriginalChunk(Chunk origin) {
        final World world = Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName());
        final int radius = 16;
        final int length = (radius << 1) + 1;
        // Pre-sized for the 1089 entries the loops add.
        final Set<Chunk> chunks = new HashSet<>(length * length);

        final int cX = origin.getX();
        final int cZ = origin.getZ();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                chunks.add(world.getChunkAt(cX + x, cZ + z));
            }
        }

        return chunks;
    }

    /**
     * True only inside player-faction claims; wilderness, warzone and any other owner give false.
     */
    public boolean isChunkAllowedToRollback(final Location location) {
        return this.claimManager.getFactionAt(location) instanceof PlayerFaction;
    }

    /**
     * Compares each online player's current chunk with the given one.
     */
    public boolean isPlayerInChunk(final Chunk chunk) {
        return Bukkit.getOnlinePlayers().stream().anyMatch(player -> player.getLocation().getChunk().equals(chunk));
    }

    public List<Player> getPlayersInChunk(final Chunk chunk) {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getLocation().getChunk().equals(chunk)).collect(Collectors.toList());
    }

    /**
     * Reads the owner of the claim at chunk-relative block 0, 255, 0, the top of the chunk's
     * corner column.
     */
    public boolean isWilderNessOrWarzone(final RollbackChunk rollbackChunk) {
        final Faction faction = ClaimManager.getInstance().getClaimAt(rollbackChunk.getWorldChunk().getBlock(0, 255, 0)).getOwner();
        return faction instanceof WildernessFaction || faction instanceof WarzoneFaction;
    }

    /**
     * Among entities only ender pearls count, so items or mobs do not make this true. After that,
     * online players standing in the chunk are checked.
     */
    public boolean anyEntitiesOrPlayersInChunk(final Chunk chunk) {
        for (Entity entity : chunk.getEntities()) {
            if (entity instanceof EnderPearl) {
                return true;
            }
        }
        return Bukkit.getOnlinePlayers().stream().anyMatch(player -> player.getLocation().getChunk().equals(chunk));
    }

    /**
     * Each viewer UUID is resolved to an online player through Bukkit and sent the plain message.
     * The empty check skips the work when nobody is watching.
     */
    public void sendRollbackLogMessage(String message) {
        if (this.rollbackManager.getRollbackLogViewers().isEmpty()) {
            return;
        }

        this.rollbackManager.getRollbackLogViewers().forEach(uuid -> Bukkit.getPlayer(uuid).sendMessage(message));
    }
    /**
     * Component variant, sent through the Spigot API so click and hover data on the component are
     * kept.
     */
    public void sendRollbackLogComponent(final TextComponent textComponent) {
        if (this.rollbackManager.getRollbackLogViewers().isEmpty()) {
            return;
        }

        this.rollbackManager.getRollbackLogViewers().forEach(uuid -> Bukkit.getPlayer(uuid).spigot().sendMessage(textComponent));
    }

    /**
     * Base log counterpart, using the separate base viewer set.
     */
    public void sendBaseLogMessage(String message) {
        if (this.rollbackManager.getBaseLogViewers().isEmpty()) {
            return;
        }
        this.rollbackManager.getBaseLogViewers().forEach(uuid -> Bukkit.getPlayer(uuid).sendMessage(message));
    }

    public void sendBaseLogMessage(final TextComponent textComponent) {
        if (this.rollbackManager.getBaseLogViewers().isEmpty()) {
            return;
        }
        this.rollbackManager.getBaseLogViewers().forEach(uuid -> Bukkit.getPlayer(uuid).spigot().sendMessage(textComponent));
    }

    /**
     * Returns null until the constructor has run.
     */
    public static RollbackController getInstance() {
        return instance;
    }
}
