/*
 * Holds the java.lang.reflect.Type values handed to Gson when reading or writing each data file,
 * so every caller uses the same element and key types.
 */
package com.telberix.uhcf.utils;

import com.google.gson.reflect.TypeToken;
import com.telberix.uhcf.economy.bounties.object.Bounty;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.games.loot.LootData;
import com.telberix.uhcf.handlers.boosting.BoostingType;
import com.telberix.uhcf.handlers.boosting.config.BoostingValue;
import com.telberix.uhcf.handlers.chunkhopper.ChunkHopObject;
import com.telberix.uhcf.handlers.mob.MobDropRateTypes;
import com.telberix.uhcf.handlers.mob.object.MobDropRate;
import com.telberix.uhcf.handlers.portableportal.PortalRecord;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.world.framework.rollback.RollbackRecord;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The Gson types of the plugin's JSON files and adapters.
 */
public final class GsonUtils {

    /**
     * A root that is one object needs only its class.
     */
    public static final Type PLAYER_TYPE = FactionPlayer.class;
    public static final Type FACTION_TYPE = Faction.class;
    public static final Type LOOT_TYPE = LootData.class;

    /**
     * A class literal cannot carry type arguments, so generic roots such as List<Bounty> are
     * captured by an anonymous TypeToken subclass; without it Gson would read the elements as
     * plain maps.
     */
    public static final Type BOUNTY_TYPE = new TypeToken<List<Bounty>>() {}.getType();
    public static final Type ENVOY_TYPE = new TypeToken<List<EnvoyData>>() {}.getType();
    /**
     * Maps keyed by an enum, with the keys written as JSON property names; declared as HashMap, so
     * that is the class Gson fills when reading.
     */
    public static final Type BOOSTCONFIG_TYPE = new TypeToken<HashMap<BoostingType, BoostingValue>>() {}.getType();
    public static final Type CHUNK_HOPPER_TYPE = new TypeToken<List<ChunkHopObject>>() {}.getType();
    public static final Type MOBDROPRATE_TYPE = new TypeToken<HashMap<MobDropRateTypes, MobDropRate>>() {}.getType();
    public static final Type PORTAL_TYPE = new TypeToken<List<PortalRecord>>() {}.getType();
    public static final Type DISCORD_USER_TYPE = new TypeToken<List<DiscordUser>>() {}.getType();
    public static final Type ROLLBACK_TYPE = new TypeToken<List<RollbackRecord>>() {}.getType();
    /**
     * A plain list of player UUIDs, which Gson stores as strings.
     */
    public static final Type MAPINFO_OTW_TYPE = new TypeToken<List<UUID>>() {}.getType();

    private GsonUtils() {
    }
}
