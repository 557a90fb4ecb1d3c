package com.lechange.opensdk.api.bean;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): reply of the Open API method
 * "frameReverseStatus" (see LCOpenSDK_Api), parsed from its JSON.
 */
public class FrameReverseStatus {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        /** "normal" or "reverse". */
        public String direction;
    }
}
