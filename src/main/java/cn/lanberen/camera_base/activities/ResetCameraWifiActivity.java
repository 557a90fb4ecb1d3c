/*
 * Shows reset instructions for the camera and, on tv_next, opens ChooseWifiActivity with the same
 * camera extra. When that screen returns RESULT_OK, this one ends with RESULT_OK and passes on the
 * returned data intent unchanged.
 */
package cn.lanberen.camera_base.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.entities.CameraEntity;

/**
 * Tells how to reset the camera of the "camera_entity" extra, then goes on to choosing its Wi-Fi;
 * ends with that screen's RESULT_OK.
 */
public class ResetCameraWifiActivity extends BaseActivity {

    private static final int REQUEST_CHOOSE_WIFI = 1;

    public static void startActivityForResult(Activity activity, CameraEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ResetCameraWifiActivity.class);
        intent.putExtra("camera_entity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_camera_wifi);
        initAppBarLayout();
        setTitle(R.string.add_camera);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public boolean onViewClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // The extra is passed on as it came, so the next screen sees the same camera.
            CameraEntity entity = getIntent().getParcelableExtra("camera_entity");
            ChooseWifiActivity.startActivityForResult(this, entity, REQUEST_CHOOSE_WIFI);
            return true;
        }
        return super.onViewClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, keeps this screen open so the user can press next
        // again.
        if (requestCode == REQUEST_CHOOSE_WIFI && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
