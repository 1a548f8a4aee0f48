/*
 * Registered for Faction, this adapter writes each faction through Gson's default handling of its
 * concrete class and adds a "type" tag. Reading looks the tag up in a fixed class list and hands
 * the rest to Gson for that class.
 */
package com.telberix.uhcf.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.type.EnvoyFaction;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.factions.type.SpawnFaction;
import com.telberix.uhcf.factions.type.SystemFaction;
import com.telberix.uhcf.factions.type.WarzoneFaction;
import com.telberix.uhcf.factions.type.WildernessFaction;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a faction as its own fields plus "type", the simple name of its class, which picks the
 * class again when it is read back.
 */
public class FactionTypeAdapter implements JsonSerializer<Faction>, JsonDeserializer<Faction> {

    /**
     * Only these classes can be read back; any other Faction subclass is written but fails on
     * reading with "Unknown faction type".
     */
    private static final List<Class<? extends Faction>> TYPES = Arrays.asList(PlayerFaction.class, SystemFaction.class,
            SpawnFaction.class, WarzoneFaction.class, WildernessFaction.class, EnvoyFaction.class);

    @Override
    public JsonElement serialize(Faction src, Type typeOfSrc, JsonSerializationContext context) {
        // Serialised as its own class, for which no adapter is registered, so this does not recurse.
        JsonObject object = context.serialize(src, src.getClass()).getAsJsonObject();
        // Added after the fields, so a field named "type" would be replaced in the JSON.
        object.addProperty("type", src.getClass().getSimpleName());

        return object;
    }

    @Override
    public Faction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON object; anything else fails in getAsJsonObject.
        JsonElement type = json.getAsJsonObject().get("type");
        if (type == null) throw new JsonParseException("A faction has no \"type\".");

        // Exact, case-sensitive simple-name match, e.g. "PlayerFaction".
        Class<? extends Faction> factionClass = TYPES.stream()
                .filter(candidate -> candidate.getSimpleName().equals(type.getAsString()))
                .findFirst()
                .orElseThrow(() -> new JsonParseException("Unknown faction type " + type.getAsString() + "."));

        // Read as the concrete class, as in serialize, so this adapter is not called again; Gson
        // by default skips the extra "type" property.
        return context.deserialize(json, factionClass);
    }
}
