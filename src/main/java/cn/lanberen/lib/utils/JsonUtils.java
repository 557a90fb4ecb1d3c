package cn.lanberen.lib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions. Parse errors are thrown to the caller as Gson's JsonParseException.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
