package com.lechange.opensdk.api.bean;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): reply of the Open API method
 * "breathingLightStatus" (see LCOpenSDK_Api), parsed from its JSON.
 */
public class BreathingLightStatus {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        /** "on" or "off". */
        public String status;
    }
}
