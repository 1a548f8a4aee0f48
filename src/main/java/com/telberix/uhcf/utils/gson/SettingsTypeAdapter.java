/*
 * Converts Settings to a JSON object that holds only the scoreboard flag, and reads it back onto a
 * fresh Settings object.
 */
package com.telberix.uhcf.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telberix.uhcf.data.userdata.settings.Settings;

import java.lang.reflect.Type;

/**
 * Stores a player's Settings; a missing key keeps its default.
 */
public class SettingsTypeAdapter implements JsonSerializer<Settings>, JsonDeserializer<Settings> {

    @Override
    public JsonElement serialize(Settings src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("scoreboard", src.isScoreboard());
        return object;
    }

    @Override
    public Settings deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Starting from new Settings() gives every field its constructor default, so only the keys
        // present in the JSON override anything. Files written before a setting existed therefore
        // still load.
        Settings settings = new Settings();
        JsonObject object = json.getAsJsonObject();
        // Only the presence of the key decides; a key that is present overrides the default even
        // when its value is false.
        if (object.has("scoreboard")) settings.setScoreboard(object.get("scoreboard").getAsBoolean());
        return settings;
    }
}
