package com.lechange.opensdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.camera.CameraStore;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): the Open API, answered in-process from
 * the "lc" cameras and accounts of {@link CameraStore}. {@link #request} takes a method and its
 * parameters and returns the reply JSON {"code": "0" on success or an error code, "msg": text,
 * "data": {...}}; "data" parses into the Response of the bean of the same name
 * (com.lechange.opensdk.api.bean). Methods (parameters; data):
 * <ul>
 * <li>userBindSms (phone): sends an SMS code to the phone (CameraStore's sms.txt)</li>
 * <li>userBind (phone, smsCode): binds the phone to the platform; OP1003 wrong code</li>
 * <li>userToken (phone; userToken): TK1004 when the phone is not bound</li>
 * </ul>
 * The device methods take token and deviceId; an unknown token gives TK1002:
 * <ul>
 * <li>unBindDeviceInfo (devices: [{deviceId, deviceType: the model, onLine: "1"|"0"}], empty
 * for an unknown device): DV1001 when the device is bound to an account</li>
 * <li>checkDeviceBindOrNot (isBind, isMine); deviceOnline (onLine: "1"|"0")</li>
 * </ul>
 * These need the device bound to the token's account, else DV1001:
 * <ul>
 * <li>bindDeviceInfo (canBeUpgrade, status: 1 online, 0 offline, 3 upgrading, version)</li>
 * <li>upgradeDevice: DV1010 when there is no newer firmware; the new version is in place
 * after CameraStore.UPGRADE_MS</li>
 * <li>frameReverseStatus (channelId; direction); modifyFrameReverseStatus (channelId, direction)</li>
 * <li>breathingLightStatus (status: "on"|"off"); modifyBreathingLight (status)</li>
 * <li>deviceAlarmPlan (channelId; rules: [{period, beginTime, endTime}])</li>
 * </ul>
 */
public final class LCOpenSDK_Api {

    private static final String OK = "操作成功";

    public static String request(String method, Map<String, ?> params) {
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        try {
            String msg = call(method, params, data);
            reply.addProperty("code", "0");
            reply.addProperty("msg", msg);
            reply.add("data", data);
        } catch (Failure e) {
            reply.addProperty("code", e.mCode);
            reply.addProperty("msg", e.getMessage());
        }
        return reply.toString();
    }

    private static String call(String method, Map<String, ?> params, JsonObject data) throws Failure {
        CameraStore store = CameraStore.load();
        String phone = text(params, "phone");
        switch (method) {
            case "userBindSms":
                store.account(phone).lcSmsCode = CameraStore.sendSms(phone);
                store.save();
                return "验证码已发送";
            case "userBind": {
                CameraStore.Account account = store.account(phone);
                if (account.lcSmsCode == null || !account.lcSmsCode.equals(text(params, "smsCode"))) {
                    throw new Failure("OP1003", "验证码错误");
                }
                account.lcBound = true;
                account.lcSmsCode = null;
                store.save();
                return "绑定成功";
            }
            case "userToken":
                if (!store.account(phone).lcBound) {
                    throw new Failure("TK1004", "手机号未绑定");
                }
                data.addProperty("userToken", store.issueToken(phone));
                store.save();
                return OK;
            default:
                break;
        }

        String me = store.phoneOf(text(params, "token"));
        if (me == null) {
            throw new Failure("TK1002", "token无效");
        }
        CameraStore.Camera camera = store.camera(text(params, "deviceId"));
        if (camera != null && !"lc".equals(camera.cloud)) {
            camera = null;
        }
        switch (method) {
            case "unBindDeviceInfo": {
                if (camera != null && camera.isBound()) {
                    throw new Failure("DV1001", "权限不足，无法执行此操作");
                }
                JsonArray devices = new JsonArray();
                if (camera != null) {
                    JsonObject device = new JsonObject();
                    device.addProperty("deviceId", camera.serial);
                    device.addProperty("deviceType", camera.kind);
                    device.addProperty("onLine", camera.online ? "1" : "0");
                    devices.add(device);
                }
                data.add("devices", devices);
                return OK;
            }
            case "checkDeviceBindOrNot":
                data.addProperty("isBind", camera != null && camera.isBound());
                data.addProperty("isMine", camera != null && me.equals(camera.account));
                return OK;
            case "deviceOnline":
                data.addProperty("onLine", camera != null && camera.online ? "1" : "0");
                return OK;
            default:
                break;
        }

        if (camera == null || !me.equals(camera.account)) {
            throw new Failure("DV1001", "权限不足，无法执行此操作");
        }
        switch (method) {
            case "bindDeviceInfo":
                data.addProperty("canBeUpgrade", !camera.newVersion.isEmpty() && !camera.isUpgrading());
                data.addProperty("status", camera.isUpgrading() ? 3 : camera.online ? 1 : 0);
                data.addProperty("version", camera.version);
                return OK;
            case "upgradeDevice":
                if (camera.newVersion.isEmpty()) {
                    throw new Failure("DV1010", "已是最新版本");
                }
                if (!camera.isUpgrading()) {
                    camera.upgradeEnd = System.currentTimeMillis() + CameraStore.UPGRADE_MS;
                    store.save();
                }
                return OK;
            case "frameReverseStatus":
                data.addProperty("direction", camera.direction);
                return OK;
            case "modifyFrameReverseStatus":
                camera.direction = text(params, "direction");
                store.save();
                return OK;
            case "breathingLightStatus":
                data.addProperty("status", camera.light);
                return OK;
            case "modifyBreathingLight":
                camera.light = text(params, "status");
                store.save();
                return OK;
            case "deviceAlarmPlan":
                data.add("rules", new Gson().toJsonTree(camera.alarmRules));
                return OK;
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
    }

    private static String text(Map<String, ?> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static class Failure extends Exception {
        final String mCode;

        Failure(String code, String message) {
            super(message);
            mCode = code;
        }
    }
}
