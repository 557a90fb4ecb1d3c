/*
 * Wraps calls to LeanCloud cloud functions for city weather and for binding RCU devices to the
 * signed-in user. Each method builds a fresh parameter map and passes it, with a fixed function
 * name and the caller's FunctionCallback, to LeanCloudUtils.callFunctionInBackground. The result
 * arrives only through that callback. The device methods put the current AVUser under "userId", so
 * they depend on whoever is signed in at call time.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.rcuclient.entities.CityWeatherEntity;
import cn.lanberen.rcuclient.entities.CityWeatherFullEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;

import java.util.HashMap;
import java.util.List;

public class WeatherController {
    /**
     * 获取城市天气
     */
    public static void getCityWeather(String cityName, FunctionCallback<AVBaseInfo<CityWeatherEntity>> callback) {
        // The city name goes out unchanged under "city"; the brief and full weather calls differ
        // only in the function name and the result type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", cityName);
        LeanCloudUtils.callFunctionInBackground("getCityWeather", params, callback);
    }

    /**
     * 获取城市完整天气
     */
    public static void getCityWeatherFull(String cityName, FunctionCallback<AVBaseInfo<CityWeatherFullEntity>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", cityName);
        LeanCloudUtils.callFunctionInBackground("getCityWeatherFull", params, callback);
    }


    public static void addRcu(String deviceNum, FunctionCallback<AVBaseInfo<RcuDeviceEntity>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceNum", deviceNum);
        // "userId" holds the AVUser object returned by getCurrentUser, not an id string.
        params.put("userId", AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("addRcu", params, callback);
    }

    public static void removeRcu(String deviceNum, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceNum", deviceNum);
        params.put("userId", AVUser.getCurrentUser());
        // Removal returns an untyped AVBaseInfo, so the callback gets no typed device data.
        LeanCloudUtils.callFunctionInBackground("removeRcu", params, callback);
    }

    public static void getMyRcu(FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The device list is selected only by the current user; no filter is sent.
        params.put("userId", AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("getMyRcu", params, callback);
    }

    public static void setDeviceNickName(String deviceNum, String nickName, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AVUser.getCurrentUser());
        params.put("deviceNum", deviceNum);
        // The nickname is keyed by both user and device number.
        params.put("nickName", nickName);
        LeanCloudUtils.callFunctionInBackground("setDeviceNickName", params, callback);
    }
}
