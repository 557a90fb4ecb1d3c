/*
 * Displays the help screen after a failed configuration and turns its buttons into result codes.
 * Restart finishes with 1001, retry finishes with 1010, and the back icon goes back without
 * setting a result.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.os.Bundle;
import android.view.View;

import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.rcuclient.R;

/**
 * 乐橙添加设备配网失败帮助页面
 */
public class LCCameraHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lc_camera_help);
        initAppBarLayout();
        setTitle(R.string.center_help);
    }

    @Override
    public boolean onViewClick(View v) {
        boolean isHandled = true;
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_restart:
                setResult(1001);
                finish();
                break;
            case R.id.btn_retry:
                setResult(1010);
                finish();
                break;
            default:
                break;
        }
        // Every click is reported as handled, including ids that match no case.
        return isHandled;
    }
}
