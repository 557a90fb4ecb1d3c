/*
 * Walks a camera through Wi-Fi provisioning as three steps held in mStep. Step 1 starts
 * EZOpenSDK.startConfigWifi with the entity's Wi-Fi name and password plus a 60-second countdown;
 * discovery callbacks are moved to the UI thread and fed to processDeviceInfo, which moves to step
 * 2 (a 30-second countdown) when the matching device reports WIFI, and to step 3 on PLAT or NOTH,
 * where bindCamera and addToPlatform run. An expired countdown or a failed bind swaps in
 * CameraConfigFailFragment, and success swaps in CameraConfigSuccessFragment and broadcasts a
 * camera-change intent. Wi-Fi-only entities instead finish the activity with RESULT_OK once PLAT
 * or NOTH arrives.
 */
package cn.lanberen.rcuclient.camera.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanberen.camera_base.base.BaseFragment;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.fragment.CameraConfigFailFragment;
import cn.lanberen.camera_base.fragment.CameraConfigSuccessFragment;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.controller.EZCameraController;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;

import java.util.HashMap;

public class EZWifiConfigFragment extends BaseFragment {

    private static final String TAG = EZWifiConfigFragment.class.getSimpleName();

    /**
     * One countdown label per timed step; updateViewStatus keeps at most one of them visible.
     */
    private TextView mTvCountDown1;
    private TextView mTvCountDown2;

    /**
     * Step labels: ids text_view2..text_view4 map to mTextView1..mTextView3, and the third is
     * hidden for Wi-Fi-only entities.
     */
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;

