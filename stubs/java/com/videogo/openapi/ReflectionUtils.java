/*
 * Sets each field of the bean, up its class chain, whose name is a JSON key; fields of types other
 * than int, long, boolean, double or String stay unset.
 */
package com.videogo.openapi;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): copies the values of a JSON object into the fields
 * of the same names (int, long, boolean, double, String) of a bean.
 */
public class ReflectionUtils {

    public static void convJSONToObject(JSONObject json, Object object) {
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> kind = field.getType();
                try {
                    if (kind == int.class) {
                        field.setInt(object, json.optInt(field.getName()));
                    } else if (kind == long.class) {
                        field.setLong(object, json.optLong(field.getName()));
                    } else if (kind == boolean.class) {
                        field.setBoolean(object, json.optBoolean(field.getName()));
                    } else if (kind == double.class) {
                        field.setDouble(object, json.optDouble(field.getName()));
                    } else if (kind == String.class) {
                        field.set(object, json.optString(field.getName()));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
