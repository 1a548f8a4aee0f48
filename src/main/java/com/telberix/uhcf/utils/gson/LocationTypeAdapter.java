/*
 * Writes a Location as a flat JSON object and rebuilds it on read, looking the world up again by
 * its name. The stored form therefore holds no live World reference, only text and numbers.
 */
package com.telberix.uhcf.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Stores a Location by its world name, coordinates, yaw and pitch.
 */
public class LocationTypeAdapter implements JsonSerializer<Location>, JsonDeserializer<Location> {

    @Override
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        // A Location without a world stores a JSON null here, and deserialize turns that null, or
        // a missing key, back into a null world.
        object.addProperty("world", src.getWorld() == null ? null : src.getWorld().getName());
        object.addProperty("x", src.getX());
        object.addProperty("y", src.getY());
        object.addProperty("z", src.getZ());
        object.addProperty("yaw", src.getYaw());
        object.addProperty("pitch", src.getPitch());
        return object;
    }

    @Override
    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        JsonElement world = object.get("world");
        // Bukkit.getWorld also gives null when the named world is not loaded at read time, so the
        // Location comes back without a world instead of failing. All five number keys are
        // required: a missing one makes get return null, and the getAs call then throws
        // NullPointerException.
        return new Location(world == null || world.isJsonNull() ? null : Bukkit.getWorld(world.getAsString()),
                object.get("x").getAsDouble(), object.get("y").getAsDouble(), object.get("z").getAsDouble(),
                object.get("yaw").getAsFloat(), object.get("pitch").getAsFloat());
    }
}