    private ProgressBar mProgressBar;
    private CameraEntity mCameraEntity;
    /**
     * 1 = sending Wi-Fi settings, 2 = waiting after WIFI, 3 = binding; it only moves forward,
     * inside processDeviceInfo.
     */
    private int mStep = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ez_wifi_config, container, false);
        initAppBarLayout(view);
        findView(view);

        // initData has to run before initView, which reads mCameraEntity; updateViewStatus then
        // starts step 1, the provisioning and its timer.
        initData();
        initView();

        updateViewStatus();

        return view;
    }

    private void findView(View view) {
        mTextView1 = (TextView) view.findViewById(R.id.text_view2);
        mTextView2 = (TextView) view.findViewById(R.id.text_view3);
        mTextView3 = (TextView) view.findViewById(R.id.text_view4);

        mTvCountDown1 = (TextView) view.findViewById(R.id.tv_count_down1);
        mTvCountDown2 = (TextView) view.findViewById(R.id.tv_count_down2);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    }

    private void initView() {
        setTitle(R.string.add_camera);

        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_36px));
        // Square size is the width of "60" at the 36px font plus 5dp, so the widest count fits on
        // one line.
        int width = (int) (paint.measureText("60") + DisplayUtil.dip2px(getContext(), 5.0F));
        ViewGroup.LayoutParams layoutParams = mTvCountDown1.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // Both countdown views share the single LayoutParams object taken from mTvCountDown1.
        mTvCountDown2.setLayoutParams(layoutParams);
        mTvCountDown1.setLayoutParams(layoutParams);

        if (mCameraEntity.isOnlyWifi()){
            mTextView3.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = mBaseActivity.getIntent();
        if (intent != null) {
            mCameraEntity = intent.getParcelableExtra("camera_entity");
        }
    }

    private CountDownTimer mCountDownTimer1 = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates, e.g. 59500 ms left shows "59"; the first tick, close to
            // 60000 ms, shows "60".
            mTvCountDown1.setText(l / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Reached only if no WIFI report arrived within 60 seconds, since step 2 and step 3
            // cancel this timer.
            mBaseActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, new CameraConfigFailFragment()).commitAllowingStateLoss();
        }
    };

    private CountDownTimer mCountDownTimer2 = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            mTvCountDown2.setText(l / 1000 + "");
        }

        @Override
        public void onFinish() {
            // The fail fragment gets a fixed message about platform registration failing, since
            // the device joined Wi-Fi but never reported PLAT or NOTH within 30 seconds.
            mBaseActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, CameraConfigFailFragment.getInstance("注册到平台失败")).commitAllowingStateLoss();
        }
    };

    private void updateViewStatus() {
        // The current step's label gets the 42px style and the others the 36px style; case 1 also
        // starts provisioning, so entering it again would restart the SDK call and timer.
        switch (mStep) {
            case 1:
                mTextView1.setTextAppearance(getContext(), R.style.text_style_4f5b1c_42px);
                mTextView2.setTextAppearance(getContext(), R.style.text_style_b0b793_36px);
                mTextView3.setTextAppearance(getContext(), R.style.text_style_b0b793_36px);

                mTvCountDown2.setVisibility(View.GONE);
                mTvCountDown1.setVisibility(View.VISIBLE);

                configWifi();
                mCountDownTimer1.start();

                break;

            case 2:
                // Cancelled here so its onFinish cannot replace the screen with the fail fragment
                // after the step has moved on.
                mCountDownTimer1.cancel();

                mTextView1.setTextAppearance(getContext(), R.style.text_style_b0b793_36px);
                mTextView2.setTextAppearance(getContext(), R.style.text_style_4f5b1c_42px);
                mTextView3.setTextAppearance(getContext(), R.style.text_style_b0b793_36px);

                mTvCountDown2.setVisibility(View.VISIBLE);
                mTvCountDown1.setVisibility(View.GONE);

                mCountDownTimer2.start();

                break;

            case 3:
                mCountDownTimer1.cancel();
                // Step 3 has no timeout; the progress bar stays until a bind callback swaps the
                // fragment.
                mCountDownTimer2.cancel();

                mTextView1.setTextAppearance(getContext(), R.style.text_style_b0b793_36px);
                mTextView2.setTextAppearance(getContext(), R.style.text_style_b0b793_36px);
                mTextView3.setTextAppearance(getContext(), R.style.text_style_4f5b1c_42px);

                mTvCountDown2.setVisibility(View.GONE);
                mTvCountDown1.setVisibility(View.GONE);

                mProgressBar.setVisibility(View.VISIBLE);

                break;
        }
    }

    private void processDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null || deviceInfo.getState() == null) {
            LogUtils.d(TAG, "接收到无效的bonjour信息为空");
            return;
        }
        String name = deviceInfo.getState().name();
        LogUtils.d(TAG, "name " + name + ", mStep " + mStep);

        // Reports from other devices are ignored, and if the entity has no serial number nothing
        // ever matches.
        if (mCameraEntity.getSerialNumber() != null && mCameraEntity.getSerialNumber().equals(deviceInfo.getSerialNo())) {
            // WIFI advances only from step 1, so repeated WIFI reports do nothing.
            if (mStep == 1 && "WIFI".equals(name)) {
                mStep = 2;
                updateViewStatus();

            } else if (mStep < 3 && ("PLAT".equals(name) || "NOTH".equals(name))) {
                if (mCameraEntity.isOnlyWifi()){
                    mBaseActivity.setResult(Activity.RESULT_OK);
                    mBaseActivity.finish();
                } else {
                    // mStep is set before bindCamera so any report arriving in the meantime fails
                    // the guard above.
                    mStep = 3;
                    bindCamera();
                    updateViewStatus();
                }
            }
        }
    }

    private void configWifi() {
        EZOpenSDK.getInstance().startConfigWifi(getContext(), mCameraEntity.getWifiName(), mCameraEntity.getWifiPassword(), new DeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(final DeviceInfo deviceInfo) {
                LogUtils.e(TAG, "onDeviceFound :" + deviceInfo);
                // Both callbacks are posted to the UI thread, so mStep and the views are only
                // touched there.
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processDeviceInfo(deviceInfo);
                    }
                });
            }

            @Override
            public void onDeviceLost(final DeviceInfo deviceInfo) {
                LogUtils.e(TAG, "onDeviceLost :" + deviceInfo);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processDeviceInfo(deviceInfo);
                    }
                });
            }

            @Override
            public void onError(String s, int i) {

            }
        });
    }

    private void bindCamera() {
        EZCameraController.addCameraToEZ(getContext(), mCameraEntity, new FunctionCallback<ErrorInfo>() {
            @Override
            public void done(ErrorInfo errorInfo, AVException e) {
                // Any code other than 0 or 120020 goes straight to the fail fragment; unlike the
                // status screen, nothing here is retried.
                if (errorInfo.errorCode == 0 || errorInfo.errorCode == 120020) {
                    addToPlatform();
                } else {
                    // Skips the transaction once the activity's fragment manager is destroyed.
                    if (!mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                        mBaseActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, new CameraConfigFailFragment()).commitAllowingStateLoss();
                    }
                }
            }
        });
    }

    private void addToPlatform() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceNum", mCameraEntity.getSerialNumber());
        params.put("mobile", AVUser.getCurrentUser().getMobilePhoneNumber());
        params.put("ownerObjectId", mCameraEntity.getGatewayId());
        params.put("ownerDeviceNum", mCameraEntity.getGatewaySerialNumber());
        params.put("userId", AVUser.getCurrentUser());
        params.put("deviceCode", mCameraEntity.getVerifyCode());
        LeanCloudUtils.callFunctionInBackground("addYSCamera", params, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo avBaseInfo, AVException e) {
                // Checked once before branching and reused by both outcomes.
                boolean destroyed = mBaseActivity.getSupportFragmentManager().isDestroyed();
                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                    if (!destroyed) {
                        mBaseActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, new CameraConfigSuccessFragment()).commitAllowingStateLoss();
                    }
                    // Sent whether or not the screen was replaced, with the activity as the
                    // broadcast context.
                    LocalBroadcastManager.getInstance(mBaseActivity).sendBroadcast(new Intent("com.lanberen.rcuclient.camera.change"));
                } else {
                    if (!destroyed) {
                        mBaseActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, CameraConfigFailFragment.getInstance(LeanCloudUtils.getErrorMessage(getContext(), avBaseInfo, e))).commitAllowingStateLoss();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Provisioning is stopped in every step, but only the timer for the current step is
        // cancelled, because step 3 has none running.
        if (mStep == 1) {
            mCountDownTimer1.cancel();
            EZOpenSDK.getInstance().stopConfigWiFi();
        } else if (mStep == 2) {
            mCountDownTimer2.cancel();
            EZOpenSDK.getInstance().stopConfigWiFi();
        } else if (mStep == 3) {
            EZOpenSDK.getInstance().stopConfigWiFi();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Step 3 uses the default back handling; earlier steps consume the press and ask for
        // confirmation first.
        if (mStep == 3){
            return super.onBackPressed();
        }

        showExitConfirmDialog();
        return true;
    }

    private void showExitConfirmDialog() {
        final DefaultConfirmFragment fragment = new DefaultConfirmFragment();
        // The fixed message asks the user to confirm leaving while the network is being
        // configured.
        fragment.setText(getString(R.string.reminder),
                "当前正在配置网络，确定退出吗？",
                getString(R.string.cancel),
                getString(R.string.confirm));

        fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                fragment.dismiss();
            }

            @Override
            public void onRightClick() {
                // Confirming finishes the host activity, which also tears down this view and so
                // stops provisioning in onDestroyView.
                mBaseActivity.finish();
                fragment.dismiss();
            }
        });

        fragment.show(mBaseActivity.getSupportFragmentManager(), "showExitConfirm");
    }
}
