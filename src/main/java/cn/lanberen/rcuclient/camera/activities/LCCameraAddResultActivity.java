/*
 * Shows the outcome of a camera network-configuration attempt. It reads a camera entity and a
 * success flag from the launching intent and closes at once if the entity is missing. It places
 * the failure fragment in the container only when the flag is false. The back icon returns result
 * code 1011 to the caller.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.fragment.AddLCCameraFailFragment;

/**
 * 乐橙添加设备配网成功失败页面
 */
public class LCCameraAddResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is the intent extra key for the outcome. A launch without this extra reads as false, so
     * the failure fragment is shown.
     */
    public static String IS_CONFIG_SUCCESS = "isConfigSuccess";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lc_camera_add_result);
        initAppBarLayout();
        initView();
    }

    private void initView() {
        CameraEntity cameraEntity = null;
        Intent intent = getIntent();
        if (intent != null) {
            cameraEntity = intent.getParcelableExtra("camera_entity");
        }
        // With no camera entity there is nothing to show, so the activity finishes before a title,
        // fragment or back handler is set.
        if (null == cameraEntity) {
            finish();
        } else {
            setTitle(R.string.device_config);
            boolean isSucess = getIntent().getBooleanExtra(IS_CONFIG_SUCCESS, false);
            // When the flag is true, the container keeps whatever the layout defines.
            if (!isSucess) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fly_container, new AddLCCameraFailFragment()).commit();
            }
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result is set before going back, so the caller receives 1011 instead of
                    // the default result.
                    setResult(1011);
                    LCCameraAddResultActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks to onViewClick in the base activity.
        onViewClick(v);
    }
}
