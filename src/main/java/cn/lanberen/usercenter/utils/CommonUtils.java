package cn.lanberen.usercenter.utils;

import cn.lanberen.lib.utils.MD5Util;

/**
 * User-centre helpers.
 */
public class CommonUtils {

    /**
     * The form in which the login password is kept on the device: its MD5 digest (32 lowercase
     * hex characters), never the password itself.
     */
    public static String MD5toPassword(String password) {
        return MD5Util.MD5(password);
    }
}
