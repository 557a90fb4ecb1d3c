package com.videogo.openapi.bean;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): a device's firmware version; isNeedUpgrade 1 when a
 * newer one is available.
 */
public class EZDeviceVersion {
    private final String mCurrentVersion;
    private final int mIsNeedUpgrade;
    private final String mUpgradeDesc;

    public EZDeviceVersion(String currentVersion, int isNeedUpgrade, String upgradeDesc) {
        mCurrentVersion = currentVersion;
        mIsNeedUpgrade = isNeedUpgrade;
        mUpgradeDesc = upgradeDesc;
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public int getIsNeedUpgrade() {
        return mIsNeedUpgrade;
    }

    public String getUpgradeDesc() {
        return mUpgradeDesc;
    }
}
