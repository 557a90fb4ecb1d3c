package com.lechange.opensdk.configwifi;

import android.os.Handler;

import stubs.camera.CameraStore;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): sends the Wi-Fi to a camera. The "lc"
 * camera of that serial in {@link CameraStore} joins it and goes online after a short time; the
 * password is not checked. Nothing is sent to the Handler: the app learns the result by asking
 * the Open API whether the device is online.
 */
public class LCOpenSDK_ConfigWifi {

    private static final long JOIN_MS = 2000;

    private static volatile Thread sThread;

    public static void configWifiStart(final String deviceId, String ssid, String password,
                                       String capabilities, Handler handler) {
        configWifiStop();
        sThread = new Thread("lc-config-wifi") {
            @Override
            public void run() {
                try {
                    Thread.sleep(JOIN_MS);
                } catch (InterruptedException e) {
                    return;
                }
                CameraStore store = CameraStore.load();
                CameraStore.Camera camera = store.camera(deviceId);
                if (sThread == this && camera != null && "lc".equals(camera.cloud)) {
                    camera.online = true;
                    store.save();
                }
            }
        };
        sThread.start();
    }

    public static void configWifiStop() {
        Thread thread = sThread;
        sThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
