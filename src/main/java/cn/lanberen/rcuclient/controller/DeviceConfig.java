package cn.lanberen.rcuclient.controller;

import java.util.HashMap;

/**
 * Process-wide connection settings held in static fields; setLocalHost replaces all six together.
 * Controllers treat an empty host or a port of zero or less as no device bound.
 */
public class DeviceConfig {
    public static final int HTTP_WRITE_TIMEOUT = 3;
    public static final int HTTP_READ_TIMEOUT = 3;
    public static final int HTTP_CONNECT_TIMEOUT = 3;
    private static boolean mSSL;
    private static String mLocalHost;
    private static String mTcpHost;
    private static String mSn;
    private static int mLocalPort;
    private static int mTcpPort;
    /**
     * The setting rcu.tcp (a Java system property, host:port), when set, replaces the TCP host and
     * port that every caller passes.
     */
    public static void setLocalHost(String host, int port, String tcpHost, int tcpPort, boolean ssl, String sn) {
        String tcp = System.getProperty("rcu.tcp");
        mLocalHost = host;
        mLocalPort = port;
        mTcpHost = tcp == null ? tcpHost : tcp.substring(0, tcp.lastIndexOf(':'));
        mTcpPort = tcp == null ? tcpPort : Integer.parseInt(tcp.substring(tcp.lastIndexOf(':') + 1));
        mSSL = ssl;
        mSn = sn;
    }

    public static String getLocalHost() {
        return mLocalHost;
    }

    public static int getLocalPort() {
        return mLocalPort;
    }

    public static String getTcpHost() {
        return mTcpHost;
    }

    public static int getTcpPort() {
        return mTcpPort;
    }

    /**
     * MQTT broker of the cloud path: the setting rcu.mqtt (a Java system property), by default
     * tcp://127.0.0.1:1883.
     */
    public static String getMqttBroker() {
        return System.getProperty("rcu.mqtt", "tcp://127.0.0.1:1883");
    }

    /**
     * HTTP port of a gateway found on the LAN: the setting rcu.http.port (a Java system property),
     * by default LoginController.LOCAL_PORT.
     */
    public static int getLocalHttpPort() {
        return Integer.getInteger("rcu.http.port", LoginController.LOCAL_PORT);
    }

    public static boolean isSSL() {
        return mSSL;
    }

    public static String getSn() {
        return mSn;
    }

    /**
     * 获取默认header
     */
    public static HashMap<String, String> getHeaders() {
        // A new map on each call, so a caller may add headers without affecting other callers.
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        return header;
    }


}
