/*
 * Screen that reads a camera entity from its launch intent, picks a status fragment by camera
 * type, shows it in its container, and passes configuration results back to whoever launched it.
 * The static launcher and initData share the extra key "camera_entity", so both must change
 * together.
 */
package cn.lanberen.camera_base.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.controller.CameraFragmentManager;
import cn.lanberen.camera_base.entities.CameraEntity;

public class CameraStatusActivity extends BaseActivity {

    /**
     * Request codes for child screens; onActivityResult here reacts only to REQUEST_CONFIG_WIFI
     * and REQUEST_PUT_CAMERA.
     */
    public static final int REQUEST_CONFIG_WIFI = 1;
    public static final int REQUEST_LC_CONFIG_WIFI = 2;
    public static final int REQUEST_PUT_CAMERA = 3;
    public static final int REQUEST_EZ_SERVICE = 1000;

    /**
     * The caller's requestCode is what it later receives in its own onActivityResult when this
     * screen finishes with setResult.
     */
    public static void startActivityForResult(Activity activity, CameraEntity
            entity, int requestCode) {
        Intent intent = new Intent(activity, CameraStatusActivity.class);
        intent.putExtra("camera_entity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_camera_status);
        initData();
    }

    private void initData() {
        CameraEntity entity = null;
        Intent intent = getIntent();
        if (intent != null) {
            entity = intent.getParcelableExtra("camera_entity");
        }
        // With no entity there is nothing to show, so the screen closes before any fragment
        // lookup.
        if (entity == null) {
            finish();
            return;
        }
        Fragment fragment = null;
        // Types 4002 and 4007 get the "ez_camera_status" fragment and 4003 to 4006 the
        // "lc_camera_status" one; any other type leaves fragment null, so the container stays
        // empty.
        switch (entity.getCameraType()) {
            case 4002:
            case 4007:
                fragment = CameraFragmentManager.getInstance(CameraStatusActivity.this)
                        .getFragment("ez_camera_status");
                break;
            case 4003:
            case 4004:
            case 4005:
            case 4006:
                fragment = CameraFragmentManager.getInstance(CameraStatusActivity.this)
                        .getFragment("lc_camera_status");
                break;
            default:
                break;
        }
        if (fragment != null) {
            // replace rather than add, so any fragment already in fly_container is swapped out
            // instead of stacked.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fly_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wifi-config result is forwarded with its data only when it is RESULT_OK; any other
        // result leaves this screen open. A put-camera result always closes this screen with
        // RESULT_OK, whatever the child returned.
        if (REQUEST_CONFIG_WIFI == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        } else if (REQUEST_PUT_CAMERA == requestCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
