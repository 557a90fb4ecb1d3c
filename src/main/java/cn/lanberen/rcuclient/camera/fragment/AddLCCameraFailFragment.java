/*
 * Shows the screen for a failed camera setup and turns its buttons into activity results for the
 * host. The illustration is a TC1 or a TP1 failure image, chosen from the camera entity in the
 * host activity's intent. Retry finishes the host with result 1010 and restart with 1001. The help
 * screen is opened for a result, so either of those two codes coming back from it is passed
 * straight on to the host.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.activities.LCCameraHelpActivity;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

/**
 * 配置乐橙摄像头失败页面
 *
 */
public class AddLCCameraFailFragment extends BaseFragment {

    /**
     * Request code for the help screen; onActivityResult checks only the result code, not this
     * value.
     */
    private static final int REQUEST_REVIEW_HELP = 0x01;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_lc_camera_fail, container, false);
        ((TextView)view.findViewById(R.id.tv_review_help)).setText(Html.fromHtml(getString(R.string.review_help)));
        ImageView config = (ImageView)view.findViewById(R.id.iv_camera_config);

        Intent intent = mBaseActivity.getIntent();
        // Stays null when the intent or the "camera_entity" extra is missing, and then the
        // layout's own image is kept.
        CameraEntity cameraEntity = null;
        if (null != intent) {
            cameraEntity = intent.getParcelableExtra("camera_entity");
        }
        if (null != cameraEntity) {
            // Only TC1 gets its own image; any other camera type falls to the TP1 failure image.
            if (cameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TC1) {
                config.setImageResource(R.mipmap.icon_lc_tc1_camera_config_fail);
            } else {
                config.setImageResource(R.mipmap.icon_lc_tp1_camera_config_fail);
            }
        }
        return view;
    }

    @Override
    public boolean onViewClick(View view) {
        // Every click is reported as handled, including ids the switch does not match.
        boolean result = true;
        switch (view.getId()) {
            case R.id.btn_retry:
                mBaseActivity.setResult(1010);
                mBaseActivity.finish();
                break;
            case R.id.btn_restart:
                mBaseActivity.setResult(1001);
                mBaseActivity.finish();
                break;
            case R.id.tv_review_help:
                startActivityForResult(new Intent(mBaseActivity, LCCameraHelpActivity.class), REQUEST_REVIEW_HELP);
                break;
            // Back finishes without setting a result, unlike retry and restart.
            case R.id.iv_back:
                mBaseActivity.finish();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, for example leaving help with no result set, keeps this screen open.
        if (resultCode == 1010
                || resultCode == 1001) {
            mBaseActivity.setResult(resultCode);
            mBaseActivity.finish();
        }
    }
}
