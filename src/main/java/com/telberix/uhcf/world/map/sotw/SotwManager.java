/*
 * Keeps the UUIDs that are excluded from SOTW protection and stores them in sotw.json in the map
 * directory. The constructor sets the static instance, makes the list, opens or creates the file
 * and loads it. isUnderSotwProtection joins the list with the SOTW timer state, and
 * saveSotwPlayers writes the whole list back.
 */
package com.telberix.uhcf.world.map.sotw;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;

import org.bukkit.entity.Player;

/**
 * While the SOTW timer runs every player is protected, except those who gave up their
 * protection. Those UUIDs are kept in sotw.json under the map directory.
 */
public class SotwManager {

	/**
	 * Replaced by every new SotwManager, so the most recently built one is the one returned.
	 */
	@Getter private static SotwManager instance;

	/**
	 * Read by the scoreboard thread, hence copy-on-write.
	 */
	@Getter private final List<UUID> enabledPlayers;

	private final File sotwPlayersFile;

	public SotwManager() {
		instance = this;

		// The list must exist before loadSotwPlayers runs, since loading adds into it.
		this.enabledPlayers = new CopyOnWriteArrayList<>();
		this.sotwPlayersFile = FileUtils.getOrCreateFile(Config.MAP_DIR, "sotw.json");

		loadSotwPlayers();
	}

	private void loadSotwPlayers() {
		String content = FileUtils.readWholeFile(this.sotwPlayersFile);
		// A missing or empty file leaves the list empty and still logs a count of 0.
		if (content != null && !content.isEmpty()) {
			// Parsed with the same type token used in saveSotwPlayers, so the two stay compatible.
			List<UUID> players = UHCF.getInstance().getGson().fromJson(content, GsonUtils.MAPINFO_OTW_TYPE);
			this.enabledPlayers.addAll(players);
		}
		UHCF.getInstance().log("- &7Loaded &b" + this.enabledPlayers.size() + " &7sotw players.");
	}

	public void saveSotwPlayers(boolean log) {
		// Writes the full list as JSON each time, replacing the previous file content.
		FileUtils.writeString(this.sotwPlayersFile, UHCF.getInstance().getGson().toJson(this.enabledPlayers, GsonUtils.MAPINFO_OTW_TYPE));
		if (log) UHCF.getInstance().log("- &7Saved &b" + this.enabledPlayers.size() + " &7sotw players.");
	}

	public boolean isUnderSotwProtection(Player player) {
		// The player is protected only while the timer runs and their UUID is not listed; a listed
		// player is unprotected even during SOTW.
		return TimerManager.getInstance().getSotwTimer().isActive() && !this.enabledPlayers.contains(player.getUniqueId());
	}
}
