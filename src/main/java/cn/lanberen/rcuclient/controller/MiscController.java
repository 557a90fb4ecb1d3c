/*
 * Reads a device list and switches a device key, either over the local RCU CGI over HTTP or
 * through the cloud over MQTT. Both paths report to the caller through one HttpResponseEntity
 * callback. The public entry points take the local path only when Wi-Fi is connected and isCloud
 * is false; otherwise they go to the cloud. The local path first checks that a local host is
 * configured, then falls back to the cloud path when the HTTP result's error code is -100001 or
 * lower. The cloud path publishes a map wrapped by MinaController.getDefaultData through the
 * MqttManager for the configured serial number. It turns a reply, a parse failure, an exception or
 * a timeout into a result entity for the callback.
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
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

/**
 * 杂物设备的Controller
 */
public class MiscController {
    private static final String TAG = "MiscController";

    /**
     * Without Wi-Fi, isCloud is ignored and the cloud path is taken. With Wi-Fi, isCloud true goes
     * to the cloud and false goes to the local CGI, which may itself fall back to the cloud.
     */
    public static void getMiscDevice(final Context context, final boolean isCloud, final String type, final String floorId, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>> callback) {
        if (NetworkUtils.isWifiConnected(context)) {
            if (isCloud) {
                LogUtils.d(TAG, "getMiscDevice getMiscDeviceCloud");
                getMiscDeviceCloud(context, type, floorId, areaName, callback);
            } else {
                LogUtils.d(TAG, "getMiscDevice getMiscDeviceCgi");
                getMiscDeviceCgi(context, type, floorId, areaName, callback);
            }
        } else {
            LogUtils.d(TAG, "getMiscDevice getMiscDeviceCloud");
            getMiscDeviceCloud(context, type, floorId, areaName, callback);
        }
    }

