/*
 * Wraps one AMapLocationClient that the constructor configures for a single high-accuracy fix.
 * Callers pass a listener to startLocation, can call stopLocation, and call onDestroy to release
 * the client.
 */
package cn.lanberen.rcuclient.controller;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {
    private static final String TAG = LocationHelper.class.getSimpleName();
    private AMapLocationClient mLocationClient;
    public Context mContext;


    public LocationHelper(Context context) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000L);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * The listener is set before startLocation so that the first result reaches it. Each call
     * replaces the previous listener on the one shared client.
     */
    public void startLocation(AMapLocationListener locationListener) {
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
    }

    public void onDestroy() {
        mLocationClient.onDestroy();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }
}
