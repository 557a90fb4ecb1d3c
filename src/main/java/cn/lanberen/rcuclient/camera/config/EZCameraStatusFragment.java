/*
 * Runs the binding step of adding a camera: the CameraEntity comes from the host activity's
 * intent, and unless the entity is Wi-Fi-only, bindCamera registers it through
 * EZCameraController.addCameraToEZ and then addToPlatform records it with the "addYSCamera" cloud
 * function. Every outcome is reported through mLoadView: success swaps the container to
 * CameraConfigSuccessFragment and broadcasts a camera-change intent, while error codes route to
 * the page content, the open-service activity, a network error view or a text message. The reload
 * listener and onActivityResult both rerun bindCamera, so the whole chain restarts from the device
 * registration.
 */
package cn.lanberen.rcuclient.camera.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.camera_base.activities.ChooseWifiActivity;
import cn.lanberen.camera_base.activities.EZOpenServiceActivity;
import cn.lanberen.camera_base.activities.ResetCameraWifiActivity;
import cn.lanberen.camera_base.base.BaseFragment;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.fragment.CameraConfigSuccessFragment;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.lib.view.NetworkErrorView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.controller.EZCameraController;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.videogo.errorlayer.ErrorInfo;

import java.util.HashMap;

public class EZCameraStatusFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = EZCameraStatusFragment.class.getSimpleName();

    /**
     * These views are filled by ViewUtils.findView(this, view) in onCreateView and stay null until
     * that call.
     */
    @BindView(id = R.id.tv_reset_camera)
    private TextView mTvResetCamera;
    @BindView(id = R.id.tv_tip_config_camera)
    private TextView mTvTip;
    @BindView(id = R.id.tv_next)
    private TextView mTvNext;

    @BindView(id = R.id.load_view)
    private LoadView mLoadView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ez_camera_status, container, false);
        initAppBarLayout(view);

        // Has to run before the listener setup and initData, because initData can call
        // mLoadView.loadComplete straight away.
        ViewUtils.findView(this, view);
        ViewUtils.setOnClickListener(this, mTvResetCamera, mTvNext);

        initData();
        initView();
        setEvent();
        return view;
    }

    /**
     * Stays null when the intent lacks the "camera_entity" extra; then no binding starts and the
     * click handlers pass null on.
     */
    private CameraEntity mCameraEntity;

    private void initData() {
        Intent intent = mBaseActivity.getIntent();
        if (intent != null) {
            mCameraEntity = intent.getParcelableExtra("camera_entity");
        }

        if (mCameraEntity != null) {
            // Wi-Fi-only entities skip binding; state 1 is the same one used for the known error
            // codes in bindCamera, so the page content shows instead of an error.
            if (mCameraEntity.isOnlyWifi()) {
                mLoadView.loadComplete(1, "");
            } else {
                bindCamera();
            }
        }
    }

    private void initView() {
        setTitle(R.string.add_camera);
        mTvTip.setText(Html.fromHtml(getString(R.string.tip_equipment_is_start)));
    }

    private void setEvent() {
        // Reload always restarts at addCameraToEZ, so a failure in addToPlatform also retries the
        // device registration before the platform call.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                bindCamera();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_camera:
                // Both buttons start with request code 1 on the activity, so their results do not
                // reach this fragment's onActivityResult, which handles only 1000.
                ResetCameraWifiActivity.startActivityForResult(mBaseActivity, mCameraEntity, 1);
                break;

            case R.id.tv_next:
                ChooseWifiActivity.startActivityForResult(mBaseActivity, mCameraEntity, 1);
                break;

            default:
                break;
        }
    }

    private void bindCamera() {
        EZCameraController.addCameraToEZ(getContext(), mCameraEntity, new FunctionCallback<ErrorInfo>() {
            @Override
            public void done(ErrorInfo errorInfo, AVException e) {
                // Codes 0 and 120020 both count as a usable registration and lead on to the
                // platform call.
                if (errorInfo.errorCode == 0 || errorInfo.errorCode == 120020) {
                    addToPlatform();

                } else if (errorInfo.errorCode == 120023 || errorInfo.errorCode == 102000 || errorInfo.errorCode == 120029 || errorInfo.errorCode == 120002) {
                    // These four codes end loading in state 1 and show the page content rather
                    // than an error.
                    mLoadView.loadComplete(1, "");

                } else if (errorInfo.errorCode == 110011) {
                    // The EZ open service has to be enabled first; binding is retried in onActivityResult
                    if (!isDestroyed()) {
                        // Started from the fragment itself with request code 1000 so the result
                        // returns to onActivityResult here, which retries or finishes.
                        Intent intent = new Intent(getContext(), EZOpenServiceActivity.class);
                        intent.putExtra("camera_entity", mCameraEntity);
                        EZCameraStatusFragment.this.startActivityForResult(intent, 1000);
                    }
                } else if (errorInfo.errorCode <= -100001 && errorInfo.errorCode >= -100005) {
                    // The range is inclusive: -100003 lands here and gets a network error view,
                    // while -100006 falls through to the generic message.
                    mLoadView.loadComplete(2, new NetworkErrorView(getContext(), mLoadView), false);
                } else {
                    mLoadView.loadComplete(2, EZCommonUtils.getErrorMessage(getContext(), errorInfo));
                }
            }
        });
    }

    private void addToPlatform() {
        // Captured before the async call so the broadcast can still be sent after the fragment has
        // detached.
        final Context appContext = mBaseActivity.getApplicationContext();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceNum", mCameraEntity.getSerialNumber());
        // The current AVUser is dereferenced directly, so a logged-in user is a precondition;
        // "userId" carries the user object itself.
        params.put("mobile", AVUser.getCurrentUser().getMobilePhoneNumber());
        params.put("ownerObjectId", mCameraEntity.getGatewayId());
        params.put("ownerDeviceNum", mCameraEntity.getGatewaySerialNumber());
        params.put("userId", AVUser.getCurrentUser());
        params.put("deviceCode", mCameraEntity.getVerifyCode());
        LeanCloudUtils.callFunctionInBackground("addYSCamera", params, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo avBaseInfo, AVException e) {
                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                    // The fragment swap is skipped once the fragment is destroyed, but the
                    // camera-change broadcast goes out either way.
                    if (!isDestroyed()) {
                        mBaseActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, new CameraConfigSuccessFragment()).commitAllowingStateLoss();
                    }

                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.lanberen.rcuclient.camera.change"));
                } else {
                    if (LeanCloudUtils.isNetworkError(e)) {
                        // Network failures get a NetworkErrorView tied to mLoadView; other
                        // failures show a message built from the response and exception.
                        mLoadView.loadComplete(2, new NetworkErrorView(getContext(), mLoadView), false);
                    } else {
                        mLoadView.loadComplete(2, LeanCloudUtils.getErrorMessage(getContext(), avBaseInfo, e));
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("devtag", "devtag onActivityResult 1 " + requestCode + resultCode);
        // Only the open-service request is handled: RESULT_OK reruns the binding, and any other
        // result, such as backing out, closes the host activity.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                bindCamera();
            } else {
                mBaseActivity.finish();
            }
        }
    }
}
