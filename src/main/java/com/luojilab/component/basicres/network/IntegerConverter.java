/*
 * Gson adapter that writes Boolean values as 1 or 0 and reads Integer values from a JSON
 * primitive. Each direction applies only to the type it is registered for.
 */
package com.luojilab.component.basicres.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class IntegerConverter implements JsonSerializer<Boolean>, JsonDeserializer<Integer>{

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        if(src) {
            return new JsonPrimitive(1);
        }
        return new JsonPrimitive(0);
    }

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A number is read directly, and a numeric string such as "7" is parsed to 7. An object or
        // array throws instead.
        return json.getAsJsonPrimitive().getAsInt();
    }
}
