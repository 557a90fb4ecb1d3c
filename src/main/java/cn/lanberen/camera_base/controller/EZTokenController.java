/*
 * Talks to the camera cloud service, partly through the vendor SDK and partly through direct HTTP
 * posts to a base address read from a system property. Most calls run on an AsyncTask and report
 * back on the main thread through FunctionCallback, TokenCallback or TokenCallback2.
 * getCameraStatus and getAuthToken(String) block the calling thread instead. The instance methods
 * share one mTask, so starting a token fetch or a pan-tilt start or stop cancels whichever of them
 * is still pending. Token responses are checked against CODE_SUCCESS before their access token is
 * read or handed to the SDK.
 */
package cn.lanberen.camera_base.controller;

import android.content.Context;
import android.os.AsyncTask;

import cn.lanberen.camera_base.FunctionCallback;
import cn.lanberen.camera_base.entities.CameraRecordEntity;
import cn.lanberen.camera_base.entities.EZAccessTokenData;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.MD5Util;
import cn.lanberen.lib.utils.OkHttpUtils;

import com.google.gson.reflect.TypeToken;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class EZTokenController {
    public final static int CODE_SERVICE = 10011;
    /**
     * Compared as a string with the result code inside a token response; any other value, such as
     * "400", counts as failure.
     */
    public final static String CODE_SUCCESS = "200";
    private static final String TAG = EZTokenController.class.getSimpleName();

    /**
     * Base address of the open API: the setting rcu.ezopen (a Java system property), by default
     * https://open.ys7.com.
     */
    private static String apiBase() {
        return System.getProperty("rcu.ezopen", "https://open.ys7.com");
    }

    /**
     * Receives the whole wrapped response; used by getAuthTokenInBackground and, with the same
     * wrapper type, by both pan-tilt calls.
     */
    public interface TokenCallback {
        void getAuthComplete(HttpResponseEntity<EZAccessTokenData> authToken);
    }

    /**
     * Receives the bare token data parsed straight from the body; used only by getToken.
     */
    public interface TokenCallback2 {
        void getAuthComplete(EZAccessTokenData authToken);
    }

    /**
     * 萤石sdk获取验证码
     * @param context
     * @param mobilePhoneNumber
     * @param callback
     */
    public static void getSmsCode(Context context, final String mobilePhoneNumber, final FunctionCallback<ErrorInfo> callback) {
        // On success the callback gets the freshly built ErrorInfo; on BaseException it gets the
        // exception's ErrorInfo payload. The second callback argument is always null.
        new AsyncTask<Void, Void, ErrorInfo>() {
            @Override
            protected ErrorInfo doInBackground(Void... params) {
                ErrorInfo errorInfo = new ErrorInfo();
                try {
                    EzvizAPI.getInstance().getOpenEzvizServiceSMSCode(mobilePhoneNumber);
                } catch (BaseException e) {
                    errorInfo = (ErrorInfo) e.getObject();
                    LogUtils.w(TAG, "errorInfo " + errorInfo);
                }
                return errorInfo;
            }

            @Override
            protected void onPostExecute(ErrorInfo errorInfo) {
                callback.done(errorInfo, null);
            }
        }.execute();
    }

    /**
     * 萤石sdk绑定手机号
     * @param context
     * @param mobilePhoneNumber
     * @param verifyCode
     */
    public static void openEzvizService(Context context, final String mobilePhoneNumber, final
    String verifyCode, final FunctionCallback<ErrorInfo> callback) {
        // Same result shape as getSmsCode: a new ErrorInfo on success, or the BaseException
        // payload on failure.
        new AsyncTask<Void, Void, ErrorInfo>() {
            @Override
            protected ErrorInfo doInBackground(Void... params) {
                ErrorInfo errorInfo = new ErrorInfo();
                try {
                    EzvizAPI.getInstance().openEzvizService(mobilePhoneNumber, verifyCode);
                } catch (BaseException e) {
                    errorInfo = (ErrorInfo) e.getObject();
                    LogUtils.w(TAG, "errorInfo " + errorInfo);
                }
                return errorInfo;
            }

            @Override
            protected void onPostExecute(ErrorInfo errorInfo) {
                callback.done(errorInfo, null);
            }
        }.execute();
    }

    //获取萤石摄像头的状态
    public static boolean getCameraStatus(String deviceNum, String authToken) throws Exception {
        // Runs the HTTP call on the calling thread, so it must not be called on the main thread;
        // any network or JSON error propagates to the caller.
        URL serverUrl = new URL(apiBase() + "/api/lapp/device/info");
        // Starts as true, so a 200 reply without a data object reports the device as online.
        boolean isOnline = true;
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");

        String postBodyStr = "accessToken=" + authToken + "&deviceSerial=" + deviceNum;
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), postBodyStr);
        requestBuilder.post(body);
        Request request = requestBuilder.url(serverUrl).build();
        Call call = client.newCall(request);
        String response = call.execute().body().string();
        LogUtils.d(TAG, "getCameraStatus response " + response);
        JSONObject resObj = new JSONObject(response);
        // A reply with no code falls back to 400030, which is not 200, so it takes the throwing
        // branch.
        int code = resObj.optInt("code", 400030);
        if (code == 200) {
            JSONObject data = resObj.optJSONObject("data");
            if (data != null) {
                EZProbeDeviceInfo info = new EZProbeDeviceInfo();//反射的得到的档案类
                ReflectionUtils.convJSONToObject(data, info);
                // Only status 1 counts as online; for example, status 0 or 2 returns false.
                if (info.getStatus() != 1) { //设备不在线
                    isOnline = false;
                }
            }
        } else {
            throw new Exception("getCameraStatus failed, code " + code);
        }
        return isOnline;
    }

    /**
     * 获取token值
     * @param phoneNumber
     * @return
     */
    public static HttpResponseEntity<EZAccessTokenData> getAuthToken(String phoneNumber) {
        // Builds a signed envelope for method "token/getAccessToken" and posts it synchronously;
        // the caller must be off the main thread, as getAuthTokenInBackground is.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNumber);
        HashMap<String, Object> params = paramsInit("token/getAccessToken", paramsMap);
        return OkHttpUtils.postRequest(apiBase() + "/api/method", null, params,
                new TypeToken<HttpResponseEntity<EZAccessTokenData>>() {
                }.getType());
    }

    /**
     * Returns the access token only when the transport succeeded and the result code equals "200";
     * otherwise returns null. authToken itself must be non-null.
     */
    public static String getAuthToken(HttpResponseEntity<EZAccessTokenData> authToken) {
        if (authToken.isSuccess() && authToken.getResult().getCode().equals(CODE_SUCCESS)) {
            return authToken.getResult().getData().getAccessToken();
        }
        return null;
    }

    /**
     * Applies the same success check as getAuthToken(HttpResponseEntity); on failure the SDK keeps
     * whatever token it already had.
     */
    public static void setAuthToken(HttpResponseEntity<EZAccessTokenData> authToken) {
        if (authToken.isSuccess() && authToken.getResult().getCode().equals(CODE_SUCCESS)) {
            EZOpenSDK.getInstance().setAccessToken(authToken.getResult().getData().getAccessToken());
        }
    }

    /**
     * Builds the request envelope and its MD5 signature. Each parameter becomes "name:value", and
     * the list is sorted so the signed text does not depend on HashMap iteration order. Method,
     * time and secret are then appended. For paramsMap {phone=123} at time T, the signed text is
     * "phone:123,method:token/getAccessToken,time:T,secret:" followed by the secret.
     */
    private static HashMap<String, Object> paramsInit(String method, Map<String, Object> paramsMap) {
        String ver = "1.0";
        final String key = "YOUR_EZ_APP_KEY";
        final String secret = "YOUR_EZ_APP_SECRET";
        // Seconds since the epoch; the same value goes into both the signed text and the system
        // block, so the two always agree.
        long time = System.currentTimeMillis() / 1000;//获取系统的日期
        String sign = "";
        StringBuilder paramString = new StringBuilder();
        List<String> paramList = new ArrayList<>();
        //paramsMap里面存放了参数名和参数值
        Set<String> keySet = paramsMap.keySet();
        Iterator it1 = keySet.iterator();
        while (it1.hasNext()) {
            String key1 = (String) it1.next();
            String param = key1 + ":" + paramsMap.get(key1);
            paramList.add(param);
        }
        String[] params = new String[paramList.size()];
        params = paramList.toArray(params);
        // Sorting the whole "name:value" strings orders them by name first, and by value only
        // where names tie.
        Arrays.sort(params);
        for (String param : params) {
            paramString.append(param).append(",");
        }
        paramString.append("method").append(":").append(method).append(",");
        paramString.append("time").append(":").append(time).append(",");
        // The secret ends the signed text with no trailing comma and is never put in the returned
        // map, so it only affects the hash.
        paramString.append("secret").append(":").append(secret);
        sign = MD5Util.MD5(paramString.toString().trim());
        Map<String, Object> systemMap = new HashMap<>();
        systemMap.put("ver", ver);
        systemMap.put("sign", sign);
        systemMap.put("key", key);
        systemMap.put("time", time);
        HashMap<String, Object> map = new HashMap<>();
        map.put("system", systemMap);
        map.put("method", method);
        map.put("params", paramsMap);
        // The envelope id is the fixed string "123456" on every request.
        map.put("id", "123456");
        return map;
    }

    /**
     * Shared by getAuthTokenInBackground, startCloudControl and stopCloudControl. Cancelling a
     * pending AsyncTask makes it call onCancelled instead of onPostExecute, so a superseded
     * request never reaches its callback.
     */
    private AsyncTask mTask;

    public void getAuthTokenInBackground(final String phoneNumber, final TokenCallback callback) {
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = new AsyncTask<Void, Void, HttpResponseEntity<EZAccessTokenData>>() {
            @Override
            protected HttpResponseEntity<EZAccessTokenData> doInBackground(Void... params) {
                // Resolves to the String overload, which performs the network request, not the
                // overload that reads a token from a response.
                return getAuthToken(phoneNumber);
            }

            @Override
            protected void onPostExecute(HttpResponseEntity<EZAccessTokenData> s) {
                callback.getAuthComplete(s);
            }
        }.execute();
    }

    /**
     * 萤石sdk查询摄像头的录像
     * @param context
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param callback
     */
    public static void searchRecordFileFromDevice(final Context context,
                                                  final String deviceId,
                                                  final long startTime,
                                                  final long endTime,
                                                  final FunctionCallback<AVBaseInfo<List<CameraRecordEntity>>> callback) {
        // Checks that the device is online, reads its camera channel number, then searches records
        // between the two millisecond times converted to Calendars. Each returned file is wrapped
        // in a CameraRecordEntity.
        new AsyncTask<Void, Void, AVBaseInfo<List<CameraRecordEntity>>>() {
            @Override
            protected AVBaseInfo<List<CameraRecordEntity>> doInBackground(Void... params) {
                AVBaseInfo<List<CameraRecordEntity>> baseInfo = new AVBaseInfo<>();
                try {
                    EZDeviceInfo deviceInfo = EzvizAPI.getInstance().getDeviceInfo(deviceId);
                    LogUtils.d(TAG, "deviceInfo " + deviceInfo.getStatus());
                    // Only status 1 proceeds to the search; any other status reports the offline
                    // error without searching.
                    if (deviceInfo.getStatus() == 1) {
                        Calendar startCa = Calendar.getInstance();
                        startCa.setTimeInMillis(startTime);
                        Calendar endCa = Calendar.getInstance();
                        endCa.setTimeInMillis(endTime);
                        int channelNo = EzvizAPI.getInstance().getEZCameraInfoNoTransfer(deviceId).getCameraNo();
                        List<EZDeviceRecordFile> recordFiles = EzvizAPI.getInstance()
                                .searchRecordFileFromDevice(deviceId, channelNo, startCa, endCa);
                        // A null search result leaves the result unset and no error code set,
                        // which differs from an empty list.
                        if (recordFiles != null) {
                            ArrayList<CameraRecordEntity> list = new ArrayList<>();
                            for (EZDeviceRecordFile recordFile : recordFiles) {
                                list.add(new CameraRecordEntity(recordFile));
                            }
                            baseInfo.setResult(list);
                        }
                    } else {
                        // 设备不在线
                        ErrorInfo errorInfo = new ErrorInfo();
                        // The code goes on the ErrorInfo only so EZCommonUtils can look up its
                        // message text; the same number is set on the result.
                        errorInfo.errorCode = 120007;
                        baseInfo.setErrorCode(120007);
                        baseInfo.setErrorMessage(EZCommonUtils.getErrorMessage(context, errorInfo));
                    }
                } catch (BaseException e) {
                    // Any SDK failure during the lookup, channel query or search lands here with
                    // its own error code and message.
                    baseInfo.setErrorCode(((ErrorInfo) e.getObject()).errorCode);
                    baseInfo.setErrorMessage(EZCommonUtils.getErrorMessage(context, (ErrorInfo) e
                            .getObject()));
                }
                return baseInfo;
            }

            @Override
            protected void onPostExecute(AVBaseInfo<List<CameraRecordEntity>> result) {
                // The second callback argument is always null; errors travel inside the result
                // object.
                callback.done(result, null);
            }
        }.execute();
    }

    /**
     * 开始云台控制
     */
    public void startCloudControl(final String accessToken, final String deviceSerial, final int channelNo,
                                  final int direction, final int speed, final TokenCallback callback) {
        // Cancels any pending shared task, then posts the five form fields to the pan-tilt start
        // endpoint. The reply is parsed into the same wrapper type that token calls use.
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = new AsyncTask<Void, Void, HttpResponseEntity<EZAccessTokenData>>() {
            @Override
            protected HttpResponseEntity<EZAccessTokenData> doInBackground(Void... params) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("accessToken", accessToken);
                paramsMap.put("deviceSerial", deviceSerial);
                paramsMap.put("channelNo", String.valueOf(channelNo));
                paramsMap.put("direction", String.valueOf(direction));
                paramsMap.put("speed", String.valueOf(speed));
                FormBody.Builder formbuilder = new FormBody.Builder();
                for (String key : paramsMap.keySet()) {
                    formbuilder.add(key, paramsMap.get(key));
                }

                RequestBody formBody = formbuilder.build();
                Request request = new Request.Builder().url(apiBase() + "/api/lapp/device/ptz/start")
                        .post(formBody).build();

                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(request);
                String string = null;
                try {
                    // If the call throws IOException, the string stays null and null is what
                    // JsonUtils.fromJson receives.
                    string = call.execute().body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, "response :" + string);
                HttpResponseEntity<EZAccessTokenData> data = (HttpResponseEntity<EZAccessTokenData>) JsonUtils.fromJson(string,
                        new TypeToken<HttpResponseEntity<EZAccessTokenData>>() {}.getType());
                return data;
            }

            @Override
            protected void onPostExecute(HttpResponseEntity<EZAccessTokenData> s) {
                callback.getAuthComplete(s);
            }
        }.execute();
    }

    /**
     * 停止云台控制
     */
    public void stopCloudControl(final String accessToken, final String deviceSerial,
                                 final int channelNo, final TokenCallback callback) {
        // Sends the same fields as startCloudControl except direction and speed, with the same
        // cancellation of any pending shared task and the same parsing of the reply.
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = new AsyncTask<Void, Void, HttpResponseEntity<EZAccessTokenData>>() {
            @Override
            protected HttpResponseEntity<EZAccessTokenData> doInBackground(Void... params) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("accessToken", accessToken);
                paramsMap.put("deviceSerial", deviceSerial);
                paramsMap.put("channelNo", String.valueOf(channelNo));
                FormBody.Builder formbuilder = new FormBody.Builder();
                for (String key : paramsMap.keySet()) {
                    formbuilder.add(key, paramsMap.get(key));
                }

                RequestBody formBody = formbuilder.build();
                Request request = new Request.Builder().url(apiBase() + "/api/lapp/device/ptz/stop")
                        .post(formBody).build();

                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(request);
                String string = null;
                try {
                    string = call.execute().body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, "response :" + string);
                HttpResponseEntity<EZAccessTokenData> data = (HttpResponseEntity<EZAccessTokenData>) JsonUtils.fromJson(string,
                        new TypeToken<HttpResponseEntity<EZAccessTokenData>>() {}.getType());
                return data;
            }

            @Override
            protected void onPostExecute(HttpResponseEntity<EZAccessTokenData> s) {
                callback.getAuthComplete(s);
            }
        }.execute();
    }

    /**
     * 通过appKey和appSecret获取token
     */
    public static void getToken(final String appKey, final String appSecret, final TokenCallback2 callback) {
        // Static and not stored in mTask, so it is neither cancelled by nor cancels the instance
        // calls. The reply body is parsed directly into EZAccessTokenData, with no wrapper and no
        // CODE_SUCCESS check.
        new AsyncTask<Void, Void, EZAccessTokenData>() {
            @Override
            protected EZAccessTokenData doInBackground(Void... params) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("appKey", appKey);
                paramsMap.put("appSecret", appSecret);
                FormBody.Builder formbuilder = new FormBody.Builder();
                for (String key : paramsMap.keySet()) {
                    formbuilder.add(key, paramsMap.get(key));
                }

                RequestBody formBody = formbuilder.build();
                Request request = new Request.Builder().url(apiBase() + "/api/lapp/token/get")
                        .post(formBody).build();

                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(request);
                String string = null;
                try {
                    // On IOException the string stays null and that null is passed to
                    // JsonUtils.fromJson.
                    string = call.execute().body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, "response :" + string);
                EZAccessTokenData data = (EZAccessTokenData) JsonUtils.fromJson(string, new TypeToken<EZAccessTokenData>() {}.getType());
                return data;
            }

            @Override
            protected void onPostExecute(EZAccessTokenData s) {
                callback.getAuthComplete(s);
            }
        }.execute();
    }
}
