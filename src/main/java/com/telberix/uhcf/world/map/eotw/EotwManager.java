/*
 * Keeps a list of player UUIDs, the death list. The list is loaded from eotw.json in the map
 * directory when the manager is built and written back as JSON by saveEotwPlayers, which disable
 * calls with logging on. The add and remove overloads accept a Player or a UUID, ignore ids that
 * are already present when adding, and ignore ids that are absent when removing.
 */
package com.telberix.uhcf.world.map.eotw;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.entity.Player;

public class EotwManager {

	@Getter private static EotwManager instance;

	/**
	 * An ArrayList that is checked with contains, so each lookup scans the whole list; the add
	 * methods keep each UUID in it at most once.
	 */
	@Getter private final List<UUID> deathPlayers;

	@Getter private final File eotwPlayersFile;

	public EotwManager() {
		instance = this;

		this.deathPlayers = new ArrayList<>();
		this.eotwPlayersFile = FileUtils.getOrCreateFile(Config.MAP_DIR, "eotw.json");

		loadEotwPlayers();
	}

	public void disable() {
		saveEotwPlayers(true);
	}

	private void loadEotwPlayers() {
		String content = FileUtils.readWholeFile(this.eotwPlayersFile);
		// If the read returns null the list stays empty, and the log line that follows then
		// reports 0.
		if (content != null) {
			List<UUID> eotwDeathPlayers = UHCF.getInstance().getGson().fromJson(content, GsonUtils.MAPINFO_OTW_TYPE);
			this.deathPlayers.addAll(eotwDeathPlayers);
		}
		UHCF.getInstance().log("- &7Loaded &b" + this.deathPlayers.size() + " &7eotw deathplayers.");
	}

	public void saveEotwPlayers(boolean log) {
		FileUtils.writeString(this.eotwPlayersFile, UHCF.getInstance().getGson().toJson(this.deathPlayers, GsonUtils.MAPINFO_OTW_TYPE));
		if (log) UHCF.getInstance().log("- &7Saved &b" + this.deathPlayers.size() + " &7eotw deathplayers.");
	}

	/**
	 * The Player overload repeats the check that the UUID overload makes, so the outcome is the
	 * same either way.
	 */
	public void addPlayerToDeathList(Player player) {
		if (!isPlayerDeath(player))
			addPlayerToDeathList(player.getUniqueId());
	}
	
	public void addPlayerToDeathList(UUID playerId) {
		if (!isPlayerDeath(playerId))
			this.deathPlayers.add(playerId);
	}

	private boolean isPlayerDeath(Player player) {
		return isPlayerDeath(player.getUniqueId());
	}

	private boolean isPlayerDeath(UUID playerId) {
		return this.deathPlayers.contains(playerId);
	}

	public void removePlayerFromDeathList(Player player) {
		if (isPlayerDeath(player))
			removePlayerFromDeathList(player.getUniqueId());
	}
	
	/**
	 * Passing a UUID selects remove(Object), which deletes that element rather than the element at
	 * an index.
	 */
	public void removePlayerFromDeathList(UUID playerId) {
		if (isPlayerDeath(playerId))
			this.deathPlayers.remove(playerId);
	}
}
