package cn.lanberen.lib.utils;

import android.content.Context;

/**
 * Unit conversions for the current screen density.
 */
public class DisplayUtil {

    /**
     * Converts dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
