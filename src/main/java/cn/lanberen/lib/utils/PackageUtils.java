package cn.lanberen.lib.utils;

import android.content.Context;

/**
 * Facts about the running package.
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
