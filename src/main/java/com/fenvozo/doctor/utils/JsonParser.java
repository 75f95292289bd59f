/*
 * Wraps Gson to convert between JSON text and objects, returning null for blank input and an empty
 * string for a null object instead of calling Gson.
 */
package com.fenvozo.doctor.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonParser {

    /**
     * One shared Gson instance serves both deserialize overloads and serializeToJson.
     */
    public static Gson gson = new Gson();

    /**
     * Takes a Type so generic targets such as lists can be parsed, which a Class cannot express.
     */
    public static <T> T deserializeByJson(String json, Type type) {
        // Input judged blank by StringUtils.isSpace yields null.
        if (!StringUtils.isSpace(json)) {
            return gson.fromJson(json, type);
        } else {
            return null;
        }
    }

    public static <T> T deserializeByJson(String json, Class<T> classOfT) {
        if (!StringUtils.isSpace(json)) {
            return gson.fromJson(json, classOfT);
        } else {
            return null;
        }
    }

    public static <T> String serializeToJson(T t) {
        if (null == t) {
            return "";
        }
        String json = gson.toJson(t);
        return json;
    }

    public static <T> String serializeToJsonForGsonBuilder(T t) {
        if (null == t) {
            return "";
        }
        // Builds a fresh Gson on each call; only fields annotated with @Expose are written.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        String json = gson.toJson(t);
        return json;
    }
}
