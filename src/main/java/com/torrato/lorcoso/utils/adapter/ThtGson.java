/*
 * Builds a Gson that decodes Double and Integer values through the BadDoubleDeserializer and
 * BadIntegerDeserializer adapters.
 */
package com.torrato.lorcoso.utils.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ThtGson {
    public static Gson genGson() {
        GsonBuilder builder = new GsonBuilder().registerTypeAdapter(Double.class, new BadDoubleDeserializer());
        builder.registerTypeAdapter(Integer.class, new BadIntegerDeserializer());
        return builder.create();
    }
}
