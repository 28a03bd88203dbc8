/*
 * One shared Gson instance behind static toJson and fromJson helpers. A Gson instance can be
 * shared across threads.
 */
package com.dalvaza.ifangche.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
