/*
 * Shows and changes whether a camera's picture is in "normal" or "reverse" orientation through
 * LCController. initView creates the controller before initData reads "device_num". initData then
 * either finishes, when the number is missing, or queries the current direction at once. The reply
 * marks one of two rows selected. A tap in onClick sends a modify request, and after the server
 * accepts it the selection moves and RESULT_OK is set with a "direction" extra. Both requests
 * report through a Handler message; the code counts it as success only when what is 0 and the
 * RetObject is non-null.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanberen.camera_base.controller.LCController;
import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.utils.LCMessageUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;

import com.lechange.opensdk.api.bean.FrameReverseStatus;

public class CameraFrameStatusActivity extends BaseActivity implements LoadView.OnReloadListener {

    private static final String TAG = "CameraFrameStatusActivity";
    private String mDeviceNum;
    private LCController mCameraSettingController;

    @BindView(id = R.id.load_view)
    private LoadView mLoadView;

    @BindView(id = R.id.camera_status_normal)
    private RelativeLayout mLlyStatusNormal;

    @BindView(id = R.id.camera_status_select)
    private RelativeLayout mLlyStatusSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_camera_frame_status);
        initAppBarLayout();
        initView();
        // initView must run first because initData may call onReloadData right away, and that uses
        // mCameraSettingController.
        initData();
        setEvents();
    }

    private void setEvents() {
        mLoadView.setOnReloadListener(this);
    }

    @Override
    public void onReloadData() {
        mCameraSettingController.frameReverseStatus(mDeviceNum, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (msg.what == 0 && null != retObject) {
                    mLoadView.loadComplete(1, "");
                    FrameReverseStatus.Response response = (FrameReverseStatus.Response) retObject.resp;
                    // Only the two known direction strings change the selection; an empty or any
                    // other value leaves both rows as they were.
                    if (response != null && !TextUtils.isEmpty(response.data.direction)) {
                        if (TextUtils.equals(response.data.direction, "normal")) {
                            mLlyStatusNormal.setSelected(true);
                            mLlyStatusSelected.setSelected(false);
                        } else if (TextUtils.equals(response.data.direction, "reverse")) {
                            mLlyStatusNormal.setSelected(false);
                            mLlyStatusSelected.setSelected(true);
                        }
                    }
                } else {
                    String error = LCMessageUtils.getErrorMessage(getContext(), msg);
                    mLoadView.loadComplete(2, error);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            mDeviceNum = intent.getStringExtra("device_num");
        }
        LogUtils.d(TAG, "mDeviceNum =" + mDeviceNum);
        if (TextUtils.isEmpty(mDeviceNum)) {
            finish();
        } else {
            onReloadData();
        }
    }

    private void initView() {
        setTitle(R.string.camera_frame);
        mCameraSettingController = new LCController();
    }

    @Override
    public void onClick(View v) {
        // Each row maps to the direction string that the query compares against, so a change made
        // here shows up the same way on the next load.
        switch (v.getId()) {
            case R.id.camera_status_normal:
                modifyFrameReverseStatus("normal");
                break;
            case R.id.camera_status_select:
                modifyFrameReverseStatus("reverse");
                break;
        }
    }

    /**
     * direction is final so the callback can use it. The rows change only after the server
     * confirms, so a failed request keeps the old selection and just shows a toast.
     */
    public void modifyFrameReverseStatus(final String direction) {
        showDialog(true);
        mCameraSettingController.modifyFrameReverseStatus(mDeviceNum, direction, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissDialog();
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (msg.what == 0 && null != retObject) {
                    if (TextUtils.equals(direction, "normal")) {
                        mLlyStatusNormal.setSelected(true);
                        mLlyStatusSelected.setSelected(false);
                    } else if (TextUtils.equals(direction, "reverse")) {
                        mLlyStatusNormal.setSelected(false);
                        mLlyStatusSelected.setSelected(true);
                    }
                    // The result is set but the activity is not finished, so the caller receives
                    // the last accepted direction whenever the user leaves.
                    Intent intent = new Intent();
                    intent.putExtra("direction", direction);
                    setResult(RESULT_OK, intent);
                } else {
                    LCMessageUtils.showToast(getContext(), msg);
                }
            }
        });
    }
}
