package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (com.amap.api.location): how a client locates.
 */
public class AMapLocationClientOption {

    /** How the position is found; the stand-in answers the same in every mode. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private long mInterval = 2000L;
    private boolean mOnceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    /** Milliseconds between two results when not locating once. */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    /** True: one result per startLocation. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        mOnceLocation = once;
        return this;
    }

    long getInterval() {
        return mInterval;
    }

    boolean isOnceLocation() {
        return mOnceLocation;
    }
}
