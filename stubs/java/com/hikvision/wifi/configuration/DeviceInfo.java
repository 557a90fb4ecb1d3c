package com.hikvision.wifi.configuration;

/**
 * Stand-in for the EZVIZ SDK's Wi-Fi configuration (com.hikvision.wifi.configuration): one
 * report of a camera: WIFI = joined the Wi-Fi, PLAT = reached the platform.
 */
public class DeviceInfo {

    public enum State {
        WIFI,
        PLAT
    }

    private final String mSerialNo;
    private final State mState;

    public DeviceInfo(String serialNo, State state) {
        mSerialNo = serialNo;
        mState = state;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public State getState() {
        return mState;
    }

    @Override
    public String toString() {
        return mSerialNo + " " + mState;
    }
}
