package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): one channel of a device and its stream quality.
 */
public class EZCameraInfo {
    private final int mCameraNo;
    private final EZConstants.EZVideoLevel mVideoLevel;

    public EZCameraInfo(int cameraNo, EZConstants.EZVideoLevel videoLevel) {
        mCameraNo = cameraNo;
        mVideoLevel = videoLevel;
    }

    public int getCameraNo() {
        return mCameraNo;
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        return mVideoLevel;
    }
}
