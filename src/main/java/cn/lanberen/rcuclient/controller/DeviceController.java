/*
 * Sends device requests for a smart-home controller and hands every outcome back through an
 * OkHttpUtils.OkHttpCallback. Each public entry point picks a transport: over Wi-Fi the caller's
 * isCloud flag chooses between the local gateway and the cloud, and without Wi-Fi the cloud path
 * is always used. Local calls go either as an HTTP POST to a CGI script on DeviceConfig's local
 * host and port, or as a task on TCPManager1; cloud calls are published through MqttManager, keyed
 * by the device serial number. A local CGI reply with an error code of -100001 or lower sets the
 * cloud flag and repeats the same request through the cloud, so the listener sees only the final
 * result. All state read here (serial number, hosts, ports, token) comes from DeviceConfig and
 * CommonUtils.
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
 * Stateless holder of static request methods; every method builds a fresh HashMap request and
 * keeps nothing between calls, so calls may overlap freely.
 */
public class DeviceController {

    /**
     * Log tag shared by most methods here, while the CGI control methods log under their own
     * literal tag instead.
     */
    public static final String TAG = "DeviceController";

    /**
     * 设备场景
     *
     * @param isCloud  是否使用云端
     * @param floorId  设备所属楼层ID
     * @param type     设备类型
     * @param areaName 设备所属区域名
     */
    public static void getDeviceScene(Context context, boolean isCloud, String floorId, String type, String areaName, String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // Without Wi-Fi the local gateway is treated as unreachable, so isCloud only matters when
        // Wi-Fi is connected; for example isCloud=false and no Wi-Fi still goes to the cloud.
        if (NetworkUtils.isWifiConnected(context)) {
            if (!isCloud) {
                // The token is passed only to the CGI path, which sends it as apiToken; the cloud
                // path does not use it.
                getDeviceSceneCgi(context, floorId, type, areaName, token, listener);
            } else {
                getDeviceSceneCloud(context, floorId, type, areaName, listener);
            }
        } else {
            getDeviceSceneCloud(context, floorId, type, areaName, listener);
        }
    }

    /**
     * Wraps the key-list filter in {"func":"device","request":{...}} and publishes it over MQTT;
     * the reply is parsed into HttpResponseEntity<DeviceTypeRCUInfo> or turned into an error
     * entity, and the listener is called from the MQTT callback rather than from this method.
     */
    private static void getDeviceSceneCloud(final Context context, String floorId, String type, String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "device");
        HashMap<String, Object> request = new HashMap<>();
        // The inner map is put into params before it is filled, which works because the map is
        // stored by reference, so later puts on request still appear in params.
        params.put("request", request);
        request.put("methods", "getlist");
        request.put("object", "key");
        // 设备类型
        if (!TextUtils.isEmpty(type)) {
            request.put("type", type);
        }
        if (!TextUtils.isEmpty(floorId)) {
            // 楼层
            HashMap<String, Object> floor = new HashMap<>();
            floor.put("id", floorId);
            request.put("floor", floor);
        }
        if (!TextUtils.isEmpty(areaName)) {
            //区域名称
            HashMap<String, Object> areaNameMap = new HashMap<>();
            areaNameMap.put("name", areaName);
            request.put("area", areaNameMap);
        }

