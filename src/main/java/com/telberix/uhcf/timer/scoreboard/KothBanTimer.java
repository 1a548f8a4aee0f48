/*
 * Keeps a per-player KOTH ban that can be frozen and later resumed, with the remaining time held
 * in the paused map while frozen. pause(player, true) stores the remaining millis and stops the
 * base timer, and pause(player, false) restarts it from that value. isActive and getCooldown merge
 * both states, so a frozen ban still counts and still shows. Paused entries are read from and
 * written to the KothBanTimer section of the timers file, and expiry clears the KOTH wall glass.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.claim.glass.GlassManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class KothBanTimer extends PlayerTimer implements ScoreboardTimer {

	/**
	 * Maps each UUID to the remaining milliseconds of a frozen ban; pause stops the base timer
	 * when adding an entry and removes the entry only once the base timer is running again.
	 */
	private Map<UUID, Long> paused;

	public KothBanTimer(ScheduledExecutorService scheduler) {
		super(scheduler, "KothBanTimer", 900, true);
		setExpiryMessage(Color.translate("&c&lKOTH&8» &fYour &4&lKOTH BAN &fhas been &aEXPIRED."));
	}

	@Override
	protected void loadTimer() {
		paused = new HashMap<>();

		ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("KothBanTimer");
		if (section == null) return;

		section.getKeys(false).forEach(stringUUID -> {
			UUID uuid = UUID.fromString(stringUUID);
			
			paused.put(uuid, section.getLong(stringUUID));

			Player player = Bukkit.getPlayer(uuid);
			if (player == null) return;
			
			Faction faction = ClaimManager.getInstance()
					.getFactionAt(player);
			// At load, online players outside a safezone are resumed, while everyone else stays
			// frozen.
			if (!faction.isSafezone())
				pause(player, false);
		});

	}

	public void saveTimer() {
		super.saveTimer();

		ConfigurationSection section = TimerManager.getInstance().getTimersFile()
				.getSection("KothBanTimer");

		paused.forEach((uuid, time) -> section.set(uuid.toString(), time));
	}

	public void clearPvpProtections() {
		paused.clear();
		players.values().forEach(value -> value.cancel(true));
		players.clear();
	}

	public void activate(Player player) {
		if (delay <= 0) return;

		activate(player, delay);

		player.sendMessage(Color.translate("&7"));
		player.sendMessage(Color.translate("&c&lKOTH&8» &fYou are now &4&lKOTH BANNED &ffor &415 minutes!"));
		player.sendMessage(Color.translate("&c&lKOTH&8» &fThis means that you can not participate in KOTHs!"));
		player.sendMessage(Color.translate("&7"));
	}

	public void activate(Player player, int duration) {
		if (duration <= 0) return;

		activate(player, duration, () -> {
			UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.KOTH_WALL);
		});
	}

	public void pause(Player player, boolean stop) {
		if (!isActive(player)) return;

		if (stop) {
			if (isPaused(player)) return;

			paused.put(player.getUniqueId(), getCooldown(player));
			// This calls super.cancel, not this class's cancel, which would delete the paused
			// entry just stored and clear the glass.
			super.cancel(player);

		} else {
			// Reaching here means isActive was true while the base timer is idle, so the player is
			// in paused and getSecondsLeft has an entry to read.
			if (super.isActive(player))return;

			activate(player, getSecondsLeft(player));
			
			// If the seconds left round down to 0, for example from 400 ms, activate returns
			// early, the base timer stays idle, and the entry is kept in paused.
			if (super.isActive(player))
				paused.remove(player.getUniqueId());
		}
	}

	private int getSecondsLeft(Player player) {
		// Integer division drops the sub-second part, so 90,500 ms resumes as 90 s.
		return paused.get(player.getUniqueId()).intValue() / 1000;
	}

	private boolean isPaused(Player player) {
		return paused.containsKey(player.getUniqueId());
	}

	@Override
	public void cancel(Player player) {
		super.cancel(player);

		paused.remove(player.getUniqueId());
		UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.KOTH_WALL);
	}

	@Override
	public boolean isActive(Player player) {
		return super.isActive(player) || isPaused(player);
	}

	protected long getCooldown(Player player) {
		return isPaused(player) ? paused.get(player.getUniqueId()) : super.getCooldown(player);
	}

	@Override
	public String getTimeLeft(Player player) {
		long millis = getCooldown(player);
		// Below one hour (3,600,000 ms) the minute format is used, so 900,000 ms shows in minutes;
		// from one hour up it switches to hours.
		if (millis < 3_600_000L)
			return StringUtils.formatTime(millis, StringUtils.FormatType.MILLIS_TO_MINUTES);

		return StringUtils.formatTime(millis, StringUtils.FormatType.MILLIS_TO_HOURS);
	}

	@Override
	public String getPlaceholder() {
		return Config.KOTH_BAN_PLACEHOLDER;
	}

	@Override
	public String getScoreboardEntry(Player player) {
		return getTimeLeft(player);
	}
}
