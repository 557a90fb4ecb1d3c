package com.huawei.android.pushagent.c.a;

import android.util.Log;

/**
 * Stand-in for the Huawei push SDK class com.huawei.android.pushagent.c.a.e: its log.
 */
public class e {

    /** Logs a message. */
    public static void b(String tag, String message) {
        Log.i(tag, message);
    }

    /** Logs an error with its cause. */
    public static void c(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
