package com.telberix.uhcf.timer.cooldown;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Tracks named PvP teleport cooldowns per player and cooldown name, next to the base player timer.
 * The paused map holds each paused player's remaining time in milliseconds.
 */
public class PvpTimer extends PlayerTimer {

    // This is the table that manages the times for IDs and Cooldowns.
    private final Table<UUID, String, ScheduledFuture<?>> pvpTimerTeleport = HashBasedTable.create();

    // Map to manage paused timers for players.
    private Map<UUID, Long> paused;

    public PvpTimer(ScheduledExecutorService executor) {
        // The name PvPTimerTeleporter is also the config section that loadTimer and saveTimer read
        // and write, so the two must stay equal.
        super(executor, "PvPTimerTeleporter", 0);
        // Set the format for time.
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    protected void loadTimer() {
        // Check if timers should be persistent; if not, return.
        if (!persistable) return;

        // The paused map is created only here, so it stays null when the timer is not persistable.
        paused = new HashMap<>();

        // Retrieve timer configuration from the TimerManager.
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("PvPTimerTeleporter");
        if (section == null) return; // Return if section not found

        // Each key is a player UUID string and each value is the remaining milliseconds written by
        // saveTimer. Every entry is loaded into paused, including entries for offline players.
        section.getKeys(false).forEach(key -> {
            UUID uuid = UUID.fromString(key); // Parse UUID from key.
            paused.put(uuid, section.getLong(key));

            // Get the player associated with the UUID.
            Player player = Bukkit.getPlayer(uuid);
            // An offline player keeps only the stored paused time until they are handled again.
            if (player == null) return; // Return if player not found.

            // Get the claim manager and check if the player's location is safezone.
            Faction faction = ClaimManager.getInstance().getFactionAt(player);
            // Outside a safezone the stored time is resumed at once. Inside a safezone it stays
            // paused.
            if (faction.isSafezone()) return;
            pause(player, false);

            // The cast applies before the division, so the stored milliseconds become whole
            // seconds, for example 90000 becomes 90.
            activate(UUID.fromString(key), (int) section.getLong(key) / 1000);
        });
    }

    @Override
    public void saveTimer() {
        if (!persistable) return;

        // Paused entries are written after the base timer's own save, as milliseconds, which
        // loadTimer divides by 1000.
        super.saveTimer();

        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("PvPTimerTeleporter");

        paused.forEach((uuid, time) -> section.set(uuid.toString(), time));
    }

    @Override
    public synchronized void disable() {
        // Passing true interrupts a task that is already running. The paused map and the base
        // timer are not touched here.
        pvpTimerTeleport.values().forEach(future -> future.cancel(true)); // Cancel each scheduled task.
        pvpTimerTeleport.clear(); // Clear the table.
    }

    public void activate(Player player, String cooldown, int delay, String message) {
        activate(player.getUniqueId(), cooldown, delay, message); // Activate cooldown for the player.
    }

    private synchronized void activate(UUID uuid, String cooldown, int delay, String message) {
        // A delay of zero or less schedules nothing. A cooldown with the same name that is already
        // active is not restarted or extended.
        if (delay <= 0 || isActive(uuid, cooldown)) return; // Check if delay is valid and cooldown is not active.

        pvpTimerTeleport.put(uuid, cooldown, scheduleExpiry(uuid, cooldown, delay, message)); // Schedule cooldown expiry.
    }

    public void pause(Player player, boolean pause) {
        if (pause && !isActive(player)) return; // Check if player's cooldown is active.

        if (pause) {
            if (isPaused(player)) return; // Check if the timer is already paused.

            // The stored value is treated as milliseconds by getSecondsLeft.
            paused.put(player.getUniqueId(), getCooldown(player)); // Pause the timer for the player.

            // The remaining time is saved before the base timer is cancelled, so cancelling loses
            // nothing.
            super.cancel(player); //Cancel timer from super cuz active is controlled in here.
            return;
        }

        if (super.isActive(player) || !isPaused(player)) return; // Check if timer is already active or not paused.

        // Resuming rounds down to whole seconds, for example 12750 ms resumes as 12 s.
        activate(player, getSecondsLeft(player));

        // The paused entry is dropped only once the base timer is running again. Otherwise the
        // stored time is kept.
        if (super.isActive(player))
            paused.remove(player.getUniqueId()); // Remove paused status if the timer is successfully resumed.
    }

    private int getSecondsLeft(Player player) {
        // The player must have a paused entry, or unboxing the missing value throws.
        return paused.get(player.getUniqueId()).intValue() / 1000;
    }

    private boolean isPaused(Player player) {
        return paused.containsKey(player.getUniqueId());
    }

    public void cancel(Player player, String cooldown) {
        cancel(player.getUniqueId(), cooldown); // Cancel cooldown for the player.
    }

    private synchronized void cancel(UUID uuid, String cooldown) {
        if (!isActive(uuid, cooldown)) return; // Check if cooldown is active.

        // The isActive check above guarantees that remove returns a future.
        pvpTimerTeleport.remove(uuid, cooldown).cancel(true); // Remove and cancel the cooldown.
    }

    public boolean isActive(Player player, String cooldown) {
        return isActive(player.getUniqueId(), cooldown); // Check if cooldown is active for the player.
    }

    private synchronized boolean isActive(UUID uuid, String cooldown) {
        return pvpTimerTeleport.contains(uuid, cooldown); // Check if cooldown is active.
    }

    public long getCooldown(Player player, String cooldown) {
        return getCooldown(player.getUniqueId(), cooldown); // Get remaining cooldown time for the player.
    }

    private synchronized long getCooldown(UUID uuid, String cooldown) {
        // The cooldown must be active, or get returns null and this throws.
        return pvpTimerTeleport.get(uuid, cooldown).getDelay(TimeUnit.MILLISECONDS); // Get remaining cooldown time.
    }

    public String getTimeLeft(Player player, String cooldown) {
        // Millisecond to a convertible date formats.
        long time = getCooldown(player, cooldown);

        // For example, 4,925,000 ms gives h=1, m=22, s=5 and prints "1h,22m,5s". The day count
        // wraps every 30 days.
        int s = (int) (time / 1000) % 60;
        int m = (int) ((time / (60 * 1000)) % 60);
        int h = (int) ((time / (60 * 60 * 1000)) % 24);
        int d = (int) ((time / (24 * 60 * 60 * 1000)) % 30);

        // Determine the proper format.
        if (time < (60 * 60 * 1000)) {
            // Format:
            // 22m,5s
            return m + "m," + s + "s";
        } else if (time < (24 * 60 * 60 * 1000)) {
            // Format:
            // 3h,22m,5s
            return h + "h," + m + "m," + s + "s";
        } else {
            // Format:
            // 6d,4h,22m,5s
            return d + "d," + h + "h," + m + "m," + s + "s";
        }
    }

    private ScheduledFuture<?> scheduleExpiry(UUID uuid, String cooldown, int delay, String message) {
        return executor.schedule(() -> {
            try {
                // The entry is removed first, so isActive is already false even if messaging or
                // teleporting fails.
                synchronized (PvpTimer.this) { pvpTimerTeleport.remove(uuid, cooldown); } // Remove cooldown entry.

                // Send expiry message to the player.
                if (message == null) return;

                TasksUtil.sync(() -> {
                    Player player = Bukkit.getPlayer(uuid);

                    if (player != null) player.sendMessage(message);

                    // Teleport the player.
                    Location spawn = UHCF.getInstance().getSpawnPointsHandler().getWorldSpawnPoint();

                    if (player != null) player.teleport(spawn);
                });
            } catch (Throwable t) {
                // A scheduled task's exception is otherwise kept in its future and never shown.
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS);
    }
}
