/*
 * Runs one countdown per player as a task on a ScheduledExecutorService, keyed by UUID in a
 * concurrent map whose futures also give the time left. activate schedules the expiry task and
 * tells a Lunar client; cancel removes and stops it and clears the Lunar cooldown. The expiry task
 * removes its own entry before messaging and calling back. loadTimer runs from the constructor
 * before any subclass constructor body, so settings such as the Lunar type are not yet set for the
 * countdowns it restores.
 */
package com.telberix.uhcf.timer.type;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.cooldown.LCCooldown;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.Timer;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.event.TimerCancelEvent;
import com.telberix.uhcf.utils.StringUtils;

import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Per-player countdown on the shared timer executor. Delays are in seconds; a running countdown
 * is never restarted by activate (cancel it first). A persistable timer saves the milliseconds
 * left under its name in timers.yml and starts them again when it is built.
 */
public class PlayerTimer implements Timer {

    protected final ScheduledExecutorService executor;
    /**
     * Also the timers.yml section key and the Lunar cooldown name.
     */
    protected final String name;
    /**
     * Seconds used by the activate overloads that take no delay.
     */
    protected final int delay;
    protected final boolean persistable;
    /**
     * An entry exists only while that player's countdown is scheduled; the future's remaining
     * delay is the time left.
     */
    protected final Map<UUID, ScheduledFuture<?>> players = new ConcurrentHashMap<>();

    /**
     * Read when the countdown ends, so a change also reaches countdowns already running; null
     * sends no message.
     */
    @Setter protected String expiryMessage;
    @Setter protected StringUtils.FormatType format = StringUtils.FormatType.MILLIS_TO_SECONDS;
    /**
     * Null means no Lunar cooldown is sent or cleared.
     */
    @Setter protected CooldownType lunarCooldownType;

    public PlayerTimer(ScheduledExecutorService executor, String name, int delay) {
        this(executor, name, delay, false);
    }

    public PlayerTimer(ScheduledExecutorService executor, String name, int delay, boolean persistable) {
        this.executor = executor;
        this.name = name;
        this.delay = delay;
        this.persistable = persistable;

        loadTimer();
    }

    protected void loadTimer() {
        if (!persistable) return;

        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);
        if (section == null) return;

        // Values are the milliseconds left, whole seconds are started again.
        section.getKeys(false).forEach(key -> activate(UUID.fromString(key), (int) (section.getLong(key) / 1000)));
    }

    public void saveTimer() {
        if (!persistable) return;

        // Emptied first, so a countdown that ended since the last save is not started again.
        TimerManager.getInstance().getTimersFile().set(name, null);
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);

        // Each running player is written as UUID string to milliseconds left, e.g. 42 000 for 42
        // s, which loadTimer reads back as 42 seconds.
        players.forEach((uuid, future) -> section.set(uuid.toString(), future.getDelay(TimeUnit.MILLISECONDS)));
    }

    @Override
    public void disable() {
        // Saved first, the time left is read from the futures cancelled next.
        saveTimer();

        // Cancelled directly, not through cancel, so no TimerCancelEvent is created and no Lunar
        // cooldown is cleared.
        players.values().forEach(future -> future.cancel(true));
        players.clear();
    }

    public void activate(Player player) {
        activate(player, delay);
    }

    public void activate(Player player, int delay) {
        activate(player.getUniqueId(), delay);
    }

    public void activate(UUID uuid, int delay) {
        activate(uuid, delay, null);
    }

    public void activate(Player player, Runnable onExpire) {
        activate(player.getUniqueId(), delay, onExpire);
    }

    public void activate(Player player, int delay, Runnable onExpire) {
        activate(player.getUniqueId(), delay, onExpire);
    }

    /**
     * The expiry callback runs on the timer thread, after the player is taken out and messaged.
     */
    public void activate(UUID uuid, int delay, Runnable onExpire) {
        // Zero or negative seconds start nothing; restored values under 1000 ms arrive here as 0.
        if (delay <= 0) return;
        // A running countdown keeps its first delay and callback; the new call is ignored.
        if (players.containsKey(uuid)) return;

        players.put(uuid, executor.schedule(() -> {
            try {
                // Removed first, so isActive is already false while the message is sent and the
                // callback runs, and the callback can start the countdown again.
                players.remove(uuid);

                // The player may have gone offline; then only the callback runs.
                Player player = Bukkit.getPlayer(uuid);
                if (player != null && expiryMessage != null) player.sendMessage(expiryMessage);

                if (onExpire != null) onExpire.run();
            } catch (Throwable t) {
                // Caught here because an exception thrown by a scheduled task is only stored in
                // its future and not printed.
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS));

        // The Lunar cooldown gets the full length: 60 s is sent as 60 000 ms.
        sendLunarCooldown(uuid, delay * 1000L);
    }

    public void cancel(Player player) {
        cancel(player.getUniqueId());
    }

    public void cancel(UUID uuid) {
        // Removing first makes cancel a no-op for a player without a countdown, including a second
        // cancel.
        ScheduledFuture<?> future = players.remove(uuid);
        if (future == null) return;

        // true interrupts the expiry task if it is already running.
        future.cancel(true);
        sendLunarCooldown(uuid, 0L);

        // Only reached when a countdown was actually removed.
        new TimerCancelEvent(uuid, this);
    }

    public boolean isActive(Player player) {
        return isActive(player.getUniqueId());
    }

    public boolean isActive(UUID uuid) {
        return players.containsKey(uuid);
    }

    /**
     * Milliseconds left, 0 when not running.
     */
    protected long getCooldown(Player player) {
        ScheduledFuture<?> future = players.get(player.getUniqueId());
        return future != null ? future.getDelay(TimeUnit.MILLISECONDS) : 0;
    }

    public String getTimeLeft(Player player) {
        return StringUtils.formatTime(getCooldown(player), format);
    }

    /**
     * Shows or (with 0) clears this timer's cooldown on a Lunar client.
     */
    private void sendLunarCooldown(UUID uuid, long millis) {
        // Stops early for timers without a Lunar type or when the config turns the Lunar
        // integration off.
        if (lunarCooldownType == null || !Config.LUNAR_CLIENT_API_ENABLED) return;

        Player player = Bukkit.getPlayer(uuid);
        // Offline players and players not running Lunar Client get nothing.
        if (player == null || !LunarClientAPI.getInstance().isRunningLunarClient(player)) return;

        // Built with this timer's name in both cases, so the clear matches the cooldown sent by
        // activate.
        LCCooldown cooldown = new LCCooldown(name, millis, TimeUnit.MILLISECONDS, getLunarIcon());
        // Any positive length shows the cooldown; the 0 passed by cancel clears it.
        if (millis > 0) LunarClientAPI.getInstance().sendCooldown(player, cooldown);
        else LunarClientAPI.getInstance().clearCooldown(player, cooldown);
    }

    private Material getLunarIcon() {
        // Only reached after lunarCooldownType was checked non-null; any type not listed shows a
        // watch.
        switch (lunarCooldownType) {
            case APPLE: return Material.GOLDEN_APPLE;
            case COMBAT_TAG: return Material.DIAMOND_SWORD;
            case ENDERPEARL: return Material.ENDER_PEARL;
            case HOME: return Material.BED;
            case LOGOUT: return Material.IRON_DOOR;
            case STUCK: return Material.COMPASS;
            default: return Material.WATCH;
        }
    }
}
