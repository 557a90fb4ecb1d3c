package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (com.amap.api.location): one location result. Error code 0
 * means success; 12 means the app lacks the location permission.
 */
public class AMapLocation {

    private final int mErrorCode;
    private final int mLocationType;
    private final String mCity;

    AMapLocation(int errorCode, int locationType, String city) {
        mErrorCode = errorCode;
        mLocationType = locationType;
        mCity = city;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getLocationType() {
        return mLocationType;
    }

    /** The city of the fix, e.g. "深圳市"; null on error. */
    public String getCity() {
        return mCity;
    }
}
