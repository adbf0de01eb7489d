/*
 * Converts between objects and JSON through one shared Gson instance. fromJson returns null for
 * malformed JSON instead of throwing, so callers such as DownloadCertTask test the result for
 * null.
 */
package com.calmevex.certificateandroid_lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * <br>JSON 与实体互转；无法解析时返回 null</br>
 */
public class GDCAJsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
