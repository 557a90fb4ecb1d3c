/*
 * One shared holder of screen sizes; each getter returns 0 until its setter runs.
 */
package com.videogo.util;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): screen sizes the app stores for laying out players.
 */
public class LocalInfo {

    private static final LocalInfo sInstance = new LocalInfo();

    private int mScreenWidth;
    private int mScreenHeight;
    private int mNavigationBarHeight;

    public static LocalInfo getInstance() {
        return sInstance;
    }

    public void setScreenWidthHeight(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setNavigationBarHeight(int height) {
        mNavigationBarHeight = height;
    }

    public int getNavigationBarHeight() {
        return mNavigationBarHeight;
    }
}
