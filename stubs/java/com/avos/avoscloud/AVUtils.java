package com.avos.avoscloud;

import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): input checks and request text.
 */
public class AVUtils {

    /** True for a mainland mobile number: 11 digits starting with 1. */
    public static boolean checkMobilePhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** True for an SMS code as the cloud sends them: 6 digits. */
    public static boolean checkMobileVerifyCode(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /** The JSON text a request with these parameters carries (users as their objectId). */
    public static String restfulServerData(Map<String, ?> data) {
        return LocalCloud.toJson(data).toString();
    }
}
