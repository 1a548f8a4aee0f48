/*
 * Converts LootData for Gson and packs the inventory's items through InventorySerializer, so the
 * whole item list sits in one string property next to the name.
 */
package com.telberix.uhcf.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telberix.uhcf.games.loot.LootData;
import com.telberix.uhcf.utils.inventory.InventorySerializer;

import java.lang.reflect.Type;

import lombok.SneakyThrows;

/**
 * Stores a LootData as its name and its items as one Base64 string under "contents".
 */
public class LootTypeAdapter implements JsonSerializer<LootData>, JsonDeserializer<LootData> {

    private final InventorySerializer inventorySerializer = new InventorySerializer();

    @Override
    public JsonElement serialize(LootData src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("name", src.getName());
        // getContents includes empty slots, and the serializer keeps each of them as null, so the
        // slot count and every item's position survive the round trip.
        object.addProperty("contents", inventorySerializer.toBase64(src.getInventory().getContents()));

        return object;
    }

    @Override
    @SneakyThrows
    public LootData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();

        // Both keys are required, and the item array handed to LootData has the same length as the
        // stored inventory.
        return new LootData(object.get("name").getAsString(), inventorySerializer.fromBase64(object.get("contents").getAsString()));
    }
}
