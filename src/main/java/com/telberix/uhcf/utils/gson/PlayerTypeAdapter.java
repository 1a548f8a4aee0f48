/*
 * Converts a FactionPlayer to a JSON object of four strings and back. UUIDs are stored in their
 * standard text form and the role by the name of its enum constant.
 */
package com.telberix.uhcf.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.enums.Role;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * Stores a faction member as "uuid", "name", "role" (a Role constant) and "faction" (the
 * faction's id). All four must be present to read it back.
 */
public class PlayerTypeAdapter implements JsonSerializer<FactionPlayer>, JsonDeserializer<FactionPlayer> {

    @Override
    public JsonElement serialize(FactionPlayer src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("uuid", src.getUuid().toString());
        object.addProperty("name", src.getName());
        // name() ties the stored text to the Role constant's name, so renaming a constant makes
        // older files fail in valueOf when they are read.
        object.addProperty("role", src.getRole().name());
        // A player whose faction id is null throws NullPointerException here, so every serialized
        // FactionPlayer needs one.
        object.addProperty("faction", src.getFactionId().toString());

        return object;
    }

    @Override
    public FactionPlayer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();

        // A missing key gives null from get and then a NullPointerException. A malformed UUID or
        // an unknown role name throws IllegalArgumentException from fromString or valueOf.
        return new FactionPlayer(UUID.fromString(object.get("uuid").getAsString()), object.get("name").getAsString(),
                Role.valueOf(object.get("role").getAsString()), UUID.fromString(object.get("faction").getAsString()));
    }
}