    private static void getMiscDeviceCgi(final Context context, final String type, final String floorId, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>> callback) {
        // With no local host configured, this answers at once with error code -2 and a no-device
        // message instead of building a URL with an empty host.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            HttpResponseEntity<BaseMisDevice> entity = new HttpResponseEntity<>();
            entity.setErrorCode(-2);
            entity.setErrorMessage("暂无绑定设备");
            callback.done(entity);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("methods", "getlist");
            params.put("object", "device");
            // Filters are added only when non-empty. Floor and area are wrapped as nested maps
            // keyed by id and name, so an empty floorId sends no floor key at all.
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            HashMap<String, String> floor = new HashMap<>();
            if (!TextUtils.isEmpty(floorId)) {
                floor.put("id", floorId);
                params.put("floor", floor);
            }
            HashMap<String, String> area = new HashMap<>();
            if (!TextUtils.isEmpty(areaName)) {
                area.put("name", areaName);
                params.put("area", area);
            }
            LogUtils.d(TAG, "getMiscDeviceCgi params =" + params.toString());
            // Posts the map to cgiDevice.cgi on the host and port read from DeviceConfig at call
            // time.
            OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                @Override
                public void done(HttpResponseEntity<BaseMisDevice> httpResponseEntity) {
                    // Error codes of -100001 and below retry through the cloud with the same
                    // arguments, so the caller sees only the cloud result. Higher codes, such as
                    // -2 or 0, are passed straight through. Example: -100004 is at or below
                    // -100001 and retries, while -100000 does not.
                    if (httpResponseEntity.getErrorCode() <= -100001) {
                        LogUtils.d(TAG, "getMiscDeviceCgi 获取失败，调用 ==> getMiscDeviceCloud");
                        getMiscDeviceCloud(context, type, floorId, areaName, callback);
                    } else {
                        callback.done(httpResponseEntity);
                    }
                }
            });
        }
    }

    /**
     * Builds a two-level map. The outer level names the func and carries the token; the inner
     * request holds the method, object, type and floor filter. areaName is placed on the outer
     * level, not inside request.
     */
    private static void getMiscDeviceCloud(Context context, final String type, final String floorId, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "device");
        HashMap<String, Object> request = new HashMap<>();
        params.put("request", request);
        request.put("methods", "getlist");
        request.put("object", "device");
        HashMap<String, String> floor = new HashMap<>();
        if (!TextUtils.isEmpty(floorId)) {
            floor.put("id", floorId);
            request.put("floor", floor);
        }
        if (!TextUtils.isEmpty(type)) {
            request.put("type", type);
        }
        HashMap<String, String> area = new HashMap<>();
        if (!TextUtils.isEmpty(areaName)) {
            area.put("name", areaName);
            params.put("area", area);
        }
        params.put("token", "YOUR_API_TOKEN");
        LogUtils.d(TAG, "getMiscDeviceCloud params =" + params.toString());

        // Each publish carries a fresh random UUID as its id, and DeviceConfig's serial number is
        // read on every call to pick the MqttManager instance.
        MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
            @Override
            public void onMessageSent(ReceiveSocketData receiveSocketData) {//发送成功

            }

            @Override
            public void onMessageReceive(ReceiveSocketData receiveSocketData) {//接收消息成功
                // The anonymous TypeToken subclass keeps the full generic type, so the reply is
                // parsed as HttpResponseEntity<BaseMisDevice> rather than as a raw entity.
                Type type = new TypeToken<HttpResponseEntity<BaseMisDevice>>() {
                }.getType();
                HttpResponseEntity<BaseMisDevice> result;
                try {
                    result = receiveSocketData.getResult(type);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    result = new HttpResponseEntity<>();
                    // A JSON parse failure is reported as error code 10000 with the reply's
                    // message text, so a malformed reply still reaches the callback.
                    result.setErrorCode(10000);
                    // Appending an empty string turns a null message into the text "null" instead
                    // of leaving the field null.
                    result.setErrorMessage(receiveSocketData.getMsg() + "");
                }

                // A parse that yields null is replaced by an entity carrying the reply's own code
                // and message.
                if (result == null) {
                    result = new HttpResponseEntity<>();
                    result.setErrorCode(receiveSocketData.getCode());
                    result.setErrorMessage(receiveSocketData.getMsg() + "");
                }

                callback.done(result);
            }

            @Override
            public void onMessageException(ReceiveSocketData receiveSocketData, Throwable throwable) {
                HttpResponseEntity<BaseMisDevice> result = new HttpResponseEntity<>();
                // When the exception comes with socket data, its code and message are used;
                // otherwise the Throwable itself is handed to setErrorCode.
                if (receiveSocketData != null) {
                    result.setErrorCode(receiveSocketData.getCode());
                    result.setErrorMessage(receiveSocketData.getMsg() + "");
                } else {
                    result.setErrorCode(throwable);
                }
                callback.done(result);
            }

            @Override
            public void onMessageReceiveTimeout() {
                HttpResponseEntity<BaseMisDevice> result = new HttpResponseEntity<>();
                // A receive timeout is reported as -100004 with no message; this code falls in the
                // range at or below -100001 that the CGI path uses to trigger its fallback.
                result.setErrorCode(-100004);
                callback.done(result);
            }
        });
    }

    /**
     * 设置对象的开关状态
     *
     * @param context
     * @param isCloud
     * @param device
     * @param keyInfo
     * @param isOn
     * @param callback
     */
    public static void changeSwitch(final Context context, final boolean isCloud, final MiscDevice device, final KeyInfo keyInfo, final boolean isOn, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> callback) {
        // Same transport choice as getMiscDevice: without Wi-Fi the cloud is used whatever isCloud
        // says.
        if (NetworkUtils.isWifiConnected(context)) {
            if (isCloud) {
                changeSwitchCloud(context, device, keyInfo, isOn, callback);
            } else {
                changeSwitchCgi(context, device, keyInfo, isOn, callback);
            }
        } else {
            changeSwitchCloud(context, device, keyInfo, isOn, callback);
        }
    }

    private static void changeSwitchCgi(final Context context, final MiscDevice deviceInfo, final KeyInfo keyInfo, final boolean isOn, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> callback) {
        // Same short-circuit as the device list: no local host gives error -2 without a request.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            HttpResponseEntity<HashMap> entity = new HttpResponseEntity<>();
            entity.setErrorCode(-2);
            entity.setErrorMessage("暂无绑定设备");
            callback.done(entity);
        } else {
            // The device and key ids are read for logging only when debug logging is on.
            if (LogUtils.DEBUG)
                LogUtils.d("MiddleController", "changeSwitchCgi : " + deviceInfo.getId() + ", " + keyInfo.getId());

            HashMap<String, Object> params = new HashMap<>();
            params.put("methods", "control");
            params.put("object", "device");
            HashMap<String, Object> device = new HashMap<>();
            params.put("device", device);
            device.put("id", deviceInfo.getId());
            // The map holds the KeyInfo object itself, so setting exeStatus on the next line still
            // reaches the request before it is posted. It also leaves the caller's KeyInfo set to
            // "on" or "off".
            device.put("key", keyInfo);
            keyInfo.setExeStatus(isOn ? "on" : "off");
            // Posts the control map to cgiCtrlDev.cgi on the configured local host and port.
            OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCtrlDev.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                @Override
                public void done(HttpResponseEntity<HashMap> httpResponseEntity) {
                    // 本地请求失败时记为云端模式，并改走云端控制
                    if (httpResponseEntity.getErrorCode() <= -100001) {
                        CommonUtils.putCloud(context, true);
                        // The retry passes the original isOn, so the cloud request asks for the
                        // same state as the failed local one.
                        changeSwitchCloud(context, deviceInfo, keyInfo, isOn, callback);
                    } else {
                        callback.done(httpResponseEntity);
                    }
                }
            });
        }
    }


    /**
     * Unlike the CGI path, this builds a fresh key map from keyInfo's id and type, with exeStatus
     * taken from isOn and extent fixed at "0". keyInfo itself is left unchanged, and the device
     * type is sent as well.
     */
    private static void changeSwitchCloud(Context context, MiscDevice deviceInfo, KeyInfo keyInfo, boolean isOn, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "control");
        HashMap<String, Object> request = new HashMap<>();
        params.put("request", request);
        request.put("methods", "control");
        request.put("object", "device");
        HashMap<String, Object> device = new HashMap<>();
        request.put("device", device);
        device.put("id", deviceInfo.getId());
        device.put("type", deviceInfo.getType());
        HashMap<String, Object> key = new HashMap<>();
        device.put("key", key);
        key.put("id", keyInfo.getId());
        key.put("type", keyInfo.getType());
        key.put("exeStatus", isOn ? "on" : "off");
        key.put("extent", "0");
        MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
            @Override
            public void onMessageSent(ReceiveSocketData receiveSocketData) {

            }

            @Override
            public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                // The type given to the parser has no type argument, so the HashMap parameter of
                // the callback is not checked against the reply.
                Type type = new TypeToken<HttpResponseEntity>() {
                }.getType();
                HttpResponseEntity result;
                try {
                    result = receiveSocketData.getResult(type);
                } catch (JsonParseException e) {
                    // As in the device-list path, a parse failure becomes error 10000 with the
                    // message text, but here the exception is not printed.
                    result = new HttpResponseEntity();
                    result.setErrorCode(10000);
                    result.setErrorMessage(receiveSocketData.getMsg() + "");
                }
                if (result == null) {
                    result = new HttpResponseEntity();
                    result.setErrorCode(receiveSocketData.getCode());
                    result.setErrorMessage(receiveSocketData.getMsg() + "");
                }
                callback.done(result);
            }

            @Override
            public void onMessageReceiveTimeout() {
                HttpResponseEntity result = new HttpResponseEntity();
                // A timeout gives -100004 with no message, matching the device-list path.
                result.setErrorCode(-100004);
                callback.done(result);
            }

            @Override
            public void onMessageException(ReceiveSocketData receiveSocketData, Throwable throwable) {
                HttpResponseEntity result = new HttpResponseEntity();
                // Socket data, when present, supplies the code and message; otherwise the
                // Throwable is passed to setErrorCode.
                if (receiveSocketData != null) {
                    result.setErrorCode(receiveSocketData.getCode());
                    result.setErrorMessage(receiveSocketData.getMsg() + "");
                } else {
                    result.setErrorCode(throwable);
                }

                callback.done(result);
            }
        });
    }
}
