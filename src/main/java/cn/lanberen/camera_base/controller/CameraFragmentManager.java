package cn.lanberen.camera_base.controller;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.lanberen.rcuclient.camera.config.EZCameraStatusFragment;
import cn.lanberen.rcuclient.camera.config.EZWifiConfigFragment;
import cn.lanberen.rcuclient.camera.config.LCCameraStatusFragment;
import cn.lanberen.rcuclient.camera.config.LCWifiConfigFragment;

/**
 * Makes the app's camera set-up pages by name, so that the camera screens need not know the
 * app's classes.
 */
public class CameraFragmentManager {

    private static CameraFragmentManager sInstance;

    public static synchronized CameraFragmentManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraFragmentManager();
        }
        return sInstance;
    }

    /**
     * "ez_camera_status" / "lc_camera_status": adding an EZVIZ / Lechange camera;
     * "ez_wifi_config" / "lc_wifi_config": sending the Wi-Fi to it. Null for another name.
     */
    public Fragment getFragment(String name) {
        switch (name) {
            case "ez_camera_status":
                return new EZCameraStatusFragment();
            case "lc_camera_status":
                return new LCCameraStatusFragment();
            case "ez_wifi_config":
                return new EZWifiConfigFragment();
            case "lc_wifi_config":
                return new LCWifiConfigFragment();
            default:
                return null;
        }
    }
}
