package com.videogo.openapi;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): listeners of player data.
 */
public class EZOpenSDKListener {

    /** Receives a local recording as chunks of stream data. */
    public interface EZStandardFlowCallback {
        void onStandardFlowCallback(int type, byte[] data, int dataLen);
    }
}
