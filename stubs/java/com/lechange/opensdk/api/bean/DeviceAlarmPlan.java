package com.lechange.opensdk.api.bean;

import java.util.List;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): reply of the Open API method
 * "deviceAlarmPlan" (see LCOpenSDK_Api), parsed from its JSON.
 */
public class DeviceAlarmPlan {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public List<Rule> rules;
    }

    /** One motion-detection period. */
    public static class Rule {
        public String period;
        public String beginTime;
        public String endTime;
    }
}
