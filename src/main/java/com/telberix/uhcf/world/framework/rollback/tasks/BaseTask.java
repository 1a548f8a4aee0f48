/*
 * Runs as a Bukkit task that drives two kinds of chunk copy jobs kept by RollbackManager: base
 * rollbacks copy blocks from the GAME_BASE_ROLLBACK_WORLD copy back into GAME_WORLD, and base
 * saves copy GAME_WORLD blocks into that copy. Each run first removes bases queued as finished by
 * the previous run, then teleports players who stayed too long in a chunk being rolled back. It
 * then advances each active rollback by one chunk and each active save by all of its unfinished
 * chunks. Progress lives in each RollbackChunk's stored block Y and completion flags, so work
 * resumes across runs, and non-staff players inside a chunk pause its rollback and are warned
 * through a shared 5-second gate.
 */
package com.telberix.uhcf.world.framework.rollback.tasks;

import com.telberix.uhcf.staff.staffmode.StaffModeController;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.CombatTagTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.world.framework.rollback.BaseSavedChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackController;
import com.telberix.uhcf.world.framework.rollback.RollbackManager;
import com.telberix.uhcf.world.framework.rollback.object.AfkRollback;
import com.telberix.uhcf.world.type.WorldType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class BaseTask extends BukkitRunnable {

    private final RollbackController rollbackController = RollbackController.getInstance();
    private final RollbackManager rollbackManager = RollbackManager.getInstance();
    /**
     * Bases finished during a run are queued here and removed from RollbackManager at the start of
     * the next run, so the manager's collections are not changed while run() iterates them.
     */
    private final List<BaseSavedChunk> removalBaseRollbacks = new ArrayList<>();
    private final List<BaseSavedChunk> removalBaseSaves = new ArrayList<>();
    /**
     * A single timestamp shared by all players and chunks, where 0 means unset; warnings go out
     * only once at least 5 whole seconds have passed since it was last set.
     */
    private long antiSpamDelay;
    /**
     * Players queued for teleport; an entry is added only when absent, so repeated warnings do not
     * restart a player's 30-second countdown.
     */
    private final Map<Player, AfkRollback> playersAfkInChunk = new HashMap<>();
    /**
     * Entries whose teleport fired in this run; they are removed from playersAfkInChunk after the
     * map's forEach, because removing inside HashMap.forEach throws
     * ConcurrentModificationException.
     */
    private final List<AfkRollback> afkRollbacks = new ArrayList<>();

    @Override
    public void run() {
        if (!this.removalBaseRollbacks.isEmpty()) {
            this.removalBaseRollbacks.forEach(this.rollbackManager::removeBaseRollback);
            this.removalBaseRollbacks.clear();
        }
        if (!this.removalBaseSaves.isEmpty()) {
            this.removalBaseSaves.forEach(this.rollbackManager::removeBaseSave);
            this.removalBaseSaves.clear();
        }
        if (!this.playersAfkInChunk.isEmpty()) {
            this.playersAfkInChunk.forEach((player, afkRollback) -> {
                if (player == null) {
                    return;
                }
                // Whole seconds since the countdown started, truncated: 30.9 s gives 30 and does
                // not fire, while 31 s gives 31 and does.
                int difference = (int) ((System.currentTimeMillis() - afkRollback.getPlayerOnLocationTime()) / 1000);
                if (difference > 30) {
                    this.afkRollbacks.add(afkRollback);
                    player.teleport(player.getWorld().getSpawnLocation());
                    player.sendMessage(Color.translate("&eRollback &8» &cYou have been teleported to spawn cause rollback."));
                }
            });
        }
        if (!this.afkRollbacks.isEmpty()) {
            this.afkRollbacks.forEach(afk -> this.playersAfkInChunk.remove(afk.getPlayer()));
            this.afkRollbacks.clear();
        }
        if (!this.rollbackManager.getBaseRollbackChunks().isEmpty()) {
            this.rollbackManager.getBaseRollbackChunks().forEach(baseRollbackChunk -> {
                if (this.rollbackController.cantBaseRollback(baseRollbackChunk)) {
                    return;
                }
                if (!baseRollbackChunk.isHasBeenStarted()) {
                    this.rollbackController.sendBaseLogMessage(Color.translate("&8[&7BR&8] &7» <stage> &fstarted for &a<faction>&f.".replace("<stage>", Color.translate("&a&lBase rollback"))
                            .replace("<faction>", "" + baseRollbackChunk.getPlayerFaction().getName())));
                    baseRollbackChunk.setHasBeenStarted(true);
                }
                // Only the first unfinished chunk with no non-staff player is rolled back per run,
                // so a base advances one chunk at a time; isPlayersInChunk also warns the players
                // of each chunk it rejects.
                final List<RollbackChunk> rcChunks = baseRollbackChunk.getSavedChunks().stream()
                        .filter(rollbackChunk -> !rollbackChunk.isCompleteRollback())
                        .filter(rollbackChunk -> !isPlayersInChunk(rollbackChunk))
                        .collect(Collectors.toList());
                if (!rcChunks.isEmpty()) {
                    RollbackChunk rcChunk = rcChunks.get(0);
                    if (rcChunk != null && !rcChunk.isCompleteRollback()) {
                        rollbackBaseChunk(rcChunk);
                    }
                }
                // A base is queued for removal only once all its chunks are complete, so chunks
                // skipped because of players keep it active.
                if (!baseRollbackChunk.getSavedChunks().stream().allMatch(RollbackChunk::isCompleteRollback)) {
                    return;
                }
                this.removalBaseRollbacks.add(baseRollbackChunk);
            });
        }
        if (!this.rollbackManager.getBaseSaveChunks().isEmpty()) {
            this.rollbackManager.getBaseSaveChunks().forEach(baseSavedChunk -> {
                // A base that is also being rolled back, whose faction is raidable, or whose chunk
                // overlaps a rollback is left for a later run without saving.
                if (this.rollbackManager.getBaseRollbackChunks().contains(baseSavedChunk)) {
                    return;
                }
                if (baseSavedChunk.getPlayerFaction().isRaidable() || this.rollbackController.isChunkAlsoBaseRollbacking(baseSavedChunk)) {
                    return;
                }
                if (!baseSavedChunk.isHasBeenStarted()) {
                    this.rollbackController.sendBaseLogMessage(Color.translate("&8[&7BR&8] &7» <stage> &fstarted for &e<faction>&f.".replace("<stage>", Color.translate("&e&lSave rollback"))
                            .replace("<faction>", "" + baseSavedChunk.getPlayerFaction().getName())));
                    baseSavedChunk.setHasBeenStarted(true);
                }
                // Unlike rollbacks, saves process every unfinished chunk of the base in the same
                // run.
                for (RollbackChunk rChunk : baseSavedChunk.getSavedChunks()) {
                    if (rChunk.isCompletedSave()) {
                        continue;
                    }
                    saveBaseChunk(rChunk);
                }
                if (!baseSavedChunk.getSavedChunks().stream().allMatch(RollbackChunk::isCompletedSave)) {
                    return;
                }
                this.removalBaseSaves.add(baseSavedChunk);
            });
        }
    }

    /**
     * Restores one chunk by copying block types and data from the GAME_BASE_ROLLBACK_WORLD chunk
     * into the GAME_WORLD chunk, one block per iteration, moving along x, then z, then down one
     * layer. Only the layer is persisted through setBlockY, so a call that stops mid-layer
     * restarts that layer from x=0, z=0 next time, and blocks that already match are left
     * unchanged. Starting at y=255, the 256 layers down to 0 take 65,536 iterations, below the
     * 80,000 cap.
     */
    private void rollbackBaseChunk(final RollbackChunk rChunk) {
        final BaseSavedChunk baseSavedChunk = this.rollbackManager.getBaseRollbackByChunk(rChunk.getWorldChunk());
        if (this.rollbackController.cantBaseRollback(baseSavedChunk)) {
            return;
        }
        // Works through a bounded number of blocks per run, resuming from the stored layer
        int x = 0, y = rChunk.getBlockY(), z = 0;
        for (int i = 0; i < 80000; i++) {
            if (this.rollbackController.cantBaseRollback(baseSavedChunk)) {
                break;
            }
            // A non-staff player entering the chunk stops the copy at once, leaving the stored
            // layer for a later run.
            if (isPlayersInChunk(rChunk)) {
                sendMessageToPlayersInChunk(rChunk);
                return;
            }
            final Chunk gameChunk = rChunk.getChunkFromWorld(WorldType.GAME_WORLD);
            if (!gameChunk.isLoaded()) {
                gameChunk.load();
            }
            final Chunk gameBaseChunk = rChunk.getChunkFromWorld(WorldType.GAME_BASE_ROLLBACK_WORLD);
            if (!gameBaseChunk.isLoaded()) {
                gameBaseChunk.load();
            }
            final Block gameBlock = gameChunk.getBlock(x, y, z);
            final Block gameBaseBlock = gameBaseChunk.getBlock(x, y, z);
            // Ender portal frames in the saved copy are never written back, neither as type nor as
            // data.
            if (gameBlock.getType() != gameBaseBlock.getType() && gameBaseBlock.getType() != Material.ENDER_PORTAL_FRAME) {
                gameBlock.setType(gameBaseBlock.getType());
                updateBlocksForPlayersAround(gameBlock);
            }
            // Type and data are checked separately, so a block of the right type with different
            // data still gets its data copied.
            if (gameBlock.getData() != gameBaseBlock.getData() && gameBaseBlock.getType() != Material.ENDER_PORTAL_FRAME) {
                gameBlock.setData(gameBaseBlock.getData());
                updateBlocksForPlayersAround(gameBlock);
            }
            if (x < 15) {
                ++x;
            } else {
                x = 0;
                if (z < 15) {
                    ++z;
                } else {
                    z = 0;
                    // With layer 0 finished the chunk is done; entities in the getWorldChunk()
                    // chunk other than players and ender pearls are removed before it is marked
                    // complete.
                    if (y <= 0) {
                        for (final Entity entity : rChunk.getWorldChunk().getEntities()) {
                            if (!(entity instanceof Player) && !(entity instanceof EnderPearl)) {
                                entity.remove();
                            }
                        }
                        rChunk.setCompleteRollback(true);
                        this.rollbackController.sendBaseLogMessage(Color.translate("&8[&7BR&8] &7» <stage> &fchunk &7x<x> z<z>&f. &8(&aDone&8) &8[&c<faction>&8]".replace("<stage>", Color.translate("&a&lBase rollback"))
                                .replace("<x>", "" + rChunk.getWorldChunk().getX())
                                .replace("<z>", "" + rChunk.getWorldChunk().getZ())
                                .replace("<faction>", "" + baseSavedChunk.getPlayerFaction().getName())));
                        return;
                    }
                    // Persists the next layer before continuing, so an interrupted call resumes
                    // here.
                    rChunk.setBlockY(--y);
                }
            }
        }
    }

    /**
     * Mirrors rollbackBaseChunk in the opposite direction, copying GAME_WORLD blocks into the
     * GAME_BASE_ROLLBACK_WORLD chunk and skipping positions where the live block is an ender
     * portal frame. It does not pause for players and removes no entities on completion.
     */
    private void saveBaseChunk(final RollbackChunk rChunk) {
        final BaseSavedChunk baseSavedChunk = this.rollbackManager.getBaseSaveByChunk(rChunk.getWorldChunk());
        if (this.rollbackController.cantBaseSave(baseSavedChunk)) {
            return;
        }
        int x = 0, y = rChunk.getBlockY(), z = 0;
        for (int i = 0; i < 80000; i++) {
            if (this.rollbackController.cantBaseSave(baseSavedChunk)) {
                break;
            }
            final Chunk gameChunk = rChunk.getChunkFromWorld(WorldType.GAME_WORLD);
            if (!gameChunk.isLoaded()) {
                gameChunk.load();
            }
            final Chunk gameBaseChunk = rChunk.getChunkFromWorld(WorldType.GAME_BASE_ROLLBACK_WORLD);
            if (!gameBaseChunk.isLoaded()) {
                gameBaseChunk.load();
            }
            final Block gameBlock = gameChunk.getBlock(x, y, z);
            final Block gameBaseBlock = gameBaseChunk.getBlock(x, y, z);
            if (gameBaseBlock.getType() != gameBlock.getType() && gameBlock.getType() != Material.ENDER_PORTAL_FRAME) {
                gameBaseBlock.setType(gameBlock.getType());
                updateBlocksForPlayersAround(gameBaseBlock);
            }
            if (gameBaseBlock.getData() != gameBlock.getData() && gameBlock.getType() != Material.ENDER_PORTAL_FRAME) {
                gameBaseBlock.setData(gameBlock.getData());
                updateBlocksForPlayersAround(gameBaseBlock);
            }
            if (x < 15) {
                ++x;
            } else {
                x = 0;
                if (z < 15) {
                    ++z;
                } else {
                    z = 0;
                    if (y <= 0) {
                        rChunk.setCompletedSave(true);
                        this.rollbackController.sendBaseLogMessage(Color.translate("&8[&7BR&8] &7» <stage> &fchunk &7x<x> z<z>&f. &8(&aDone&8) &8[&c<faction>&8]".replace("<stage>", Color.translate("&e&lSave rollback"))
                                .replace("<x>", "" + rChunk.getWorldChunk().getX())
                                .replace("<z>", "" + rChunk.getWorldChunk().getZ())
                                .replace("<faction>", "" + baseSavedChunk.getPlayerFaction().getName())));
                        return;
                    }
                    --y;
                }
            }
            // Stored on every iteration after the step above, so it holds the layer that the next
            // block belongs to.
            rChunk.setBlockY(y);
        }
    }

    /**
     * Returns true on the first non-staff player found, and anyMatch stops there after passing the
     * chunk to sendMessageToPlayersInChunk; players in staff mode never count.
     */
    private boolean isPlayersInChunk(RollbackChunk rChunk) {
        return Arrays.stream(rChunk.getWorldChunk().getEntities()).anyMatch(entity -> {
            if (!(entity instanceof Player)) {
                return false;
            }
            Player player = (Player) entity;
            StaffModeController staffModeController = StaffModeController.getInstance();
            if (staffModeController.isInStaffMode(player)) {
                return false;
            }
            sendMessageToPlayersInChunk(rChunk);
            return true;
        });
    }

    /**
     * Warns the players in the chunk and starts or cancels their teleport countdown.
     */
    private void sendMessageToPlayersInChunk(RollbackChunk rChunk) {
        final List<Entity> players = Arrays.stream(rChunk.getWorldChunk().getEntities())
                .filter(candidate -> candidate instanceof Player)
                .collect(Collectors.toList());
        if (!players.isEmpty()) {
            for (Entity entity : players) {
                if (!(entity instanceof Player)) {
                    continue;
                }
                Player player = (Player) entity;
                // The first call only starts the clock, so nothing is sent until 5 seconds later.
                if (this.antiSpamDelay == 0L) {
                    this.antiSpamDelay = System.currentTimeMillis();
                }
                int differenceSec = (int) ((System.currentTimeMillis() - this.antiSpamDelay) / 1000);
                if (differenceSec >= 5) {
                    this.antiSpamDelay = System.currentTimeMillis();
                    CombatTagTimer combatTagTimer = TimerManager.getInstance().getCombatTagTimer();
                    // A player without a combat tag is queued once for teleport, while a
                    // combat-tagged player who is already queued has the teleport cancelled
                    // instead.
                    if (!combatTagTimer.isActive(player)) {
                        if (!this.playersAfkInChunk.containsKey(player)) {
                            String message = Color.translate("&e&lRollback &8» &cTeleporting to spawn in &e30s&c. Leave the area..");
                            player.sendMessage(message);
                            this.playersAfkInChunk.put(player, new AfkRollback(player, player.getLocation(), System.currentTimeMillis(), false));
                        }
                    } else if (this.playersAfkInChunk.containsKey(player)) {
                        String message = Color.translate("&e&lRollback &8» &aCanceled teleport to spawn.");
                        player.sendMessage(message);
                        this.playersAfkInChunk.remove(player);
                    }
                    // Staff still get the queue handling above but not the leave-area message.
                    StaffModeController staffModeController = StaffModeController.getInstance();
                    if (staffModeController.isInStaffMode(player)) {
                        continue;
                    }
                    String message = Color.translate("&e&lRollback &8» &cCanceled! Please leave this area.");
                    player.sendMessage(message);
                }
            }
        }
    }

    /**
     * Pushes a block's current type and data to the players in the block's own 16x16 chunk; >> 4
     * maps a block coordinate to its chunk, so x=37 gives 2 and x=-1 gives -1. The values are read
     * when the async chunk callback runs inside TasksUtil.sync, not when this method is called.
     */
    private void updateBlocksForPlayersAround(Block block) {
        block.getLocation().getWorld().getChunkAtAsync(block.getX() >> 4, block.getZ() >> 4, (chunk) -> TasksUtil.sync(() -> {
            for (Entity entity : chunk.getEntities()) {
                if (!(entity instanceof Player)) {
                    continue;
                }
                Player player = (Player) entity;
                player.sendBlockChange(block.getLocation(), block.getType(), block.getData());
            }
        }));
    }
}
