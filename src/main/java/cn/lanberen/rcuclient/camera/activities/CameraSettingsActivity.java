/*
 * Hosts the settings screen for one camera. It reads a CameraEntity1 from the "camera_entity"
 * extra and chooses a fragment by device kind number: 4002 gets EZCameraSettingsFragment and every
 * other value gets LCCameraSettingsFragment. The chosen fragment replaces the contents of
 * fly_container.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.content.Intent;
import android.os.Bundle;

import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.config.EZCameraSettingsFragment;
import cn.lanberen.rcuclient.camera.config.LCCameraSettingsFragment;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

public class CameraSettingsActivity extends BaseActivity {

    private CameraEntity1 mDeviceInfo;

    /**
     * Key that CameraNickNameActivity uses to read its device info; this activity reads its own
     * entity under "camera_entity".
     */
    public static String EXTRA_DEVICE_INFO = "device_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_settings);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceInfo = intent.getParcelableExtra("camera_entity");
            initView(mDeviceInfo);
        }
    }

    protected void initView(CameraEntity1 deviceInfo) {
        LogUtils.d("devuser", "devuser" + deviceInfo.getDeviceKindNum());
        // The transaction is skipped once the activity is destroyed. commitAllowingStateLoss lets
        // it commit even after the state has been saved, where a plain commit would throw.
        if (!isDestroyed()) {
            if (deviceInfo.getDeviceKindNum() == 4002) {
                getSupportFragmentManager().beginTransaction().
                        replace(R.id.fly_container, new EZCameraSettingsFragment()).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().
                        replace(R.id.fly_container, new LCCameraSettingsFragment()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
