package cn.lanberen.camera_base.controller.business;

import java.util.List;

/**
 * Answer of the platform's "unBindDeviceInfo": the device, when no account has bound it.
 */
public class UnBindDeviceInfo {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public List<Devices> devices;

        public static class Devices {
            /** The model, e.g. "TP1" (see LCCommonUtils.getCameraType). */
            public String deviceType;
            /** "1" online, "0" offline. */
            public String onLine;
        }
    }
}
