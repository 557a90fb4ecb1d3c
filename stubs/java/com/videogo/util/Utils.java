package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): layout helpers for the player view.
 */
public class Utils {

    /**
     * In portrait the player takes the given size; otherwise it takes the largest size of the
     * given ratio (height / width) that fits the screen.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(double ratio, int orientation, int width, int height,
                                                            int screenWidth, int screenHeight) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return new RelativeLayout.LayoutParams(width, height);
        }
        int fitWidth = screenWidth;
        int fitHeight = (int) (screenWidth * ratio);
        if (fitHeight > screenHeight) {
            fitHeight = screenHeight;
            fitWidth = (int) (screenHeight / ratio);
        }
        return new RelativeLayout.LayoutParams(fitWidth, fitHeight);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
