/*
 * Drives the camera Wi-Fi screen with a camera entity in its intent and presses back while the
 * camera is joining. The screen must stay open and show the exit confirmation.
 */
package cn.lanberen.rcuclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.camera_base.activities.ChooseWifiActivity;
import cn.lanberen.camera_base.entities.CameraEntity;

import org.junit.Test;

import java.io.File;

import stubs.camera.CameraStore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Sending the Wi-Fi to an EZVIZ camera (ChooseWifiActivity, then EZWifiConfigFragment). */
public class CameraWifiBackTest extends ScreenTestBase {

    /** The system back key while the camera joins asks first and keeps the screen. */
    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        System.setProperty(CameraStore.PROP_DIR, new File(mStore.getRoot(), "cameras").getPath());
        try {
            CameraEntity camera = new CameraEntity();
            camera.setSerialNumber("E73420001");
            camera.setCameraType(4002);
            Activity wifi = start(ChooseWifiActivity.class,
                    new Intent(mApp, ChooseWifiActivity.class).putExtra("camera_entity", camera));
            // type() fails unless the field is shown and enabled, and the screen is then moved on
            // with tv_next.
            type(wifi.findViewById(R.id.et_wifi_name), "Lakeside-5G");
            click(wifi, R.id.tv_next);
            wifi.onBackPressed();
            settle();
            // Back must neither finish the activity nor skip the question.
            assertFalse(wifi.isFinishing());
            // The confirmation is found as a fragment with the tag showExitConfirm.
            assertNotNull(((FragmentActivity) wifi).getSupportFragmentManager().findFragmentByTag("showExitConfirm"));
        } finally {
            System.clearProperty(CameraStore.PROP_DIR);
        }
    }
}
