package com.videogo.openapi.bean;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): what a probe learns of a device before it is added.
 * The field name is the JSON key ReflectionUtils fills it from.
 */
public class EZProbeDeviceInfo {
    private int status;

    public EZProbeDeviceInfo() {
    }

    public EZProbeDeviceInfo(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