        // This log happens before any token is involved; the cloud path carries no token in its
        // map at all.
        LogUtils.d(TAG, params.toString());
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // Without a serial number there is no MQTT instance to address, so the listener gets a
        // synthetic 404 entity with the no-SN string resource at once and nothing is published.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
            entity.setErrorCode(404);
            entity.setErrorMessage(context.getString(R.string.no_sn_info));
            listener.done(entity);
        } else {
            // A new random UUID is generated for each call and passed to getDefaultData together
            // with the map and the value 1.
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                @Override
                public void onMessageSent(ReceiveSocketData response) {

                }

                @Override
                public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                    // Parsing order matters: a JsonParseException yields error code 10000, and a
                    // null result (no parse error but nothing to parse) falls back to the socket's
                    // own code and message.
                    HttpResponseEntity<DeviceTypeRCUInfo> entity = null;
                    Type type = new TypeToken<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    }.getType();
                    try {
                        entity = receiveSocketData.getResult(type);
                    } catch (JsonParseException exception) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(10000);
                        // Concatenating with "" turns a null message into the literal text "null"
                        // rather than a null field.
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    if (entity == null) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(receiveSocketData.getCode());
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    listener.done(entity);
                }

                @Override
                public void onMessageReceiveTimeout() {
                    // A timeout produces an entity with only error code -100005 and no message.
                    HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
                    entity.setErrorCode(-100005);
                    listener.done(entity);
                }

                @Override
                public void onMessageException(ReceiveSocketData responseData, Throwable error) {
                    HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
                    // When the failure carries a response, its code and message are used;
                    // otherwise the Throwable itself is handed to the entity's setErrorCode
                    // overload.
                    if (responseData != null) {
                        entity.setErrorCode(responseData.getCode());
                        entity.setErrorMessage(responseData.getMsg() + "");
                    } else {
                        entity.setErrorCode(error);
                    }
                    listener.done(entity);
                }
            });
        }
    }

    /**
     * Sends the same key-list filter as the cloud method, but flat (no func/request wrapper), as a
     * POST to cgiDevice.cgi on the local gateway, and falls back to the cloud method on a low
     * error code.
     */
    private static void getDeviceSceneCgi(final Context context, String floorId, String type, String areaName, String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // An empty local host means no gateway is bound, so the listener gets a 404 entity at once
        // and no request is made; the cloud path is not tried in this case.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.d(TAG, "address is empty");
            HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
            entity.setErrorCode(404);
            entity.setErrorMessage("\u6682\u65e0\u7ed1\u5b9a\u8bbe\u5907");
            listener.done(entity);
            return;
        }

        // Final so the anonymous callback below can use it; the callback itself only reuses the
        // method's parameters for the fallback call.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "getlist");
        params.put("object", "key");
        // 过滤处理
        // 设备类型
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(floorId)) {
            // 楼层
            HashMap<String, Object> floor = new HashMap<>();
            floor.put("id", floorId);
            params.put("floor", floor);
        }
        if (!TextUtils.isEmpty(areaName)) {
            //区域名称
            HashMap<String, Object> areaNameMap = new HashMap<>();
            areaNameMap.put("name", areaName);
            params.put("area", areaNameMap);
        }
        // The fixed field sign is always "web" for this CGI request.
        params.put("sign", "web");
        // logged before the token is added so it never reaches the log
        LogUtils.d(TAG, "params = " + params);
        params.put("apiToken", token);
        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> data) {
                // Codes of -100001 and below trigger the fallback, for example -100005 or -100001
                // itself, while codes such as 404 or -2 are returned to the listener unchanged.
                if (data.getErrorCode() <= -100001) {
                    // The cloud flag is set to true before retrying, then the same filters go to
                    // the cloud method, which calls the original listener; the CGI result is
                    // dropped in that case.
                    CommonUtils.putCloud(context, true);
                    getDeviceSceneCloud(context, floorId, type, areaName, listener);
                } else {
                    listener.done(data);
                }
            }
        });
    }

    /**
     * 获取设备信息
     *
     * @param context
     * @param isCloud
     * @param listener
     */
    public static void getDeviceType(Context context, boolean isCloud, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // Same transport rule as getDeviceScene: isCloud is honoured only on Wi-Fi, and without
        // Wi-Fi the cloud is always used.
        if (NetworkUtils.isWifiConnected(context)) {
            if (isCloud) {
                getDeviceTypeCloud(context, listener);
            } else {
                getDeviceTypeCgi(context, listener);
            }
        } else {
            getDeviceTypeCloud(context, listener);
        }
    }

    /**
     * Public, unlike the other cloud methods, so callers can reach the cloud directly without the
     * Wi-Fi check; the request asks for the deviceType list with flag 1.
     */
    public static void getDeviceTypeCloud(final Context context, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "device");

        HashMap<String, Object> request = new HashMap<>();
        request.put("methods", "getlist");
        request.put("object", "deviceType");
        // flag is sent as the integer 1, not a string, in both the cloud and the CGI versions of
        // this request.
        request.put("flag", 1);

        params.put("request", request);
        LogUtils.d(TAG, "getDeviceTypeCloud params = " + params.toString());
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // Unlike the key-list cloud method, the no-serial case here uses the inline message string
        // rather than the string resource, still with code 404.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
            entity.setErrorCode(404);
            entity.setErrorMessage("\u6682\u65e0\u7ed1\u5b9a\u8bbe\u5907");
            listener.done(entity);
        } else {
            // This publish call passes "get" as an extra first argument, as the control methods
            // do, whereas getDeviceSceneCloud and changeSceneCloud use the overload without it.
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish("get", MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                @Override
                public void onMessageSent(ReceiveSocketData response) {

                }

                @Override
                public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                    // Same three-way result handling as the other MQTT callbacks: parsed entity,
                    // 10000 on a JSON parse error, or the socket's code and message when parsing
                    // yields null.
                    HttpResponseEntity<DeviceTypeRCUInfo> entity = null;
                    Type type = new TypeToken<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    }.getType();
                    try {
                        entity = receiveSocketData.getResult(type);
                    } catch (JsonParseException exception) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(10000);
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    if (entity == null) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(receiveSocketData.getCode());
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    listener.done(entity);
                }

                @Override
                public void onMessageReceiveTimeout() {
                    // Timeouts carry only -100005, which is not retried here; only the CGI paths
                    // treat low codes as a reason to switch transport.
                    HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
                    entity.setErrorCode(-100005);
                    listener.done(entity);
                }

                @Override
                public void onMessageException(ReceiveSocketData responseData, Throwable error) {
                    // A null responseData means no socket reply is available, so only the
                    // Throwable is recorded.
                    HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
                    if (responseData != null) {
                        entity.setErrorCode(responseData.getCode());
                        entity.setErrorMessage(responseData.getMsg() + "");
                    } else {
                        entity.setErrorCode(error);
                    }
                    listener.done(entity);
                }
            });
        }
    }


    /**
     * @param context
     * @param listener 请求响应对象
     */
    private static void getDeviceTypeCgi(final Context context, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // The request map is built before the host check, so it is simply discarded when no host
        // is set.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "getlist");
        params.put("object", "deviceType");
        params.put("flag", 1);
        // An empty host gives an immediate 404 with no network call and no cloud fallback.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.d(TAG, "address is empty");
            HttpResponseEntity<DeviceTypeRCUInfo> entity = new HttpResponseEntity();
            entity.setErrorCode(404);
            entity.setErrorMessage("\u6682\u65e0\u7ed1\u5b9a\u8bbe\u5907");
            listener.done(entity);
        } else {
            LogUtils.d(TAG, "params = " + params);
            OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                @Override
                public void done(HttpResponseEntity<DeviceTypeRCUInfo> data) {
                    // Same fallback rule as the key-list CGI call: -100001 or lower sets the cloud
                    // flag and resends through getDeviceTypeCloud with the same listener.
                    if (data.getErrorCode() <= -100001) {
                        CommonUtils.putCloud(context, true);
                        getDeviceTypeCloud(context, listener);
                    } else {
                        listener.done(data);
                    }
                }
            });
        }
    }


    /**
     * 按钮控制-正常按钮控制
     *
     * @param isCloud 是否使用云端
     * @param deviceId
     * @param keyId
     * @param keyState
     * @param listener
     */
    public static void changeSwitch(Context context, boolean isCloud, String deviceId, String keyId, boolean keyState, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        // This overload passes value 0, which is not -1, so an extent of 0 is always included in
        // the control request.
        if (NetworkUtils.isWifiConnected(context)) {
            if (isCloud) {
                changeSwitchCloud(context, deviceId, keyId, keyState, 0, listener);
            } else {
                // On Wi-Fi with isCloud false this overload uses the TCP socket, while the
                // overload with a value uses the CGI endpoint.
                changeSwitchTcp(context, deviceId, keyId, keyState, 0, listener);
            }
        } else {
            changeSwitchCloud(context, deviceId, keyId, keyState, 0, listener);
        }
    }

    public static void changeSwitch(Context context, boolean isCloud, String deviceId, String keyId, boolean keyState, int value, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        if (NetworkUtils.isWifiConnected(context)) {
            if (isCloud) {
                changeSwitchCloud(context, deviceId, keyId, keyState, value, listener);
            } else {
                // The token is read from CommonUtils at call time and sent as the token field of
                // the CGI request.
                changeSwitchCgi(context, deviceId, keyId, keyState, value, CommonUtils.getToken(), listener);
            }
        } else {
            changeSwitchCloud(context, deviceId, keyId, keyState, value, listener);
        }
    }

    /**
     * 通过TCP
     *
     * @param context
     * @param deviceId
     * @param keyId
     * @param keyState
     * @param value    控制值,-1代表不用传给SOCKET
     * @param listener
     */
    private static void changeSwitchTcp(final Context context, String deviceId, String keyId, boolean keyState, int value, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        // Builds {"func":"control","request":{methods:control, object:device, device:{id, key:{id,
        // exeStatus, extent?}}}} and queues it as a task on the TCP manager.
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "control");

        HashMap<String, Object> request = new HashMap<>();
        params.put("request", request);
        request.put("methods", "control");
        request.put("object", "device");

        HashMap<String, Object> device = new HashMap<>();
        request.put("device", device);

        device.put("id", deviceId);

        HashMap<String, Object> key = new HashMap<>();
        device.put("key", key);
        key.put("id", keyId);
        // The boolean state is sent as the string "on" or "off", never as true or false.
        key.put("exeStatus", keyState ? "on" : "off");
        // -1 means no extent; for example value 50 adds "extent":50 and value -1 leaves the field
        // out.
        if (value != -1) {
            key.put("extent", value);
        }

        LogUtils.d(TAG, "params = " + params.toString());
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // Control requests without a serial number report -10 with the no-SN resource string,
        // unlike the 404 used by the list requests.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<ResponseInfo> entity = new HttpResponseEntity();
            entity.setErrorCode(-10);
            entity.setErrorMessage(context.getString(R.string.no_sn_info));
            listener.done(entity);
        } else {
            // The TCP manager is obtained with the host, port, SSL flag, serial number and current
            // token read from DeviceConfig and CommonUtils, so all of them must be set before this
            // call.
            TCPManager1.getInstance(context, DeviceConfig.getTcpHost(), DeviceConfig.getTcpPort(), DeviceConfig.isSSL(), DeviceConfig.getSn(), CommonUtils.getToken())
                    .addTask(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                        @Override
                        public void onMessageSent(ReceiveSocketData response) {

                        }

                        @Override
                        public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                            // The reply is parsed as HttpResponseEntity<ResponseInfo>, and parse
                            // failures and null results are mapped in the same way as in the list
                            // callbacks.
                            HttpResponseEntity<ResponseInfo> entity = null;
                            Type type = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
                            }.getType();
                            try {
                                entity = receiveSocketData.getResult(type);
                            } catch (JsonParseException exception) {
                                entity = new HttpResponseEntity();
                                entity.setErrorCode(10000);
                                entity.setErrorMessage(receiveSocketData.getMsg() + "");
                            }
                            if (entity == null) {
                                entity = new HttpResponseEntity();
                                entity.setErrorCode(receiveSocketData.getCode());
                                entity.setErrorMessage(receiveSocketData.getMsg() + "");
                            }
                            listener.done(entity);
                        }

                        @Override
                        public void onMessageException(ReceiveSocketData responseData, Throwable error) {
                            HttpResponseEntity<ResponseInfo> entity = new HttpResponseEntity();
                            if (responseData != null) {
                                entity.setErrorCode(responseData.getCode());
                                entity.setErrorMessage(responseData.getMsg() + "");
                            } else {
                                entity.setErrorCode(error);
                            }
                            listener.done(entity);
                        }

                        @Override
                        public void onMessageReceiveTimeout() {
                            // A TCP timeout returns -100005, and this method has no fallback to
                            // the cloud.
                            HttpResponseEntity<ResponseInfo> data = new HttpResponseEntity();
                            data.setErrorCode(-100005);
                            listener.done(data);
                        }
                    });
        }
    }

    /**
     * 调用MQTT接口
     */
    private static void changeSwitchCloud(final Context context, String deviceId, String keyId, boolean keyState, int value, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        // Builds the same nested control map as changeSwitchTcp but publishes it over MQTT; it is
        // the target of every fallback from changeSwitchCgi and of all non-Wi-Fi switch calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "control");

        HashMap<String, Object> request = new HashMap<>();
        params.put("request", request);
        request.put("methods", "control");
        request.put("object", "device");

        HashMap<String, Object> device = new HashMap<>();
        request.put("device", device);

        device.put("id", deviceId);

        HashMap<String, Object> key = new HashMap<>();
        device.put("key", key);
        key.put("id", keyId);
        key.put("exeStatus", keyState ? "on" : "off");
        // The -1 sentinel works the same here, so a fallback from the CGI path keeps the caller's
        // extent choice.
        if (value != -1) {
            key.put("extent", value);
        }

        LogUtils.d(TAG, "params = " + params.toString());
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // No serial number means no MQTT target, so -10 is reported at once and nothing is
        // published.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<ResponseInfo> entity = new HttpResponseEntity();
            entity.setErrorCode(-10);
            entity.setErrorMessage(context.getString(R.string.no_sn_info));
            listener.done(entity);
        } else {
            // Each call publishes with a new random UUID and the "get" argument.
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish("get", MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                @Override
                public void onMessageSent(ReceiveSocketData response) {

                }

                @Override
                public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                    // The result type is ResponseInfo rather than DeviceTypeRCUInfo, since control
                    // replies differ from list replies.
                    HttpResponseEntity<ResponseInfo> entity = null;
                    Type type = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
                    }.getType();
                    try {
                        entity = receiveSocketData.getResult(type);
                    } catch (JsonParseException exception) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(10000);
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    if (entity == null) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(receiveSocketData.getCode());
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    listener.done(entity);
                }

                @Override
                public void onMessageException(ReceiveSocketData responseData, Throwable error) {
                    // On an exception, the response code and message win over the Throwable when a
                    // response is present.
                    HttpResponseEntity<ResponseInfo> entity = new HttpResponseEntity();
                    if (responseData != null) {
                        entity.setErrorCode(responseData.getCode());
                        entity.setErrorMessage(responseData.getMsg() + "");
                    } else {
                        entity.setErrorCode(error);
                    }
                    listener.done(entity);
                }

                @Override
                public void onMessageReceiveTimeout() {
                    // Timeout yields -100005 with no message and no retry.
                    HttpResponseEntity<ResponseInfo> data = new HttpResponseEntity();
                    data.setErrorCode(-100005);
                    listener.done(data);
                }
            });
        }
    }

    /**
     * 通过wifi cgi来控制
     *
     * @param context
     * @param deviceId
     * @param keyId
     * @param keyState
     * @param value    控制值
     * @param token
     * @param listener
     */
    private static void changeSwitchCgi(final Context context, final String deviceId, final String keyId, final boolean keyState, final int value, String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        // With no local host the result is -2 and no cloud fallback, since -2 is above the -100001
        // fallback threshold.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            HttpResponseEntity<ResponseInfo> infoBean = new HttpResponseEntity<>();
            infoBean.setErrorCode(-2);
            infoBean.setErrorMessage("\u6682\u65e0\u7ed1\u5b9a\u8bbe\u5907");
            listener.done(infoBean);
            return;
        }
        // Logs under a literal tag instead of TAG, so these lines appear under a different tag
        // from the rest of the class.
        LogUtils.d("MiddleController1", "changeSwitchCgi : " + deviceId + ", " + keyId);
        HashMap<String, Object> hashMap = new HashMap<>();

        // The CGI control body is flat: methods, token and object sit at top level with the device
        // map, and there is no func/request wrapper.
        hashMap.put("methods", "control");
        hashMap.put("token", token);
        hashMap.put("object", "device");

        HashMap<String, Object> device = new HashMap<>();
        hashMap.put("device", device);

        HashMap<String, Object> key = new HashMap<>();
        device.put("id", deviceId);
        // device.key holds id, exeStatus and, unless value is -1, extent, matching the TCP and
        // MQTT layouts.
        device.put("key", key);
        key.put("id", keyId);
        key.put("exeStatus", keyState ? "on" : "off");
        if (value != -1) {
            key.put("extent", value);
        }

        // Control goes to cgiCtrlDev.cgi, not cgiDevice.cgi, on the same host and port.
        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCtrlDev.cgi", 2, 2, 2, null, hashMap, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> data) {
                // A code of -100001 or lower sets the cloud flag and resends the same device, key,
                // state and value through changeSwitchCloud; any other code goes straight to the
                // listener.
                if (data.getErrorCode() <= -100001) {
                    CommonUtils.putCloud(context, true);
                    changeSwitchCloud(context, deviceId, keyId, keyState, value, listener);
                } else {
                    listener.done(data);
                }
            }
        });
    }

    /**
     * @param context
     * @param id
     * @param isCloud  是否使用云端
     * @param flag     true:打开场景;false:关闭场景
     * @param listener
     */
    public static void changeScene(Context context, boolean isCloud, String id, boolean flag, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        // Scenes have no TCP path: on Wi-Fi isCloud picks cloud or CGI, and without Wi-Fi the
        // cloud is used.
        if (NetworkUtils.isWifiConnected(context)) {
            if (isCloud) {
                changeSceneCloud(context, id, flag, listener);
            } else {
                changeSceneCgi(context, id, flag, CommonUtils.getToken(), listener);
            }
        } else {
            changeSceneCloud(context, id, flag, listener);
        }
    }

    /**
     * Publishes {"func":"control","request":{methods:control, object:scene, scene:{id,
     * exeStatus}}} over MQTT; a scene command carries no extent field.
     */
    private static void changeSceneCloud(Context context, String id, boolean flag, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "control");

        HashMap<String, Object> request = new HashMap<>();
        params.put("request", request);

        request.put("methods", "control");
        request.put("object", "scene");

        HashMap<String, Object> sceneMap = new HashMap<>();
        sceneMap.put("id", id);
        // flag true is sent as "on" and false as "off".
        sceneMap.put("exeStatus", flag ? "on" : "off");
        request.put("scene", sceneMap);

        LogUtils.d(TAG, "params = " + params.toString());
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // A missing serial number reports -10 straight away, as the device control methods do.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<ResponseInfo> entity = new HttpResponseEntity();
            entity.setErrorCode(-10);
            entity.setErrorMessage(context.getString(R.string.no_sn_info));
            listener.done(entity);
        } else {
            // Uses the publish overload without the "get" argument, like getDeviceSceneCloud.
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
                @Override
                public void onMessageSent(ReceiveSocketData response) {

                }

                @Override
                public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                    // Reply handling mirrors the other control callbacks: parsed ResponseInfo
                    // entity, 10000 on a JSON parse error, otherwise the socket's code and
                    // message.
                    HttpResponseEntity<ResponseInfo> entity = null;
                    Type type = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
                    }.getType();
                    try {
                        entity = receiveSocketData.getResult(type);
                    } catch (JsonParseException exception) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(10000);
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    if (entity == null) {
                        entity = new HttpResponseEntity();
                        entity.setErrorCode(receiveSocketData.getCode());
                        entity.setErrorMessage(receiveSocketData.getMsg() + "");
                    }
                    listener.done(entity);
                }

                @Override
                public void onMessageException(ReceiveSocketData responseData, Throwable error) {
                    // The Throwable is used only when no response data came back.
                    HttpResponseEntity<ResponseInfo> entity = new HttpResponseEntity();
                    if (responseData != null) {
                        entity.setErrorCode(responseData.getCode());
                        entity.setErrorMessage(responseData.getMsg() + "");
                    } else {
                        entity.setErrorCode(error);
                    }
                    listener.done(entity);
                }

                @Override
                public void onMessageReceiveTimeout() {
                    // A timeout produces -100005 and ends the request.
                    HttpResponseEntity<ResponseInfo> data = new HttpResponseEntity();
                    data.setErrorCode(-100005);
                    listener.done(data);
                }
            });
        }
    }

    /**
     * Sends the scene command flat to cgiCtrlDev.cgi with the CGI token, and resends it through
     * changeSceneCloud when the reply code is -100001 or lower.
     */
    private static void changeSceneCgi(final Context context, final String id, boolean flag, String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        // No local host gives an immediate -2 with no request and no fallback.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            HttpResponseEntity<ResponseInfo> infoBean = new HttpResponseEntity<>();
            infoBean.setErrorCode(-2);
            infoBean.setErrorMessage("\u6682\u65e0\u7ed1\u5b9a\u8bbe\u5907");
            listener.done(infoBean);
            return;
        }
        // The log label reads changeSwitchCgi even though this sends a scene command, so match on
        // the scene id when searching the logs.
        LogUtils.d("MiddleController1", "changeSwitchCgi : , " + id);
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("methods", "control");
        hashMap.put("token", token);
        hashMap.put("object", "scene");

        HashMap<String, Object> sceneMap = new HashMap<>();
        // The scene map is attached before it is filled, which works because it is stored by
        // reference.
        hashMap.put("scene", sceneMap);
        sceneMap.put("id", id);
        sceneMap.put("exeStatus", flag ? "on" : "off");

        // Same CGI endpoint as device control, told apart only by object "scene" and the scene
        // entry.
        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCtrlDev.cgi", 2, 2, 2, null, hashMap, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> data) {
                // For example a reply code of -100005 sets the cloud flag and repeats the command
                // through MQTT, while -2 is passed to the listener as it is.
                if (data.getErrorCode() <= -100001) {
                    CommonUtils.putCloud(context, true);
                    changeSceneCloud(context, id, flag, listener);
                } else {
                    listener.done(data);
                }
            }
        });
    }

}
