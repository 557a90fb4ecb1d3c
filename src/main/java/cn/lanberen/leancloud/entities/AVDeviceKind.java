package cn.lanberen.leancloud.entities;

/**
 * Kinds of devices in the cloud (deviceKindNum).
 */
public class AVDeviceKind {

    /**
     * True for the Lechange (Dahua) camera kinds 4003 to 4006.
     */
    public static boolean isDhCamera(int deviceKindNum) {
        return deviceKindNum >= 4003 && deviceKindNum <= 4006;
    }
}
