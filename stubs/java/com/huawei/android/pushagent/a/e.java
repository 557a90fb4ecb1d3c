package com.huawei.android.pushagent.a;

import android.content.Context;

/**
 * Stand-in for the Huawei push SDK class com.huawei.android.pushagent.a.e: the answer of the
 * push route server (TRS) query. The only answer made here is the empty one built from the
 * asking app's context, which names no push server and so is not valid.
 */
public class e {

    public e(Context context) {
    }

    /** True when the answer names a push server to connect to. */
    public boolean V() {
        return false;
    }
}
