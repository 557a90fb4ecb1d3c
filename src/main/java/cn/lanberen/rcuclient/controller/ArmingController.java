/*
 * Fetches the arming device list and sends arming on/off control, either as an HTTP POST to a CGI
 * on the LAN device or as a message published over MQTT to the bound device serial. The public
 * entry points pick the route from WiFi state. The LAN paths fall back to the matching cloud path,
 * with the caller's own callback, when the HTTP result code is at or below -100001. Each failure
 * branch shown (missing host or serial, unparsable reply, exception, timeout) still hands the
 * caller's listener an HttpResponseEntity, so callers read errors from its error code rather than
 * from exceptions.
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
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

/**
 * 功     能: 一键布撤防 接口
 */
public class ArmingController {

    private static final String TAG = "ArmingController";

    /**
     * 获取一键布撤防 设备态
     */
    public static void getArmingInfo(final Context context, boolean isCloudLogin,final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // With WiFi, the isCloudLogin flag picks the cloud or the LAN route; without WiFi, the
        // cloud route is used whatever isCloudLogin says.
        if (NetworkUtils.isWifiConnected(context)) {
            if (isCloudLogin) {
                getDeviceTypeCloud(context,listener);
            } else {
                getDeviceTypeCgi(context,listener);
            }
        } else {
            getDeviceTypeCloud(context,listener);
        }
    }

    /**
     * 获取一键布撤防设备态-云
     */
    public static void getDeviceTypeCloud(final Context context,final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // Builds the cloud envelope {func: device, request: {methods: getlist, object: ""}}; the
        // inner request matches what the LAN path posts, minus its flag field.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("func", "device");
        HashMap<String, Object> requestObjMap = new HashMap<String, Object>();
        requestObjMap.put("methods", "getlist");
        requestObjMap.put("object", "");
        params.put("request", requestObjMap);
        LogUtils.d(TAG, "getDeviceTypeCloud params = " + params.toString());

        LogUtils.d(TAG, "getSn ="+ DeviceConfig.getSn());
        // Without a bound serial there is no device to address, so the listener gets error 404 at
        // once and nothing is published.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<DeviceTypeRCUInfo> response = new HttpResponseEntity<DeviceTypeRCUInfo>();
            response.setErrorCode(404);
            response.setErrorMessage("暂无绑定设备");
            listener.done(response);
        } else {
            // The params are wrapped by MinaController.getDefaultData with a fresh random UUID on
            // every call; the reply comes back through the ProtocolListener callbacks below, and
            // onMessageSent does nothing.
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                @Override
                public void onMessageSent(ReceiveSocketData input) {

                }

                @Override
                public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                    // The TypeToken keeps the generic type HttpResponseEntity<DeviceTypeRCUInfo>
                    // at runtime so getResult can parse into it; the unchecked cast depends on
                    // getResult returning that type.
                    Type objectType = new TypeToken<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    }.getType();
                    HttpResponseEntity<DeviceTypeRCUInfo> response;
                    try {
                        response = (HttpResponseEntity<DeviceTypeRCUInfo>) receiveSocketData.getResult(objectType);
                    } catch (JsonParseException e) {
                        // A reply that cannot be parsed into this type becomes error 10000,
                        // carrying the socket's message text.
                        response = new HttpResponseEntity<DeviceTypeRCUInfo>();
                        response.setErrorCode(10000);
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null.
                        response.setErrorMessage("" + receiveSocketData.getMsg());
                    }
                    // If getResult yields null, the socket's own code and message are copied in,
                    // so the listener never receives a null response.
                    if (response == null) {
                        response = new HttpResponseEntity<DeviceTypeRCUInfo>();
                        response.setErrorCode(receiveSocketData.getCode());
                        response.setErrorMessage("" + receiveSocketData.getMsg());
                    }

