package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (com.amap.api.location), whose served jar never answers
 * without its servers. It locates nothing: each result reports the city named by the system
 * property {@value #PROP_CITY} (default {@value #DEFAULT_CITY}), or error 12 when the app holds
 * neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION. Results arrive on the main thread,
 * one per startLocation when the option says "once", else one every interval until stopLocation.
 */
public class AMapLocationClient {

    public static final String PROP_CITY = "stubs.amap.city";
    public static final String DEFAULT_CITY = "深圳市";
    /** Error code of a result without the location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** Location type of a fix found through the network (Wi-Fi). */
    private static final int LOCATION_TYPE_WIFI = 5;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(ERROR_NO_PERMISSION, 0, null);
        }
        return new AMapLocation(0, LOCATION_TYPE_WIFI, System.getProperty(PROP_CITY, DEFAULT_CITY));
    }
}
