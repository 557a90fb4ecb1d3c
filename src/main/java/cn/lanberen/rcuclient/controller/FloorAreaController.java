/*
 * Fetches floor and room lists for the bound device, choosing between a LAN HTTP request to
 * cgiArea.cgi and an MQTT request through the cloud. The public getters differ only in the object
 * name they send ("floorArea", "floor" or "area") and in whether a deviceType filter is added; the
 * LAN route is taken only when Wi-Fi is connected and cloud is false. The LAN route switches to
 * the cloud route on connection-level error codes and records that choice, and each outcome
 * reaches the caller through listener.done as an HttpResponseEntity of AreaRCUInfo.
 */
package cn.lanberen.rcuclient.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.middlecontroller.mina.MinaController;
import cn.lanberen.middlecontroller.mina.TCPManager1;
import cn.lanberen.middlecontroller.tcp.socket.ReceiveSocketData;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

public class FloorAreaController {
    private static final String TAG = "FloorAreaController";

    /**
     * 根据网络状态选择获取楼楼层和房间
     */
    public static void getFloorArea(Context context, boolean cloud,
                                    OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        // Without Wi-Fi, MQTT is used whatever the cloud flag says; the same three-way choice
        // repeats in every public getter below.
        if (NetworkUtils.isWifiConnected(context)) {
            if (cloud) {
                getFloorAreaCloud(context, "floorArea", null, listener);
            } else {
                getFloorAreaCgi(context, "floorArea", null, listener);
            }
        } else {
            getFloorAreaCloud(context, "floorArea", null, listener);
        }
    }

    /**
     * 根据网络状态选择获取楼层(不包括房间)
     */
    public static void getFloor(Context context, boolean cloud,
                                OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        if (NetworkUtils.isWifiConnected(context)) {
            if (cloud) {
                getFloorAreaCloud(context, "floor", null, listener);
            } else {
                getFloorAreaCgi(context, "floor", null, listener);
            }
        } else {
            getFloorAreaCloud(context, "floor", null, listener);
        }
    }

    /**
     * 根据网络状态选择获取房间(不包括楼层)
     */
    public static void getArea(Context context, boolean cloud,
                               OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        if (NetworkUtils.isWifiConnected(context)) {
            if (cloud) {
                getFloorAreaCloud(context, "area", null, listener);
            } else {
                getFloorAreaCgi(context, "area", null, listener);
            }
        } else {
            getFloorAreaCloud(context, "area", null, listener);
        }
    }

    /**
     * 根据网络状态选择获取指定设备类型的楼层以及楼层房间
     */
    public static void getFloorAreaForDeviceType(Context context, boolean cloud, String deviceType,
                                                 OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        LogUtils.d(TAG, "getAreaForDeviceType");
        if (NetworkUtils.isWifiConnected(context)) {
            if (cloud) {
                getFloorAreaCloud(context, "floorArea", deviceType, listener);
            } else {
                getFloorAreaCgi(context, "floorArea", deviceType, listener);
            }
        } else {
            getFloorAreaCloud(context, "floorArea", deviceType, listener);
        }
    }

    /**
     * 根据网络状态选择获取指定设备类型的房间
     */
    public static void getAreaForDeviceType(Context context, boolean cloud, String deviceType,
                                            OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        LogUtils.d(TAG, "getAreaForDeviceType");
        if (NetworkUtils.isWifiConnected(context)) {
            if (cloud) {
                getFloorAreaCloud(context, "area", deviceType, listener);
            } else {
                getFloorAreaCgi(context, "area", deviceType, listener);
            }
        } else {
            getFloorAreaCloud(context, "area", deviceType, listener);
        }
    }

