package com.torrato.lorcoso.utils.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ThtGosn {
    /**
     * Builds a Gson that parses Double and Integer fields with custom deserializers.
     */
    public static Gson genGson() {
        GsonBuilder genGson = new GsonBuilder().registerTypeAdapter(Double.class, new BadDoubleDeserializer());
        genGson.registerTypeAdapter(Integer.class, new BadIntegerDeserializer());
        return genGson.create();
    }
}
