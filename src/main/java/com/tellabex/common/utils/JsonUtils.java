/*
 * Converts between objects and JSON text through one shared Jackson ObjectMapper, and adds
 * org.json helpers for maps and JSONObject bodies. Failures are logged through LogUtils.error,
 * which prints only once logging is enabled, and come back as null or an empty map.
 * parseJsonObject and normalize are the exceptions: they throw IllegalArgumentException.
 */
package com.tellabex.common.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers over a shared Jackson ObjectMapper that skips unknown properties.
 */
public class JsonUtils {
    /**
     * The mapper is configured once at class load and then only read, which Jackson supports
     * across threads. With FAIL_ON_UNKNOWN_PROPERTIES off, extra fields in the input are dropped
     * instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * @return the JSON text of obj, or null when it cannot be written
     */
    public static String toJson(Object obj) {
        try {
            // Jackson's JsonProcessingException extends IOException, so serialization errors land
            // in the catch below.
            return MAPPER.writeValueAsString(obj);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            return null;
        }
    }

    /**
     * @return the parsed object, or null for empty or invalid JSON
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            return null;
        }
    }

    /**
     * Parses a JSON array into a collection of the given class holding elements of elementClass.
     *
     * @return the list, or null for empty or invalid JSON
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJson(String json, Class<? extends Collection> collectionClass, Class<T> elementClass) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            // The element class becomes the collection's type parameter, so [{"id":1}] read with
            // ArrayList and a bean class gives beans rather than maps.
            JavaType type = MAPPER.getTypeFactory().constructCollectionType(collectionClass, elementClass);
            // Because of erasure, this cast is not checked at runtime; the value is the
            // collectionClass instance Jackson built.
            return (List<T>) MAPPER.readValue(json, type);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<? extends Collection> collectionClass, Class<T> elementClass) {
        return fromJson(json, collectionClass, elementClass);
    }

    public static <T> List<T> parseGeneric(String json, Class<? extends Collection> collectionClass, Class<T> elementClass) {
        return fromJson(json, collectionClass, elementClass);
    }

    public static <T> List<T> parseCollection(String json, Class<? extends Collection> collectionClass, Class<T> elementClass) {
        return fromJson(json, collectionClass, elementClass);
    }

    /**
     * @return the top-level members of a JSON object as strings; empty for empty or invalid JSON
     */
    public static Map<String, String> toMap(String json) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) return map;
        try {
            JSONObject jo = new JSONObject(json);
            java.util.Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Null members stay null in the map, and the rest become text: 1 gives "1", true
                // gives "true", and a nested object gives its JSON text.
                map.put(key, jo.isNull(key) ? null : String.valueOf(jo.get(key)));
            }
        } catch (JSONException e) {
            LogUtils.error(e, e.getMessage());
        }
        return map;
    }

    /**
     * Puts a value into the JSON object, swallowing the checked exception.
     */
    public static JSONObject put(JSONObject jo, String key, Object value) {
        try {
            // org.json removes the key when value is null and throws for non-finite numbers such
            // as NaN. That error is only logged, and jo is returned either way so calls can be
            // chained.
            jo.put(key, value);
        } catch (JSONException e) {
            LogUtils.error(e, e.getMessage());
        }
        return jo;
    }

    /**
     * @throws IllegalArgumentException when json is not a JSON object
     */
    public static JSONObject parseJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Wrapping the exception in an unchecked one lets callers of this method and normalize
            // skip a try block.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A request body in the object form that is signed.
     */
    public static JSONObject normalize(String json) {
        return parseJsonObject(json);
    }

    /**
     * Jackson handler that skips properties the target class does not declare.
     */
    public static DeserializationProblemHandler getDeserializationHandler() {
        return new DeserializationProblemHandler() {
            @Override
            public boolean handleUnknownProperty(DeserializationContext ctxt, JsonParser p, JsonDeserializer<?> deserializer,
                                                 Object beanOrClass, String propertyName) throws IOException {
                // skipChildren jumps past a nested object or array value and does nothing for a
                // scalar, which is a single token. Returning true tells Jackson the property was
                // handled, so reading goes on.
                p.skipChildren();
                return true;
            }
        };
    }

    public static DeserializationProblemHandler unknownPropertyHandler() {
        return getDeserializationHandler();
    }
}
