package com.lechange.opensdk.api.bean;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): reply of the Open API method
 * "deviceOnline" (see LCOpenSDK_Api), parsed from its JSON.
 */
public class DeviceOnline {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        /** "1" online, "0" offline. */
        public String onLine;
    }
}
