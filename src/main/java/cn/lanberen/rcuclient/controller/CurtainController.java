/*
 * Sends gateway and curtain requests to the local gateway's cgiCurtainGW.cgi endpoint over HTTP,
 * building the URL from the host and port held in DeviceConfig. Each static method first checks
 * that a host is set and the port is positive; if not, it hands the listener a made-up entity with
 * code 404 and a message that no device is bound, and sends nothing. Otherwise it fills a
 * parameter map whose "methods" and "object" keys pick the action, nests device data under
 * "gateway" where needed, and passes the entity from OkHttpUtils straight on to the caller's
 * listener. DeviceConfig.setLocalHost must have run first for any request to be sent.
 */
package cn.lanberen.rcuclient.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.rcuclient.entities.CurtainRCUInfo;
import cn.lanberen.rcuclient.entities.GateWayInfo;

import java.util.HashMap;

public class CurtainController {
    private static final String TAG = "CurtainController";

    /**
     * Asks the gateway for its list of gateways (methods getlist, object gateway); unlike the
     * other calls, the parameter map carries no device serial.
     */
    public static void getCurtainGWCgi(boolean cloud, OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>> listener) {
        // Host and port come from static state in DeviceConfig, so a call made before
        // setLocalHost, or after it was given an empty host or a port of 0, ends here. On this
        // path listener.done runs on the calling thread before the method returns, while the
        // normal path delivers the entity later through the OkHttpUtils callback.
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost()) || DeviceConfig.getLocalPort() <= 0) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity responseEntity = new HttpResponseEntity();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");
            listener.done(responseEntity);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "getlist");
        params.put("object", "gateway");
        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":"
                        + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCurtainGW.cgi",
                2,
                2,
                2,
                null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<GateWayInfo> entity) {
                        // The entity is handed to the caller unchanged, error codes included.
                        listener.done(entity);
                        if (entity.getErrorCode() <= -100001 && cloud) {
                        }
                    }
                });
    }

    /**
     * Fetches the details of one gateway, chosen by deviceSn, with object gatewayInfo; deviceSn is
     * put into the map as given, and HashMap accepts it even when it is null.
     */
    public static void getCurtainInfoCgi(final Context context, boolean cloud, String deviceSn, OkHttpUtils.OkHttpCallback<HttpResponseEntity<CurtainRCUInfo>> listener) {
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost()) || DeviceConfig.getLocalPort() <= 0) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity responseEntity = new HttpResponseEntity();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");

            listener.done(responseEntity);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "getlist");
        params.put("object", "gatewayInfo");
        params.put("deviceSn", deviceSn);
        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":"
                        + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCurtainGW.cgi",
                2,
                2,
                2,
                null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<CurtainRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<CurtainRCUInfo> entity) {
                        listener.done(entity);
                        if (entity.getErrorCode() <= -100001 && cloud) {
                        }
                    }
                });
    }

    /**
     * Renames a gateway. Example: deviceSn "A1" and name "Hall" give the map {methods: update,
     * object: name, gateway: {name: Hall, deviceSn: A1}}.
     */
    public static void modifyGWNameCgi(final Context context, boolean cloud,
                                       String deviceSn, String name,
                                       OkHttpUtils.OkHttpCallback<HttpResponseEntity> listener) {
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost()) || DeviceConfig.getLocalPort() <= 0) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity responseEntity = new HttpResponseEntity();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");

            listener.done(responseEntity);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "update");
        params.put("object", "name");

        HashMap<String, String> gateway = new HashMap<>();
        // The nested map is put into params before it is filled; this still works because params
        // holds a reference to that same map, and the post is started only after both fields are
        // set.
        params.put("gateway", gateway);
        gateway.put("name", name);
        gateway.put("deviceSn", deviceSn);

        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":"
                        + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCurtainGW.cgi",
                2,
                2,
                2, null,
                params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<CurtainRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<CurtainRCUInfo> entity) {
                        listener.done(entity);
                        if (entity.getErrorCode() <= -100001 && cloud) {
                        }

                    }
                });
    }


    /**
     * Drives a curtain motor on one gateway: the motor address, integer argument and execution
     * status go into a "curtain" map nested inside "gateway", next to deviceSn.
     */
    public static void ctrlCurtainMotor(final Context context, boolean cloud,
                                        String deviceSn, String addr, int arg, String exeStatus,
                                        OkHttpUtils.OkHttpCallback<HttpResponseEntity> listener){
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost()) || DeviceConfig.getLocalPort() <= 0) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity responseEntity = new HttpResponseEntity();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");

            listener.done(responseEntity);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "control");
        params.put("object", "curtain");

        HashMap<String, Object> gateway = new HashMap<>();
        params.put("gateway", gateway);

        HashMap<String, Object> curtain = new HashMap<>();
        gateway.put("curtain", curtain);

        gateway.put("deviceSn", deviceSn);

        // Example: deviceSn "A1", addr "A", arg 3 and exeStatus "S" give {methods: control,
        // object: curtain, gateway: {deviceSn: A1, curtain: {addr: A, arg: 3, exeStatus: S}}}; arg
        // is stored as an Integer, not as text.
        curtain.put("addr", addr);
        curtain.put("arg", arg);
        curtain.put("exeStatus", exeStatus);

        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":"
                        + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCurtainGW.cgi",
                2,
                2,
                2, null,
                params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<CurtainRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
                        listener.done(entity);
                        if (entity.getErrorCode() <= -100001 && cloud) {
                        }

                    }
                });
    }


    /**
     * Sets the LED state of a gateway; unlike ctrlCurtainMotor, exeStatus sits directly in the
     * gateway map beside deviceSn, with no nested curtain map.
     */
    public static void ctrlCurtainLed(final Context context, boolean cloud,
                                        String deviceSn,String exeStatus,
                                        OkHttpUtils.OkHttpCallback<HttpResponseEntity> listener){
        if (TextUtils.isEmpty(DeviceConfig.getLocalHost()) || DeviceConfig.getLocalPort() <= 0) {
            LogUtils.d(TAG, "getFloorAreaCgi address is empty");
            HttpResponseEntity responseEntity = new HttpResponseEntity();
            responseEntity.setErrorCode(404);
            responseEntity.setErrorMessage("暂无绑定设备");

            listener.done(responseEntity);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("methods", "control");
        params.put("object", "led");

        HashMap<String, Object> gateway = new HashMap<>();
        params.put("gateway", gateway);


        gateway.put("deviceSn", deviceSn);

        gateway.put("exeStatus", exeStatus);

        OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":"
                        + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCurtainGW.cgi",
                2,
                2,
                2, null,
                params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<CurtainRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
                        listener.done(entity);
                        if (entity.getErrorCode() <= -100001 && cloud) {
                        }

                    }
                });
    }
}
