package com.torrato.lorcoso.utils.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads an Integer that the server may send as a number or as text; "" or text that is not a
 * number gives 0 instead of failing the whole parse, and a decimal such as "3.0" is cut to 3. A
 * JSON null stays null (gson hands nulls on before calling this).
 */
public class BadIntegerDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (!json.isJsonPrimitive()) {
            throw new JsonParseException("Expected a number but was " + json);
        }
        String text = json.getAsString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException notANumber) {
                return 0;
            }
        }
    }
}