                    listener.done(response);
                }

                @Override
                public void onMessageException(ReceiveSocketData receiveSocketData, Throwable t) {
                    HttpResponseEntity<DeviceTypeRCUInfo> response = new HttpResponseEntity<DeviceTypeRCUInfo>();
                    // When socket data is present, its code and message describe the failure;
                    // otherwise the Throwable itself is passed to setErrorCode.
                    if (receiveSocketData != null) {
                        response.setErrorCode(receiveSocketData.getCode());
                        response.setErrorMessage("" + receiveSocketData.getMsg());
                    } else {
                        response.setErrorCode(t);
                    }
                    listener.done(response);
                }

                @Override
                public void onMessageReceiveTimeout() {
                    HttpResponseEntity<DeviceTypeRCUInfo> response = new HttpResponseEntity<DeviceTypeRCUInfo>();
                    // -100005 marks a reply timeout; no message text is set.
                    response.setErrorCode(-100005);
                    listener.done(response);
                }
            });
        }
    }

    /**
     * 获取一键布撤防设备态-局域网
     */
    private static void getDeviceTypeCgi(final Context context, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // The LAN body is the bare request map plus flag 1, with no func envelope and no token.
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("methods", "getlist");
        paramsMap.put("object", "");
        paramsMap.put("flag", 1);

        // An empty local host means no LAN device is bound; error 404 is returned without trying
        // the cloud.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.d(TAG, "address is empty");
            HttpResponseEntity<DeviceTypeRCUInfo> response = new HttpResponseEntity<DeviceTypeRCUInfo>();
            response.setErrorCode(404);
            response.setErrorMessage("暂无绑定设备");
            listener.done(response);
        } else {
            LogUtils.d(TAG, "params = " + paramsMap);
            String url = "http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi";
            OkHttpUtils.postRequestInBackground(url, 2, 2, 2, null, paramsMap,new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                @Override
                public void done(HttpResponseEntity<DeviceTypeRCUInfo> s) {
                    // Example: a LAN result with code -100003 reroutes to getDeviceTypeCloud with
                    // the same listener, so the cloud path answers the caller instead; code 0 or
                    // -100000 goes straight to the listener.
                    if (s.getErrorCode() <= -100001) {// local request failed, fall back to cloud
                        getDeviceTypeCloud(context, listener);
                    } else {
                        listener.done(s);
                    }
                }
            });
        }
    }

    /**
     * 布撤防控制：有WiFi时走局域网，否则走云
     */
    public static void changeArming(Context context, boolean isCloud, String deviceId,
                                    String keyId, boolean on, int extent,
                                    final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> onCheckListener) {


        // Both cloud branches test only that WiFi is down, so isCloud does not change the route:
        // with no WiFi the request goes to the cloud, and with WiFi it always tries the LAN first
        // with the stored token.
        if (!isCloud && !NetworkUtils.isWifiConnected(context)) {
            changeSwitchCloud(context, deviceId, keyId, on, extent, onCheckListener);
        } else if (!NetworkUtils.isWifiConnected(context)) {
            changeSwitchCloud(context, deviceId, keyId, on, extent, onCheckListener);
        } else {
            changeSwitchCgi(context, deviceId, keyId, on ,extent, CommonUtils.getToken(), onCheckListener);
        }
    }

    /**
     * 云控制开关
     */
    private static void changeSwitchCloud(final Context context, String deviceId,
                                          String keyId, final boolean on, int extent,
                                          final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> onCheckListener) {
        // Nested maps are linked into params before they are filled; because they are held by
        // reference, the later puts still appear in params when it is sent.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("func", "control");//函数名
        HashMap<String, Object> requestObjMap = new HashMap<String, Object>();
        params.put("request", requestObjMap);
        requestObjMap.put("methods", "control");
        requestObjMap.put("object", "device");

        HashMap<String, Object> deviceMap = new HashMap<String, Object>();
        requestObjMap.put("device", deviceMap);

        deviceMap.put("id", deviceId);

        HashMap<String, Object> keyMap = new HashMap<String, Object>();
        deviceMap.put("key", keyMap);

        keyMap.put("id", keyId);
        // The cloud payload always carries extent as a string, and -1 means unset and is sent as
        // "0"; for example, extent 60 becomes "60".
        keyMap.put("extent", extent != -1 ? String.valueOf(extent) : "0");
        if (on) {
            keyMap.put("exeStatus", "on");
        } else {
            keyMap.put("exeStatus", "off");
        }

        LogUtils.d(TAG, "params = " + params.toString());

        LogUtils.d(TAG, "getSn ="+ DeviceConfig.getSn());
        // A missing serial yields -10 with a localized message, unlike the 404 used by the
        // device-list path.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<ResponseInfo> response = new HttpResponseEntity<ResponseInfo>();
            response.setErrorCode(-10);
            response.setErrorMessage(context.getString(R.string.no_sn_info));
            onCheckListener.done(response);
        } else {
            // Publishing and reply handling match getDeviceTypeCloud, except that the reply is
            // parsed into HttpResponseEntity<ResponseInfo>.
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                @Override
                public void onMessageSent(ReceiveSocketData input) {

                }

                @Override
                public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                    Type objectType = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
                    }.getType();
                    HttpResponseEntity<ResponseInfo> response;
                    try {
                        response = (HttpResponseEntity<ResponseInfo>) receiveSocketData.getResult(objectType);
                    } catch (JsonParseException e) {
                        response = new HttpResponseEntity<>();
                        response.setErrorCode(10000);
                        response.setErrorMessage("" + receiveSocketData.getMsg());
                    }
                    if (response == null) {
                        response = new HttpResponseEntity<>();
                        response.setErrorCode(receiveSocketData.getCode());
                        response.setErrorMessage("" + receiveSocketData.getMsg());
                    }
                    onCheckListener.done(response);
                }

                @Override
                public void onMessageException(ReceiveSocketData receiveSocketData, Throwable t) {
                    HttpResponseEntity<ResponseInfo> response = new HttpResponseEntity<>();
                    if (receiveSocketData!=null) {
                        response.setErrorCode(receiveSocketData.getCode());
                        response.setErrorMessage(""+ receiveSocketData.getMsg());
                    } else {
                        response.setErrorCode(t);
                    }
                    onCheckListener.done(response);
                }

                @Override
                public void onMessageReceiveTimeout() {
                    HttpResponseEntity<ResponseInfo> response = new HttpResponseEntity<>();
                    response.setErrorCode(-100005);
                    onCheckListener.done(response);
                }
            });
        }
    }

    /**
     * 局域网控制开关，失败时转云控制
     */
    private static void changeSwitchCgi(final Context context, final String deviceId, final String keyId, final boolean on, final int extent,
                                        final String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> onCheckListener) {
        // A missing LAN host returns -2 at once and does not fall back to the cloud.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            HttpResponseEntity<ResponseInfo> response = new HttpResponseEntity<>();
            response.setErrorCode(-2);
            response.setErrorMessage("暂无绑定设备");
            onCheckListener.done(response);
        } else {
            LogUtils.d("MiddleController1", "changeSwitchCgi : " + deviceId + ", " + keyId);
            HashMap<String, Object> params = new HashMap<>();
            params.put("methods", "control");
            // Only the LAN request carries the token; the cloud fallback below is called without
            // it.
            params.put("token", token);
            params.put("object", "device");
            HashMap<String, Object> deviceMap = new HashMap<String, Object>();
            params.put("device", deviceMap);
            HashMap<String, Object> keyMap = new HashMap<String, Object>();
            deviceMap.put("id", deviceId);
            deviceMap.put("key", keyMap);
            keyMap.put("id", keyId);
            if (on) {
                keyMap.put("exeStatus", "on");
            } else {
                keyMap.put("exeStatus", "off");
            }
            // Here extent is sent as a number and left out entirely when it is -1, whereas the
            // cloud payload sends "0" in that case.
            if (extent != -1) {
                keyMap.put("extent", extent);
            }

            String url = "http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCtrlDev.cgi";
            OkHttpUtils.postRequestInBackground(url, 2, 2, 2, null, params,new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                @Override
                public void done(HttpResponseEntity<ResponseInfo> entity) {
                    // The fallback reuses the original arguments captured as finals, so the cloud
                    // request targets the same key with the same on/off state and extent.
                    if (entity.getErrorCode() <= -100001) {// local request failed, fall back to cloud
                        changeSwitchCloud(context,deviceId,keyId,on,extent,onCheckListener);
                    } else {
                        onCheckListener.done(entity);
                    }
                }
            });
        }
    }
}
