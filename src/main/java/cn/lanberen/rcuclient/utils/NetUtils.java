package cn.lanberen.rcuclient.utils;

import android.content.Context;

import cn.lanberen.lib.utils.NetworkUtils;

import java.io.IOException;
import java.net.InetAddress;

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
     * blocks, so call it off the main thread. The setting rcu.ping.&lt;host&gt; (a Java system
     * property) names another host to ping in its place.
     */
    public static boolean pingIpAddress(String ip) {
        try {
            return InetAddress.getByName(System.getProperty("rcu.ping." + ip, ip)).isReachable(1000);
        } catch (IOException e) {
            return false;
        }
    }
}
