package com.hikvision.wifi.configuration;

/**
 * Stand-in for the EZVIZ SDK's Wi-Fi configuration (com.hikvision.wifi.configuration): reports
 * of cameras joining the Wi-Fi sent by EZOpenSDK.startConfigWifi, on a background thread.
 */
public interface DeviceDiscoveryListener {

    void onDeviceFound(DeviceInfo deviceInfo);

    void onDeviceLost(DeviceInfo deviceInfo);

    void onError(String message, int errorCode);
}
