package cn.lanberen.camera_base.controller.business;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lechange.opensdk.api.LCOpenSDK_Api;
import com.lechange.opensdk.api.bean.BindDeviceInfo;
import com.lechange.opensdk.api.bean.BreathingLightStatus;
import com.lechange.opensdk.api.bean.CheckDeviceBindOrNot;
import com.lechange.opensdk.api.bean.DeviceAlarmPlan;
import com.lechange.opensdk.api.bean.DeviceOnline;
import com.lechange.opensdk.api.bean.FrameReverseStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The Lechange open platform as the app uses it. Each call is one request to the platform
 * (LCOpenSDK_Api), made on a background thread; its answer comes to the given Handler as a
 * Message whose what is the RetObject's mErrorCode (0 = success) and whose obj is the RetObject,
 * with resp holding the answer's data for the calls that have some. The device calls act for the
 * user whose token setmToken set (the token userlogin gets).
 */
public class Business {

    /** mErrorCode of a request the platform refused; mMsgCode then holds the platform's code. */
    public static final int ERROR_REFUSED = -1;

    private static final Business sInstance = new Business();
    private static final Gson GSON = new Gson();

    private volatile String mToken;

    /** The outcome of a call. */
    public static class RetObject {
        public int mErrorCode;
        /** The platform's code: "0" on success, e.g. "TK1004" (phone not bound) otherwise. */
        public String mMsgCode;
        public String mMsg;
        /** The answer's data as the call's Response type, or null. */
        public Object resp;
    }

    public static Business getInstance() {
        return sInstance;
    }

    public void setmToken(String token) {
        mToken = token;
    }

    public String getmToken() {
        return mToken;
    }

    /** The user token of the phone (UserToken.Response); "TK1004" when the phone is not bound. */
    public void userlogin(Context context, String phone, Handler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        request("userToken", params, UserToken.Response.class, handler);
    }

    /** Sends the phone the SMS code that userBind asks for. */
    public void userBindSms(String phone, Handler handler, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        request("userBindSms", params, null, handler);
    }

    /** Binds the phone to the platform; "OP1003" when the code is wrong. */
    public void userBind(String phone, String smsCode, Handler handler, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        request("userBind", params, null, handler);
    }

    public void bindDeviceInfo(String deviceId, Handler handler) {
        request("bindDeviceInfo", device(deviceId), BindDeviceInfo.Response.class, handler);
    }

    public void upgradeDevice(String deviceId, Handler handler) {
        request("upgradeDevice", device(deviceId), null, handler);
    }

    public void frameReverseStatus(String deviceId, String channelId, Handler handler) {
        Map<String, Object> params = device(deviceId);
        params.put("channelId", channelId);
        request("frameReverseStatus", params, FrameReverseStatus.Response.class, handler);
    }

    /** Sets the picture direction, "normal" or "reverse". */
    public void modifyFrameReverseStatus(String deviceId, String channelId, String direction, Handler handler) {
        Map<String, Object> params = device(deviceId);
        params.put("channelId", channelId);
        params.put("direction", direction);
        request("modifyFrameReverseStatus", params, null, handler);
    }

    public void breathingLightStatus(String deviceId, Handler handler) {
        request("breathingLightStatus", device(deviceId), BreathingLightStatus.Response.class, handler);
    }

    /** Turns the indicator light "on" or "off". */
    public void modifyBreathingLight(String deviceId, String status, Handler handler) {
        Map<String, Object> params = device(deviceId);
        params.put("status", status);
        request("modifyBreathingLight", params, null, handler);
    }

    /** The motion-detection plan of the camera's channel 0 (DeviceAlarmPlan.Response). */
    public void getAlarmStatus(String deviceId, Handler handler) {
        Map<String, Object> params = device(deviceId);
        params.put("channelId", "0");
        request("deviceAlarmPlan", params, DeviceAlarmPlan.Response.class, handler);
    }

    /** A device no account has bound (UnBindDeviceInfo.Response); "DV1001" when it is bound. */
    public void unBindDeviceInfo(String deviceId, Handler handler) {
        request("unBindDeviceInfo", device(deviceId), UnBindDeviceInfo.Response.class, handler);
    }

    public void checkBindOrNot(String deviceId, Handler handler) {
        request("checkDeviceBindOrNot", device(deviceId), CheckDeviceBindOrNot.Response.class, handler);
    }

    public void checkOnline(String deviceId, Handler handler) {
        request("deviceOnline", device(deviceId), DeviceOnline.Response.class, handler);
    }

    private Map<String, Object> device(String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", mToken);
        params.put("deviceId", deviceId);
        return params;
    }

    private void request(final String method, final Map<String, Object> params, final Class<?> respType,
                         final Handler handler) {
        new Thread("lc-" + method) {
            @Override
            public void run() {
                JsonObject reply = JsonParser.parseString(LCOpenSDK_Api.request(method, params)).getAsJsonObject();
                RetObject retObject = new RetObject();
                retObject.mMsgCode = reply.get("code").getAsString();
                retObject.mMsg = reply.has("msg") ? reply.get("msg").getAsString() : null;
                if ("0".equals(retObject.mMsgCode)) {
                    retObject.resp = respType == null ? null : GSON.fromJson(reply, respType);
                } else {
                    retObject.mErrorCode = ERROR_REFUSED;
                }
                handler.obtainMessage(retObject.mErrorCode, retObject).sendToTarget();
            }
        }.start();
    }
}
