/*
 * Converts LocalDateTime values to and from a single JSON string for Gson, so each date is stored
 * as one text value rather than as an object of fields.
 */
package com.telberix.uhcf.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;

/**
 * Stores a LocalDateTime (restore and blacklist dates) as its ISO text; Gson cannot reach the fields of
 * java.time classes on Java 9 and later.
 */
public class LocalDateTimeTypeAdapter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    @Override
    public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // toString gives the ISO-8601 local form, and it leaves out the seconds when they and the
        // nanos are zero; parse accepts that shorter form as well.
        return new JsonPrimitive(src.toString());
    }

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Text that is not in the ISO local form makes parse throw DateTimeParseException.
        return LocalDateTime.parse(json.getAsString());
    }
}
