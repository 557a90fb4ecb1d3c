package com.lechange.opensdk.api.bean;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): reply of the Open API method
 * "checkDeviceBindOrNot" (see LCOpenSDK_Api), parsed from its JSON.
 */
public class CheckDeviceBindOrNot {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public boolean isBind;
        public boolean isMine;
    }
}
