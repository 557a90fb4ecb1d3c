package com.videogo.openapi.bean;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): upgrade state of a device, 0 = upgrading,
 * 2 = no upgrade running.
 */
public class EZDeviceUpgradeStatus {
    private final int mUpgradeStatus;

    public EZDeviceUpgradeStatus(int upgradeStatus) {
        mUpgradeStatus = upgradeStatus;
    }

    public int getUpgradeStatus() {
        return mUpgradeStatus;
    }
}
