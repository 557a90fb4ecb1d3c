package cn.lanberen.rcuclient.utils;

import android.content.Context;

import cn.lanberen.lib.utils.NetworkUtils;

import java.io.IOException;

/**
 * Network checks of the phone app.
 */
public class NetUtils {

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    /**
     * Sends one ping to the host (waiting at most a second) and tells whether it answered. It
     * blocks, so call it off the main thread.
     */
    public static boolean pingIpAddress(String ip) {
        try {
            Process process = Runtime.getRuntime().exec("ping -c 1 -w 1 " + ip);
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
