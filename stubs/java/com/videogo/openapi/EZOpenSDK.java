package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.camera.CameraStore;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): the SDK entry. The cloud and the cameras are the
 * "ez" cameras of {@link CameraStore}; every answer is computed from that store. Calls act for
 * the account (phone) the access token was issued to. Error codes of the stand-in:
 * <ul>
 * <li>110002 no access token, or one the cloud did not issue</li>
 * <li>110013 wrong SMS code when opening the service (EzvizAPI)</li>
 * <li>120002 no such device; 120023 device not on the network (probe, add)</li>
 * <li>120010 wrong verify code; 120020 already added by this account; 120022 added by another</li>
 * <li>120018 not a device of this account; 120024 no newer firmware</li>
 * <li>player (Handler arg1): 120007 device offline, 400036 wrong play verify code,
 * 360010 talkback not available</li>
 * </ul>
 */
public class EZOpenSDK {

    static final int ERROR_TOKEN = 110002;
    static final int ERROR_NOT_YOURS = 120018;
    static final int ERROR_OFFLINE = 120007;

    /** Time between the steps a camera reports while it joins the Wi-Fi. */
    private static final long CONFIG_STEP_MS = 1000;

    private static final EZOpenSDK sInstance = new EZOpenSDK();

    private volatile String mAccessToken;
    private volatile Thread mConfigThread;

    public static EZOpenSDK getInstance() {
        return sInstance;
    }

    /** The stand-in writes no log of its own, so there is nothing to switch. */
    public static void showSDKLog(boolean show) {
    }

    /** Streams come from the local cameras, so there is no P2P path to enable. */
    public static void enableP2P(boolean enable) {
    }

    /** Nothing to load: the cloud and the cameras are local. */
    public static boolean initLib(Application application, String appKey, String extra) {
        return true;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        CameraStore store = CameraStore.load();
        account(store);
        present(store, deviceSerial);
        return new EZProbeDeviceInfo(1);
    }

    /** Binds the camera to the token's account; the verify code must be the camera's. */
    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        CameraStore store = CameraStore.load();
        String phone = account(store);
        CameraStore.Camera camera = present(store, deviceSerial);
        if (phone.equals(camera.account)) {
            throw new BaseException(120020, "device already added by this account");
        }
        if (camera.isBound()) {
            throw new BaseException(120022, "device added by another account");
        }
        if (!camera.verifyCode.equalsIgnoreCase(verifyCode)) {
            throw new BaseException(120010, "wrong verify code");
        }
        camera.account = phone;
        camera.boundAt = System.currentTimeMillis();
        store.save();
        return true;
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        CameraStore store = CameraStore.load();
        CameraStore.Camera camera = owned(store, deviceSerial);
        camera.account = "";
        camera.boundAt = 0;
        store.save();
        return true;
    }

    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        CameraStore.Camera camera = owned(CameraStore.load(), deviceSerial);
        boolean newer = !camera.newVersion.isEmpty() && !camera.isUpgrading();
        return new EZDeviceVersion(camera.version, newer ? 1 : 0, newer ? "Firmware " + camera.newVersion : "");
    }

    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        CameraStore.Camera camera = owned(CameraStore.load(), deviceSerial);
        return new EZDeviceUpgradeStatus(camera.isUpgrading() ? 0 : 2);
    }

    /** Starts the upgrade; the new version is in place after CameraStore.UPGRADE_MS. */
    public boolean upgradeDevice(String deviceSerial) throws BaseException {
        CameraStore store = CameraStore.load();
        CameraStore.Camera camera = owned(store, deviceSerial);
        if (camera.newVersion.isEmpty()) {
            throw new BaseException(120024, "no newer firmware");
        }
        if (!camera.isUpgrading()) {
            camera.upgradeEnd = System.currentTimeMillis() + CameraStore.UPGRADE_MS;
            store.save();
        }
        return true;
    }

    /**
     * Sends the Wi-Fi to the cameras listening for it: every "ez" camera of the registry joins it
     * (reports WIFI), then reaches the platform (goes online, reports PLAT). The password is not
     * checked. Reports arrive on a background thread until stopConfigWiFi.
     */
    public boolean startConfigWifi(Context context, String ssid, String password,
                                   final DeviceDiscoveryListener listener) {
        stopConfigWiFi();
        mConfigThread = new Thread("ez-config-wifi") {
            @Override
            public void run() {
                try {
                    List<String> serials = new ArrayList<>();
                    for (CameraStore.Camera camera : CameraStore.load().cameras) {
                        if ("ez".equals(camera.cloud)) {
                            serials.add(camera.serial);
                        }
                    }
                    Thread.sleep(CONFIG_STEP_MS);
                    for (String serial : serials) {
                        if (mConfigThread == this) {
                            listener.onDeviceFound(new DeviceInfo(serial, DeviceInfo.State.WIFI));
                        }
                    }
                    Thread.sleep(CONFIG_STEP_MS);
                    CameraStore store = CameraStore.load();
                    for (String serial : serials) {
                        CameraStore.Camera camera = store.camera(serial);
                        if (camera != null) {
                            camera.online = true;
                        }
                    }
                    store.save();
                    for (String serial : serials) {
                        if (mConfigThread == this) {
                            listener.onDeviceFound(new DeviceInfo(serial, DeviceInfo.State.PLAT));
                        }
                    }
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        };
        mConfigThread.start();
        return true;
    }

    public void stopConfigWiFi() {
        Thread thread = mConfigThread;
        mConfigThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** The phone of the current access token. */
    static String account(CameraStore store) throws BaseException {
        String phone = store.phoneOf(sInstance.mAccessToken);
        if (phone == null) {
            throw new BaseException(ERROR_TOKEN, "access token missing or unknown");
        }
        return phone;
    }

    /** The "ez" camera bound to the token's account. */
    static CameraStore.Camera owned(CameraStore store, String deviceSerial) throws BaseException {
        String phone = account(store);
        CameraStore.Camera camera = store.camera(deviceSerial);
        if (camera == null || !"ez".equals(camera.cloud) || !phone.equals(camera.account)) {
            throw new BaseException(ERROR_NOT_YOURS, "not a device of this account");
        }
        return camera;
    }

    /** An "ez" camera that is on the network. */
    private static CameraStore.Camera present(CameraStore store, String deviceSerial) throws BaseException {
        CameraStore.Camera camera = store.camera(deviceSerial);
        if (camera == null || !"ez".equals(camera.cloud)) {
            throw new BaseException(120002, "no such device");
        }
        if (!camera.online) {
            throw new BaseException(120023, "device not on the network");
        }
        return camera;
    }
}
