/*
 * Parses a JSON string into an instance of the given type through one shared Gson instance.
 */
package com.ixvivia.northsalt.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
