package cn.lanberen.leancloud.controller;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LogInCallback;

import java.util.HashMap;

/**
 * Account calls: log in, ask for an SMS code, register with it.
 */
public class AVController {

    /**
     * Logs in with the phone number and password; the user stays logged in until logOut.
     */
    public static void login(String phone, String password, LogInCallback<AVUser> callback) {
        AVUser.logInInBackground(phone, password, callback);
    }

    /**
     * Asks the cloud to send a verification code by SMS to the phone.
     */
    public static void requestSMSCode(String phone, String packageName, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhoneNumber", phone);
        params.put("packageName", packageName);
        LeanCloudUtils.callFunctionInBackground("requestSMSCode", params, callback);
    }

    /**
     * Registers the phone with the password, proved by the SMS code it received.
     */
    public static void userRegister(String verifyCode, String phone, String password,
                                    FunctionCallback<AVBaseInfo<AVUser>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("smsCode", verifyCode);
        params.put("mobilePhoneNumber", phone);
        params.put("password", password);
        LeanCloudUtils.callFunctionInBackground("userRegister", params, callback);
    }
}
