/*
 * Each call opens the named file in private mode through get, then either reads one key, falling
 * back to the caller's default when the key is absent, or writes one key through its own editor
 * committed with apply; no state is kept between calls.
 */
package cn.lanberen.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a named private SharedPreferences file.
 */
public class PreferenceUtils {

    private static SharedPreferences get(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return get(context, file).getBoolean(key, defValue);
    }

    /**
     * A key stored under another type makes the read throw ClassCastException instead of returning
     * defValue.
     */
    public static int getInt(Context context, String file, String key, int defValue) {
        return get(context, file).getInt(key, defValue);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return get(context, file).getString(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk later, so a read right after sees the new
     * value.
     */
    public static void putBoolean(Context context, String file, String key, boolean value) {
        get(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        get(context, file).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        get(context, file).edit().putString(key, value).apply();
    }
}
