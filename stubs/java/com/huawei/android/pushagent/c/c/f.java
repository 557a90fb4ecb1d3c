package com.huawei.android.pushagent.c.c;

import android.content.Context;

import com.huawei.android.pushagent.a.e;

/**
 * Stand-in for the Huawei push SDK class com.huawei.android.pushagent.c.c.f: queries the push
 * route server (TRS). Huawei's servers are not reachable from here, so no query has an answer
 * (null), as when the server does not reply.
 */
public class f {

    public static e a(Context context, String query) {
        return null;
    }
}