    /**
     * 通过云端 MQTT 获取楼层区域信息
     */
    private static void getFloorAreaCloud(final Context context, final String objectParams, String deviceType,
                                          final OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        // The cloud message wraps the same getlist request as the LAN route under "request",
        // tagged with "func": "area" and flag 1. Example: getArea with deviceType "light"
        // publishes {func: area, request: {methods: getlist, object: area, deviceType: light,
        // flag: 1}}.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("func", "area");

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("methods", "getlist");
        requestParams.put("object", objectParams);
        // An empty or null deviceType leaves the key out, so the gateway receives no filter.
        if (!TextUtils.isEmpty(deviceType)) {
            requestParams.put("deviceType", deviceType);
        }
        requestParams.put("flag", 1);

        params.put("request", requestParams);

        LogUtils.d(TAG, "getFloorAreaCloud =" + params.toString());
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // MqttManager is looked up by the serial number, so with no serial the request is not
        // published; the caller gets a 404 entity at once, with its message taken from the app's
        // string resources.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            //如果没有Sn参数
            HttpResponseEntity responseEntity = new HttpResponseEntity();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));

            listener.done(responseEntity);
        } else {
            // Each request gets a fresh random UUID, passed to MinaController.getDefaultData
            // together with the parameter map.
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish("get", MinaController.getDefaultData(params,
                    1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                @Override
                public void onMessageSent(ReceiveSocketData receiveSocketData) {

                }

                @Override
                public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                    HashMap data = receiveSocketData.getData();
                    LogUtils.d(TAG, "data =" + data);
                    HttpResponseEntity<AreaRCUInfo> result;
                    Type type = new TypeToken<HttpResponseEntity<AreaRCUInfo>>() {

                    }.getType();
                    // The payload is parsed into HttpResponseEntity<AreaRCUInfo> with a Gson
                    // TypeToken. Bad JSON becomes code 10000 with the transport message, and a
                    // null parse result takes the code and message of the received data; "" +
                    // getMsg() turns a null message into the text "null".
                    try {
                        result = (HttpResponseEntity<AreaRCUInfo>) receiveSocketData.getResult(type);
                    } catch (JsonParseException e) {
                        result = new HttpResponseEntity<AreaRCUInfo>();
                        result.setErrorCode(10000);
                        result.setErrorMessage("" + receiveSocketData.getMsg());
                    }
                    if (result == null) {
                        result = new HttpResponseEntity<AreaRCUInfo>();
                        result.setErrorCode(receiveSocketData.getCode());
                        result.setErrorMessage("" + receiveSocketData.getMsg());
                    }
                    listener.done(result);
                }

                @Override
                public void onMessageReceiveTimeout() {
                    // A timeout produces code -100005 with no message, which lies in the range at
                    // or below -100001 that getFloorAreaCgi treats as a failed connection.
                    dealTimeout(listener);
                }

                @Override
                public void onMessageException(ReceiveSocketData re, Throwable cause) {
                    // CommonUtils.getHttpResponseEntity builds the error entity from the received
                    // data and the cause, and it is passed on as is.
                    HttpResponseEntity result = CommonUtils.getHttpResponseEntity(re, cause);
                    listener.done(result);
                }
            });
        }
    }

    private static void dealTimeout(final OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        HttpResponseEntity<AreaRCUInfo> result = new HttpResponseEntity<AreaRCUInfo>();
        result.setErrorCode(-100005);
        listener.done(result);
    }

    /**
     * 通过局域网 CGI 获取区域信息，连接失败时切换到云端
     */
    private static void getFloorAreaCgi(final Context context, final String objectParams, String deviceType,
                                        final OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> listener) {
        // Builds the same getlist map as the cloud route but without flag; only the host is
        // checked before sending, not the port.
        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "getlist");
        params.put("object", objectParams);
        if (!TextUtils.isEmpty(deviceType)) {
            params.put("deviceType", deviceType);
        }
        LogUtils.d(TAG, "params = " + params);

        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity responseEntity = new HttpResponseEntity();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            listener.done(responseEntity);
        } else {
            OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":"
                            + DeviceConfig.getLocalPort() + "/cgi-bin/cgiArea.cgi",
                    2,
                    2,
                    2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<AreaRCUInfo> entity) {
                            // Codes at or below -100001, for example -100005, mark the LAN request
                            // as failed: the cloud preference is saved with CommonUtils.putCloud
                            // and the same query is retried over MQTT, so the listener receives
                            // only the cloud result. Any higher code, including other gateway
                            // errors, goes straight to the listener.
                            if (entity.getErrorCode() <= -100001) {
                                CommonUtils.putCloud(context, true);
                                getFloorAreaCloud(context, objectParams, deviceType, listener);
                            } else {
                                listener.done(entity);
                            }
                        }
                    });
        }

    }


}
