/*
 * Logs the app into an RCU gateway and, on success, stores the gateway as the current local
 * device. doLoginZ only reports success or failure. The two doLogin variants also save the
 * address, port and serial number through CommonUtils, point DeviceConfig at the gateway,
 * broadcast a login intent, store the control token and register the device with
 * DeviceCacheController. These three go through RcuLoginController.loginRcuClient, while the
 * static loginRcuClient here builds its own request map and posts it with OkHttpUtils.
 */
package cn.lanberen.rcuclient.controller;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.middlecontroller.entities.RcuUserEntity;
import cn.lanberen.middlecontroller.entities.UserEntity;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginController {
    /**
     * These are the key names of the login request body built in loginRcuClient: {methods: login,
     * user: {name, pwd}, sign: app}.
     */
    public static final String METHODS = "methods";
    public static final String LOGIN = "login";
    public static final String USER = "user";
    public static final String NAME = "name";
    public static final String PWD = "pwd";
    public static final String SIGN = "sign";
    public static final int LOCAL_PORT = 9991;
    private static final String TAG = "LoginController";

    /**
     * Fixed account used by doLoginZ and by the address-and-port doLogin. The password goes
     * through CommonUtils.md5Sub16 before it is sent.
     */
    private static final String ACCOUNT = "example_user";
    private static final String PASSWORD = "YOUR_PASSWORD";

    /**
     * Success needs a non-null response, a result code of 0 or 1000, and a status of exactly
     * "success". For example, code 1000 with status "fail" still calls onFail. Nothing is stored
     * here.
     */
    public static void doLoginZ(String address, int port, final OnLoginCallBack callBack) {
        RcuLoginController.loginRcuClient(address, port, ACCOUNT, CommonUtils.md5Sub16(PASSWORD), new RcuLoginController.FunctionCallback<RcuUserEntity>() {
            @Override
            public void done(RcuUserEntity response, String errorMessage) {
                if (response != null && (response.getResultCode() == 0 || response.getResultCode() == 1000) && "success".equals(response.getStatus())) {
                    callBack.onSuccess();
                } else {
                    callBack.onFail("失败");
                }
            }
        });
    }

    /**
     * The dialog is shown before the request and dismissed first in the reply, so it closes on
     * success and failure alike.
     */
    public void doLogin(final BaseActivity activity, int type, final String address, final int port, final OnLoginCallBack callBack) {
        activity.showDialog();
        RcuLoginController.loginRcuClient(address, port, ACCOUNT, CommonUtils.md5Sub16(PASSWORD), new RcuLoginController.FunctionCallback<RcuUserEntity>() {
            @Override
            public void done(RcuUserEntity response, String errorMessage) {
                activity.dismissDialog();
                if (response != null) {
                    if ((response.getResultCode() == 0 || response.getResultCode() == 1000) && "success".equals(response.getStatus())) {
                        // The address and port are saved only after the same check as in doLoginZ:
                        // a result code of 0 or 1000 together with status "success".
                        CommonUtils.putIp(address);
                        CommonUtils.putPort(port);
                        UserEntity user = response.getUser();
                        String token = user.getApiToken();
                        RcuDeviceEntity deviceEntity = new RcuDeviceEntity(user.getRcuNickName(), true, user.getVersionCode(), user.getVersion(), address, port);
                        // The serial number is saved and copied onto the device only when the user
                        // has a non-empty one. Otherwise no device number is set here.
                        if (!TextUtils.isEmpty(user.getSn())) {
                            CommonUtils.putDeviceSn(user.getSn());
                            deviceEntity.setDeviceNum(user.getSn());
                        }
                        deviceEntity.setLocalGateway(true);
                        // DeviceConfig receives the device's local host and HTTP port, a fixed
                        // address, port 12121, false and the device number. Later requests, such
                        // as LockGWController's, read DeviceConfig.
                        DeviceConfig.setLocalHost(deviceEntity.getLocalHost(), deviceEntity.getHttpPort(), "203.0.113.10", 12121, false, deviceEntity.getDeviceNum());
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.lanberen.rcuclient.user.login"));
                        PreferenceUtils.putBoolean(activity, "settings", "configure_device_key", false);
                        PreferenceUtils.putString(activity, "settings", "key_control_token", token);
                        // Device info is saved only when none is cached, so a device already
                        // stored is kept. The item is still added to the local device list either
                        // way.
                        if (DeviceCacheController.getDeviceInfo() == null) {
                            DeviceCacheController.saveDeviceInfo(activity.getContext(), deviceEntity);
                        }
                        DeviceCacheController.addLocalRcuDeviceItem(deviceEntity);
                        callBack.onSuccess();
                    } else {
                        // A null or blank server message is replaced with a default failure text
                        // before onFail.
                        String result = response.getResultMsg();
                        if (result == null || TextUtils.isEmpty(result.trim())) {
                            LogUtils.d(TAG, "添加失败....");
                            result = "添加失败....";
                        }
                        callBack.onFail(result);
                    }
                } else {
                    // A null response reports a fixed message and ignores errorMessage.
                    callBack.onFail("添加失败");
                }
            }
        });
    }

    /**
     * Logs in with caller-supplied credentials on the port from DeviceConfig.getLocalHttpPort,
     * which is read again each time it is used. Unlike the first variant, it shows no dialog and
     * names the device from getNickname rather than getRcuNickName. It also always overwrites the
     * saved device info and passes errorMessage through when the response is null.
     */
    public void doLogin(final BaseActivity activity
            , final String address, final String account, final String pwd, final OnLoginCallBack callBack) {
        RcuLoginController.loginRcuClient(address, DeviceConfig.getLocalHttpPort(), account, CommonUtils.md5Sub16(pwd), new RcuLoginController.FunctionCallback<RcuUserEntity>() {
            @Override
            public void done(RcuUserEntity response, String errorMessage) {
                if (response != null) {
                    if ((response.getResultCode() == 0 || response.getResultCode() == 1000) && "success".equals(response.getStatus())) {
                        CommonUtils.putIp(address);
                        CommonUtils.putPort(DeviceConfig.getLocalHttpPort());
                        UserEntity user = response.getUser();
                        String token = user.getApiToken();
                        RcuDeviceEntity deviceEntity = new RcuDeviceEntity(user.getNickname(), true,
                                user.getVersionCode(), user.getVersion(), address, DeviceConfig.getLocalHttpPort());
                        if (!TextUtils.isEmpty(user.getSn())) {
                            CommonUtils.putDeviceSn(user.getSn());
                            deviceEntity.setDeviceNum(user.getSn());
                        }
                        deviceEntity.setLocalGateway(true);
                        DeviceConfig.setLocalHost(deviceEntity.getLocalHost(), deviceEntity.getHttpPort(),
                                "203.0.113.10", 12121, false, deviceEntity.getDeviceNum());
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.lanberen.rcuclient.user.login"));
                        PreferenceUtils.putBoolean(activity, "settings", "configure_device_key", false);
                        PreferenceUtils.putString(activity, "settings", "key_control_token", token);
                        DeviceCacheController.saveDeviceInfo(activity.getContext(), deviceEntity);
                        DeviceCacheController.addLocalRcuDeviceItem(deviceEntity);
                        callBack.onSuccess();
                    } else {
                        String result = response.getResultMsg();
                        if (result == null || TextUtils.isEmpty(result.trim())) {
                            LogUtils.d(TAG, "添加失败....");
                            result = "添加失败....";
                        }
                        callBack.onFail(result);
                    }
                } else {
                    callBack.onFail(errorMessage);
                }
            }
        });
    }

    /**
     * onFail receives the server message, a default text or the transport error message, depending
     * on which login method calls it.
     */
    public interface OnLoginCallBack {
        void onSuccess();

        void onFail(String reason);
    }

    public static void loginRcuClient(String address, int port, String name, String pwd,
                                      final OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuUserEntity>> callback) {
        LogUtils.d(TAG, "loginRcuClient : " + address + ", " + port + "," + name);
        HashMap<String, Object> params = new HashMap<>();
        params.put(METHODS, LOGIN);
        Map<String, Object> user = new HashMap<>();
        user.put(NAME, name);
        user.put(PWD, pwd);
        params.put(USER, user);
        params.put(SIGN, "app");
        // The serialized string is only logged; the request itself is posted from the params map.
        String data = AVUtils.restfulServerData(params);
        LogUtils.d(TAG, "name = loginRcuClient , params =" + data);
        OkHttpUtils.postRequestInBackground("http://" + address + ":" + port + "/" + "cgi-bin/cgiAppLogin.cgi", null, params, callback);
    }


}
