package com.lechange.opensdk.api.bean;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): reply of the Open API method
 * "bindDeviceInfo" (see LCOpenSDK_Api), parsed from its JSON.
 */
public class BindDeviceInfo {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public boolean canBeUpgrade;
        /** 1 online, 0 offline, 3 upgrading. */
        public int status;
        public String version;
    }
}
