/*
 * Sends door-lock gateway requests: listing gateways, setting a lock's alarm state and setting a
 * lock's open state. Each request goes either over MQTT through the cloud or as an HTTP POST to
 * the gateway's local CGI script. Each public entry checks Wi-Fi first: without Wi-Fi the cloud
 * path is taken, and with Wi-Fi the caller's flag picks the path. The CGI paths retry through the
 * matching cloud method when the local request returns an error code at or below -100001. Both
 * paths read the shared DeviceConfig for the serial number or the local host and port, and results
 * reach the caller only through its callback's done method.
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
import cn.lanberen.rcuclient.entities.GateWayInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

public class LockGWController {
    private static final String TAG = "LockGWController";

    /**
     * 门锁网管获取
     *
     * @param useCloud true代表使用云端，false代表使用cgi（非wifi时始终使用云端）
     */
    public static void getLock(Context context, boolean useCloud,
                               final OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>> callback) {
        // The CGI route is tried only when Wi-Fi is connected. On mobile data useCloud is ignored
        // and the request goes to the cloud.
        if (NetworkUtils.isWifiConnected(context)) {
            if (useCloud) {
                getLockCloud(context, callback);
            } else {
                getLockCgi(context, callback);
            }
        } else {
            getLockCloud(context, callback);
        }
    }

    /**
     * Builds the cloud payload {func: lockGW, request: {methods: getlist, object: gateway}} and
     * wraps it with MinaController.getDefaultData, using 1 and a fresh random UUID. It then
     * publishes it, with "get" as the first argument, through the MqttManager instance for the
     * current serial number.
     */
    private static void getLockCloud(final Context context,
                                     final OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "lockGW");
        HashMap<String, Object> request = new HashMap<>();
        request.put("methods", "getlist");
        request.put("object", "gateway");
        params.put("request", request);
        LogUtils.d(TAG, "getFloorAreaCloud =" + params.toString());
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // An empty or null serial number short-circuits the request: nothing is published, and the
        // callback receives a locally built entity with code 404 and the no_sn_info string.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<GateWayInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
            listener.done(responseEntity);
        } else {
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish("get",
                    MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()),
                    new TCPManager1.ProtocolListener() {
                        // Sending alone does not finish the request. The callback is called only
                        // on a reply, a timeout or an exception.
                        @Override
                        public void onMessageSent(ReceiveSocketData responseData) {
                        }

                        @Override
                        public void onMessageReceive(ReceiveSocketData responseData) {
                            HashMap<String, Object> data = responseData.getData();
                            LogUtils.d("LockGWController", "data =" + data);
                            // The anonymous TypeToken subclass captures the full generic type
                            // HttpResponseEntity<GateWayInfo>, which a plain class literal cannot
                            // express, so getResult can parse the nested payload.
                            Type type = new TypeToken<HttpResponseEntity<GateWayInfo>>() {
                            }.getType();
                            HttpResponseEntity<GateWayInfo> result = null;
                            // The result is resolved in three steps. A parsed entity is passed on
                            // as it is, a JsonParseException gives code 10000 with the reply's
                            // message, and a null parse result takes the reply's own code and
                            // message. The "" + prefix turns a null message into the text "null"
                            // rather than a null reference.
                            try {
                                result = responseData.getResult(type);
                            } catch (JsonParseException e) {
                                result = new HttpResponseEntity<>();
                                result.setErrorCode(10000);
                                result.setErrorMessage("" + responseData.getMsg());
                            }
                            if (result == null) {
                                result = new HttpResponseEntity<>();
                                result.setErrorCode(responseData.getCode());
                                result.setErrorMessage("" + responseData.getMsg());
                            }
                            listener.done(result);
                        }

                        @Override
                        public void onMessageReceiveTimeout() {
                            dealTimeout(listener);
                        }

                        @Override
                        public void onMessageException(ReceiveSocketData responseData, Throwable exception) {
                            // Converting the transport error is left to
                            // CommonUtils.getHttpResponseEntity, and its raw-typed result is
                            // handed to the typed callback unchecked.
                            HttpResponseEntity result = CommonUtils.getHttpResponseEntity(responseData, exception);
                            listener.done(result);
                        }
                    });
        }
    }

    /**
     * Shared by every cloud method. It reports a timeout as an entity with error code -100005 and
     * no message, typed to whatever payload the caller's callback expects.
     */
    private static <T> void dealTimeout(OkHttpUtils.OkHttpCallback<HttpResponseEntity<T>> listener) {
        HttpResponseEntity<T> result = new HttpResponseEntity<>();
        result.setErrorCode(-100005);
        listener.done(result);
    }

    /**
     * 局域网获取网关信息，本地请求失败时改用云端
     */
    public static void getLockCgi(final Context context,
                                  final OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>> callback) {
        // With no local host configured, nothing is sent, and the callback gets code 404 with a
        // fixed "no bound device" message.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity<GateWayInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            callback.done(responseEntity);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("methods", "getlist");
            params.put("object", "gateway");
            OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/"
                    + "cgi-bin/cgiLockGW.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>>() {
                @Override
                public void done(HttpResponseEntity<GateWayInfo> response) {
                    // Error codes at or below -100001 count as a failed local request. For
                    // example, -100003 reroutes to getLockCloud with the same callback, while 0 or
                    // 404 go to the caller unchanged. putCloud(context, true) is called after the
                    // cloud request has been started.
                    if (response.getErrorCode() <= -100001) {
                        getLockCloud(context, callback);
                        CommonUtils.putCloud(context, true);
                    } else {
                        callback.done(response);
                    }
                }
            });
        }
    }

    /**
     * 更改门锁警报状态
     */
    public static void changeLockAlarm(Context context, boolean userCloud, String deviceSn, boolean exxStatus,
                                       OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        // Uses the same routing as getLock: the CGI method is used only when Wi-Fi is connected
        // and userCloud is false.
        if (NetworkUtils.isWifiConnected(context)) {
            if (userCloud) {
                changeLockAlarmCloud(context, deviceSn, exxStatus, callback);
            } else {
                changeLockAlarmCgi(context, deviceSn, exxStatus, callback);
            }
        } else {
            changeLockAlarmCloud(context, deviceSn, exxStatus, callback);
        }
    }

    /**
     * Sends {func: lockGW, request: {methods: control, object: alarm, gateway: {deviceSn,
     * exeStatus}}}, where exeStatus is "on" for true and "off" for false. Unlike getLockCloud,
     * publish is called without a leading "get" argument.
     */
    public static void changeLockAlarmCloud(final Context context, String deviceSn, boolean exxStatus,
                                            final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "lockGW");
        HashMap<String, Object> request = new HashMap<>();
        request.put("methods", "control");
        request.put("object", "alarm");
        params.put("request", request);
        // This is logged before the gateway entry is added, so the logged text holds only methods
        // and object.
        LogUtils.d(TAG, "getFloorAreaCloud =" + params.toString());
        HashMap<String, Object> gateway = new HashMap<>();
        // The gateway map is attached before it is filled. The request keeps a reference to that
        // same map, so the later puts still appear in the published payload.
        request.put("gateway", gateway);
        gateway.put("deviceSn", deviceSn);
        gateway.put("exeStatus", exxStatus ? "on" : "off");
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // The serial-number check runs after the payload is built. With no serial number the
        // payload is discarded, and the callback gets 404 with no_sn_info.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<ResponseInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
            listener.done(responseEntity);
        } else {
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish(
                    MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()),
                    new TCPManager1.ProtocolListener() {
                        @Override
                        public void onMessageSent(ReceiveSocketData responseData) {
                        }

                        @Override
                        public void onMessageReceive(ReceiveSocketData responseData) {
                            // The reply is handled with the same three-step resolution as in
                            // getLockCloud, but parsed into HttpResponseEntity<ResponseInfo>.
                            HashMap<String, Object> data = responseData.getData();
                            LogUtils.d("LockGWController", "data =" + data);
                            Type type = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
                            }.getType();
                            HttpResponseEntity<ResponseInfo> result = null;
                            try {
                                result = responseData.getResult(type);
                            } catch (JsonParseException e) {
                                result = new HttpResponseEntity<>();
                                result.setErrorCode(10000);
                                result.setErrorMessage("" + responseData.getMsg());
                            }
                            if (result == null) {
                                result = new HttpResponseEntity<>();
                                result.setErrorCode(responseData.getCode());
                                result.setErrorMessage("" + responseData.getMsg());
                            }
                            listener.done(result);
                        }

                        @Override
                        public void onMessageReceiveTimeout() {
                            // A timeout gives the shared -100005 entity through dealTimeout.
                            dealTimeout(listener);
                        }

                        @Override
                        public void onMessageException(ReceiveSocketData responseData, Throwable exception) {
                            HttpResponseEntity result = CommonUtils.getHttpResponseEntity(responseData, exception);
                            listener.done(result);
                        }
                    });
        }
    }

    /**
     * deviceSn and exxStatus are final so that the anonymous callback can pass them on to
     * changeLockAlarmCloud when it retries through the cloud.
     */
    public static void changeLockAlarmCgi(final Context context, final String deviceSn, final boolean exxStatus,
                                          final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity<ResponseInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            callback.done(responseEntity);
        } else {
            // The CGI body carries the same control fields as the cloud request, without the
            // func/request wrapper. For example, deviceSn "A1" with exxStatus false sends
            // {methods: control, object: alarm, gateway: {deviceSn: A1, exeStatus: off}}.
            HashMap<String, Object> params = new HashMap<>();
            params.put("methods", "control");
            params.put("object", "alarm");
            HashMap<String, Object> gateWay = new HashMap<>();
            gateWay.put("deviceSn", deviceSn);
            gateWay.put("exeStatus", exxStatus ? "on" : "off");
            params.put("gateway", gateWay);
            OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/"
                    + "cgi-bin/cgiLockGW.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                @Override
                public void done(HttpResponseEntity<ResponseInfo> response) {
                    // This is the getLockCgi test written the other way round, with the same
                    // threshold. Codes above -100001, such as -100000 or 0, go to the caller, and
                    // -100001 or lower retries through the cloud before putCloud is set.
                    if (response.getErrorCode() > -100001) {
                        callback.done(response);
                    } else {
                        changeLockAlarmCloud(context, deviceSn, exxStatus, callback);
                        CommonUtils.putCloud(context, true);
                    }
                }
            });
        }
    }

    /**
     * 更改门锁开关状态
     */
    public static void changeLockStatus(Context context, boolean userCloud, String deviceSn, boolean exxStatus,
                                        OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        // Uses the same Wi-Fi and flag routing as changeLockAlarm, ending in the lock-state
        // methods.
        if (NetworkUtils.isWifiConnected(context)) {
            if (userCloud) {
                changeLockStatusCloud(context, deviceSn, exxStatus, callback);
            } else {
                changeLockStatusCgi(context, deviceSn, exxStatus, callback);
            }
        } else {
            changeLockStatusCloud(context, deviceSn, exxStatus, callback);
        }
    }

    /**
     * Matches changeLockAlarmCloud except that the object is lock instead of alarm. For example,
     * deviceSn "A1" with exxStatus true sends gateway {deviceSn: A1, exeStatus: on}.
     */
    public static void changeLockStatusCloud(final Context context, final String deviceSn, final boolean exxStatus,
                                             final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", "lockGW");
        HashMap<String, Object> request = new HashMap<>();
        request.put("methods", "control");
        request.put("object", "lock");
        params.put("request", request);
        LogUtils.d(TAG, "getFloorAreaCloud =" + params.toString());
        HashMap<String, Object> gateway = new HashMap<>();
        request.put("gateway", gateway);
        gateway.put("deviceSn", deviceSn);
        gateway.put("exeStatus", exxStatus ? "on" : "off");
        LogUtils.d(TAG, "getSn =" + DeviceConfig.getSn());
        // With no serial number, the callback gets the local 404 entity and nothing is published.
        if (TextUtils.isEmpty(DeviceConfig.getSn())) {
            HttpResponseEntity<ResponseInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
            listener.done(responseEntity);
        } else {
            MqttManager.getInstance(context, DeviceConfig.getSn()).publish(
                    MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()),
                    new TCPManager1.ProtocolListener() {
                        @Override
                        public void onMessageSent(ReceiveSocketData responseData) {
                        }

                        @Override
                        public void onMessageReceive(ReceiveSocketData responseData) {
                            // Resolves the reply the same way as the alarm call: the parsed
                            // entity, then code 10000 on a parse failure, then the reply's own
                            // code when parsing gives null.
                            HashMap<String, Object> data = responseData.getData();
                            LogUtils.d("LockGWController", "data =" + data);
                            Type type = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
                            }.getType();
                            HttpResponseEntity<ResponseInfo> result = null;
                            try {
                                result = responseData.getResult(type);
                            } catch (JsonParseException e) {
                                result = new HttpResponseEntity<>();
                                result.setErrorCode(10000);
                                result.setErrorMessage("" + responseData.getMsg());
                            }
                            if (result == null) {
                                result = new HttpResponseEntity<>();
                                result.setErrorCode(responseData.getCode());
                                result.setErrorMessage("" + responseData.getMsg());
                            }
                            listener.done(result);
                        }

                        @Override
                        public void onMessageReceiveTimeout() {
                            dealTimeout(listener);
                        }

                        @Override
                        public void onMessageException(ReceiveSocketData responseData, Throwable exception) {
                            HttpResponseEntity result = CommonUtils.getHttpResponseEntity(responseData, exception);
                            listener.done(result);
                        }
                    });
        }
    }

    public static void changeLockStatusCgi(final Context context, final String deviceSn, final boolean exxStatus,
                                           final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        // Mirrors changeLockAlarmCgi with object lock. The empty-host check reports 404 before any
        // network use.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity<ResponseInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            callback.done(responseEntity);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("methods", "control");
            params.put("object", "lock");
            HashMap<String, Object> gateWay = new HashMap<>();
            gateWay.put("deviceSn", deviceSn);
            gateWay.put("exeStatus", exxStatus ? "on" : "off");
            params.put("gateway", gateWay);
            OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/"
                    + "cgi-bin/cgiLockGW.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                @Override
                public void done(HttpResponseEntity<ResponseInfo> response) {
                    // Codes of -100001 and below switch to changeLockStatusCloud with the original
                    // arguments and callback, then putCloud is called with true. Any other code is
                    // passed through.
                    if (response.getErrorCode() <= -100001) {
                        changeLockStatusCloud(context, deviceSn, exxStatus, callback);
                        CommonUtils.putCloud(context, true);
                    } else {
                        callback.done(response);
                    }
                }
            });
        }
    }
}
