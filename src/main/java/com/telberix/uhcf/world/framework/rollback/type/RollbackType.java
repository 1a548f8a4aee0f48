/*
 * Lists the rollback categories. Each one pairs a lookup key with a delay in seconds and a
 * blocks-per-second rate, and the category can be looked up by that key without regard to case.
 * Both numbers are copied from Config as plain ints when the enum class initialises, so later
 * changes to those Config fields do not reach the constants.
 */
package com.telberix.uhcf.world.framework.rollback.type;

import com.telberix.uhcf.data.configs.Config;

import java.util.Map;
import java.util.TreeMap;

import lombok.Getter;

@Getter
public enum RollbackType {
	
	/**
	 * Reads the same near-faction pair of Config values that WILDERNESS_NEAR_FACTION uses.
	 */
	WILDERNESS_TRAP_CLAIM_FACTION("WILDERNESS_TRAP_CLAIM_FACTION",
			Config.ROLLBACK_TYPES_NEAR_FACTION_SECONDS_BEFORE_ROLLBACK,
			Config.ROLLBACK_TYPES_NEAR_FACTION_BLOCKS_EACH_SECOND),
	
	WILDERNESS_NEAR_FACTION(
			"WILDERNESS_NEAR_FACTION",
			Config.ROLLBACK_TYPES_NEAR_FACTION_SECONDS_BEFORE_ROLLBACK,
			Config.ROLLBACK_TYPES_NEAR_FACTION_BLOCKS_EACH_SECOND),

	WILDERNESS_FAR_FACTION(
			"WILDERNESS_FAR_FACTION",
			Config.ROLLBACK_TYPES_FAR_FACTION_SECONDS_BEFORE_ROLLBACK,
			Config.ROLLBACK_TYPES_FAR_FACTION_BLOCKS_EACH_SECOND),

	WARZONE_FACTION(
			"WARZONE_FACTION",
			Config.ROLLBACK_TYPES_WARZONE_FACTION_SECONDS_BEFORE_ROLLBACK,
			Config.ROLLBACK_TYPES_WARZONE_FACTION_BLOCKS_EACH_SECOND),

	DISBANNED_FACTION(
			"DISBANNED_FACTION",
			Config.ROLLBACK_TYPES_DISBANNED_FACTION_SECONDS_BEFORE_ROLLBACK,
			Config.ROLLBACK_TYPES_DISBANNED_FACTION_BLOCKS_EACH_SECOND),

	SERVER_RESTART(
			"SERVER_RESTART",
			Config.ROLLBACK_TYPES_SERVER_RESTART_SECONDS_BEFORE_ROLLBACK,
			Config.ROLLBACK_TYPES_SERVER_RESTART_BLOCKS_EACH_SECOND);
	
	/**
	 * Keyed without regard to case, so "server_restart" and "SERVER_RESTART" both give
	 * SERVER_RESTART, and an unknown key gives null.
	 */
	private static final Map<String, RollbackType> BY_NAME;
	
	private final String name;
	private final int secondsBeforeRollback;
	private final int blocksEachSec;
	
	RollbackType(String name, int secondsBeforeRollback, int blocksEachSec) {
		this.name = name;
		this.secondsBeforeRollback = secondsBeforeRollback;
		this.blocksEachSec = blocksEachSec;
	}
	
	public static RollbackType getByName(String name) {
		return BY_NAME.get(name);
	}

	/**
	 * Converts whole minutes to seconds, for example 5 becomes 300.
	 */
	private static int translateMinutesToSeconds(int minutes) {
		return minutes * 60;
	}
	
	static {
		// The static block runs after every constant exists, so values() is complete here;
		// CASE_INSENSITIVE_ORDER throws NullPointerException if getByName is passed a null key.
		BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (RollbackType rollback : RollbackType.values())
			BY_NAME.put(rollback.name, rollback);
	}
}
