/*
 * Gson adapter that stores InventoryData as a JSON object with two string properties, contents and
 * armor, each encoded and decoded by InventorySerializer. The keys written by serialize are the
 * ones deserialize reads, so they must change together.
 */
package com.telberix.uhcf.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telberix.uhcf.handlers.restore.InventoryData;
import com.telberix.uhcf.utils.inventory.InventorySerializer;

import java.lang.reflect.Type;

import lombok.SneakyThrows;

import org.bukkit.inventory.ItemStack;

public class RestoreTypeAdapter implements JsonSerializer<InventoryData>, JsonDeserializer<InventoryData> {

    /**
     * One serializer instance is reused for every serialize and deserialize call on this adapter.
     */
    private final InventorySerializer inventorySerializer = new InventorySerializer();

    @Override
    public JsonElement serialize(InventoryData src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("contents", inventorySerializer.toBase64(src.getContents()));
        object.addProperty("armor", inventorySerializer.toBase64(src.getArmor()));

        return object;
    }

    @Override
    @SneakyThrows
    public InventoryData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();

        ItemStack[] contents = inventorySerializer.fromBase64(object.get("contents").getAsString());
        ItemStack[] armor = inventorySerializer.fromBase64(object.get("armor").getAsString());

        return new InventoryData(contents, armor);
    }
}
