package com.videogo.util;

import android.util.Log;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): debug log.
 */
public class LogUtil {

    public static void debugLog(String tag, String message) {
        Log.d(tag, message);
    }
}
