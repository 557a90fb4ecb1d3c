package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): a device of the account. Status 1 is online, 0
 * offline; isEncrypt 1 means its stream needs the verify code.
 */
public class EZDeviceInfo {
    private final int mStatus;
    private final int mIsEncrypt;
    private final EZConstants.EZTalkbackCapability mSupportTalk;

    public EZDeviceInfo(int status, int isEncrypt, EZConstants.EZTalkbackCapability supportTalk) {
        mStatus = status;
        mIsEncrypt = isEncrypt;
        mSupportTalk = supportTalk;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getIsEncrypt() {
        return mIsEncrypt;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return mSupportTalk;
    }
}
