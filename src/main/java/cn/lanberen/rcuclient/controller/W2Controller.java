/*
 * Queries the on/off status of a list of W2 devices through one of two channels and always answers
 * through the caller's OkHttpCallback. The local channel POSTs a JSON map to the gateway's
 * cgiCtrlDev.cgi at DeviceConfig's host and port. The cloud channel publishes the same request,
 * plus the token, over MQTT using the device serial number. changeQueryStatus picks the channel. A
 * local reply with a code at or below -100001 records cloud mode and repeats the query over MQTT.
 * Every query method first needs a non-empty DeviceConfig local host, even the cloud one.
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
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class W2Controller {
    /**
     * Tag for every log line written by this class.
     */
    private static final String TAG = W2Controller.class.getSimpleName();

    /**
     * The local channel is used only when Wi-Fi is connected and isForceCloud is false; for
     * example, with Wi-Fi off and isForceCloud false the query still goes to the cloud.
     */
    public static void changeQueryStatus(final Context context, boolean isForceCloud, final List<String> switchDevicesList, final String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        if (NetworkUtils.isWifiConnected(context)) {
            if (isForceCloud) {
                // 切换云端模式
                querySwitchStatusCloud(context, switchDevicesList, token, listener);
            } else {
                // 切换局域网
                querySwitchStatus(context, switchDevicesList, token, listener);
            }
        } else {
            // 切换云端模式
            querySwitchStatusCloud(context, switchDevicesList, token, listener);
        }
    }

    /**
     * 调用查询状态接口
     */
    public static void querySwitchStatus(final Context context, final List<String> switchDevicesList, final String token,
                                         final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // With no local host there is no bound device: the listener gets error code 404
        // synchronously on the calling thread and nothing is sent.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.w(TAG, "address is empty");
            HttpResponseEntity<DeviceTypeRCUInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            listener.done(responseEntity);
            return;
        }
        // The LAN request carries no token, only the method, the object and the device list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "get");
        params.put("object", "w2status");
        params.put("device", switchDevicesList);
        LogUtils.d(TAG, "params = " + params);
        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCtrlDev.cgi", 10, 10, 10,
                null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                        // Codes at or below -100001 trigger the fallback, for example -100005,
                        // while 404 or -1 are passed straight through. The cloud flag is stored
                        // before retrying, and the listener then receives only the cloud result.
                        if (entity.getErrorCode() <= -100001) {
                            CommonUtils.putCloud(context, true);
                            querySwitchStatusCloud(context, switchDevicesList, token, listener);
                        } else
                            listener.done(entity);
                    }
                });
    }

    /**
     * 调用查询状态接口
     */
    public static void querySwitchStatusCloud(Context context, List<String> switchDevicesList, String token,
                                              final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // The cloud path also requires a local host, so an unbound app gets the same 404 here.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.w(TAG, "address is empty");
            HttpResponseEntity<DeviceTypeRCUInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            listener.done(responseEntity);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "get");
        params.put("object", "w2status");
        params.put("device", switchDevicesList);
        // Only the cloud request carries the token; it is nested under "request", next to func
        // "control".
        params.put("token", token);
        HashMap<String, Object> paramsReq = new HashMap<>();
        paramsReq.put("request", params);
        paramsReq.put("func", "control");
        // the token is masked in the logged copy
        HashMap<String, Object> logParams = new HashMap<>(params);
        logParams.put("token", "***");
        // The outer map is copied as well, so replacing "request" in the log copy leaves the
        // published paramsReq with the real token.
        HashMap<String, Object> logParamsReq = new HashMap<>(paramsReq);
        logParamsReq.put("request", logParams);
        LogUtils.d(TAG, "params = " + logParamsReq);
        // The client is looked up by device serial number, and each publish gets a fresh random
        // UUID; onMessageSent does nothing, so only the three remaining callbacks reach the
        // listener.
        MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(paramsReq, 1,
                UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
            @Override
            public void onMessageSent(ReceiveSocketData receiveSocketData) {

            }

            @Override
            public void onMessageReceive(ReceiveSocketData receiveSocketData) {
                // The reply is parsed with a HttpResponseEntity<ResponseInfo> type token and
                // handed on as a raw HttpResponseEntity.
                Type type = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
                }.getType();
                HttpResponseEntity entity;
                try {
                    entity = receiveSocketData.getResult(type);
                } catch (JsonParseException e) {
                    entity = new HttpResponseEntity<>();
                    entity.setErrorCode(10000);
                    entity.setErrorMessage(receiveSocketData.getMsg() + "");
                }
                // A reply that parses to null falls back to the socket's own code and message.
                if (entity == null) {
                    entity = new HttpResponseEntity<>();
                    entity.setErrorCode(receiveSocketData.getCode());
                    entity.setErrorMessage(receiveSocketData.getMsg() + "");
                }
                listener.done(entity);
            }

            @Override
            public void onMessageException(ReceiveSocketData receiveSocketData, Throwable throwable) {
                HttpResponseEntity entity = new HttpResponseEntity<>();
                // With socket data its code and message are used; otherwise the Throwable goes to
                // the entity's setErrorCode overload.
                if (receiveSocketData != null) {
                    entity.setErrorCode(receiveSocketData.getCode());
                    entity.setErrorMessage(receiveSocketData.getMsg() + "");
                } else {
                    entity.setErrorCode(throwable);
                }
                listener.done(entity);
            }

            @Override
            public void onMessageReceiveTimeout() {
                HttpResponseEntity entity = new HttpResponseEntity<>();
                // A timeout is reported as -100005 with no message. This path has no fallback, so
                // it never loops back to the LAN query.
                entity.setErrorCode(-100005);
                listener.done(entity);
            }
        });
    }

    /**
     * 调用查询状态接口
     */
    public static void querySwitchStatus(List<String> switchDevicesList, String token,
                                         final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
        // Context-free overload: LAN only, with no cloud fallback, and every reply reaches the
        // listener unchanged whatever its code.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
            LogUtils.w(TAG, "address is empty");
            HttpResponseEntity<DeviceTypeRCUInfo> responseEntity = new HttpResponseEntity<>();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            listener.done(responseEntity);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "get");
        params.put("object", "w2status");
        params.put("device", switchDevicesList);
        LogUtils.d(TAG, "params = " + params);
        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCtrlDev.cgi", 10, 10, 10,
                null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                        listener.done(entity);

                    }
                });
    }

}
