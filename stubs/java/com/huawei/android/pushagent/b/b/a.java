package com.huawei.android.pushagent.b.b;

import android.content.Context;

import com.huawei.android.pushagent.a.e;

/**
 * Stand-in for the Huawei push SDK class com.huawei.android.pushagent.b.b.a: the push route
 * (TRS) query of an app, which its thread b runs and answers into.
 */
public class a {

    /** The app that asks. */
    Context d;
    private e mResponse;

    /** The text of the query: the asking app. */
    String b() {
        return "pkgName=" + d.getPackageName();
    }

    /** How the query is named in the log. */
    String a() {
        return d.getPackageName();
    }

    /** Keeps a valid answer of the query. */
    static void access$9000(a query, e response) {
        query.mResponse = response;
    }
}
