package com.mediatek.elian;

/**
 * Stand-in for MediaTek's Elian smart-connection library (a JNI wrapper that broadcasts the Wi-Fi
 * name and password so that a device without network can join it). Nothing is sent here: the
 * stand-in gateway is on the network already and answers discovery by itself. It keeps the
 * session state and answers as the library does: 0 on success, -1 when called out of order.
 */
public class ElianNative {

    private boolean mInitialized;
    private boolean mSending;

    /**
     * Prepares a session; target is the device to address (null for any), the two ints choose
     * the protocol versions to send.
     */
    public int InitSmartConnection(String target, int sendV1, int sendV4) {
        mInitialized = true;
        return 0;
    }

    /** Starts sending the Wi-Fi name and password (custom: extra data, here the BSSID). */
    public int StartSmartConnection(String ssid, String password, String custom) {
        if (!mInitialized || ssid == null) {
            return -1;
        }
        mSending = true;
        return 0;
    }

    public int StopSmartConnection() {
        if (!mSending) {
            return -1;
        }
        mSending = false;
        return 0;
    }
}
