package cn.lanberen.rcuclient.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.broadcast.BroadcastAction;
import cn.lanberen.rcuclient.controller.ArmingController;
import cn.lanberen.rcuclient.databinding.ActivityArmingBinding;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.List;

/**
 * Security screen: shows the arming state of the gateway's security device and arms it (away or
 * at home) or disarms it. The device's keys are, in order, away, at home and disarm; arm state 2
 * is away, 1 at home and 0 disarmed, as on the home page's slider. Arming takes effect
 * ARM_DELAY_SECONDS after the command, counted down on screen: the time (in seconds) of the last
 * arming goes back to the caller as "arm_second" and comes in again with the next start, so the
 * countdown goes on across visits.
 */
public class ArmingActivity extends BaseActivity {

    private static final String EXTRA_ARM_STATE = "arm_state";
    private static final String EXTRA_ARM_SECOND = "arm_second";
    private static final long ARM_DELAY_SECONDS = 60;
    private static final int KEY_COUNT = 3;

    private ActivityArmingBinding mBinding;
    private List<DeviceButtonEntity> mKeys;
    private int mArmState;
    private long mArmSecond;
    private final Handler mHandler = new Handler();
    private final Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            showArmState();
        }
    };

    /**
     * Opens the screen for a result: the result's "arm_second" is the time of the last arming.
     */
    public static void startActivity(Fragment fragment, int armState, long armSecond, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ArmingActivity.class);
        intent.putExtra(EXTRA_ARM_STATE, armState);
        intent.putExtra(EXTRA_ARM_SECOND, armSecond);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_arming);
        initAppBarLayout();
        setTitle("一键布撤防");
        mArmState = getIntent().getIntExtra(EXTRA_ARM_STATE, 0);
        mArmSecond = getIntent().getLongExtra(EXTRA_ARM_SECOND, 0);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ARM_SECOND, mArmSecond));
        ViewUtils.setOnClickListener(this, mBinding.ivLeaveHome, mBinding.ivAtHome, mBinding.ivNoProtection);
        mBinding.loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
        showArmState();
        mBinding.loadView.startLoading();
        getData();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mCountdown);
        super.onDestroy();
    }

    /**
     * Reads the security device's keys; the key that is on gives the arm state.
     */
    private void getData() {
        ArmingController.getArmingInfo(this, CommonUtils.isCloud(this),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (!entity.isSuccess()) {
                            mBinding.loadView.loadComplete(2, entity.getErrorMessage(getContext()));
                            return;
                        }
                        List<DeviceButtonEntity> keys = entity.getResult() == null ? null : entity.getResult().getKeys();
                        if (keys == null || keys.size() < KEY_COUNT) {
                            mBinding.loadView.loadComplete(2, "暂无安防设备");
                            return;
                        }
                        mKeys = keys;
                        for (int i = 0; i < KEY_COUNT; i++) {
                            if (keys.get(i).isStatus()) {
                                mArmState = KEY_COUNT - 1 - i;
                            }
                        }
                        mBinding.loadView.loadComplete(1, "");
                        showArmState();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leave_home:
                changeArming(2);
                break;
            case R.id.iv_at_home:
                changeArming(1);
                break;
            case R.id.iv_no_protection:
                changeArming(0);
                break;
            default:
                break;
        }
    }

    /**
     * Turns on the key of the state; on success the home page hears the new state through the
     * HOME_ARMING_STATE_CHANGE broadcast.
     */
    private void changeArming(final int armState) {
        if (mKeys == null) {
            return;
        }
        DeviceButtonEntity key = mKeys.get(KEY_COUNT - 1 - armState);
        showDialog();
        ArmingController.changeArming(this, CommonUtils.isCloud(this), key.getDeviceId(), key.getKeyId(),
                true, -1, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        if (!entity.isSuccess()) {
                            showToast(entity.getErrorMessage(getContext()));
                            return;
                        }
                        mArmState = armState;
                        mArmSecond = armState == 0 ? 0 : System.currentTimeMillis() / 1000;
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ARM_SECOND, mArmSecond));
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
                                new Intent(BroadcastAction.HOME_ARMING_STATE_CHANGE).putExtra(EXTRA_ARM_STATE, armState));
                        showArmState();
                    }
                });
    }

    /**
     * Marks the button of the current state and shows the state, or the seconds left until the
     * arming takes effect (refreshed every second).
     */
    private void showArmState() {
        mHandler.removeCallbacks(mCountdown);
        mBinding.ivLeaveHome.setSelected(mArmState == 2);
        mBinding.ivAtHome.setSelected(mArmState == 1);
        mBinding.ivNoProtection.setSelected(mArmState == 0);
        mBinding.ivArmingState.setImageResource(mArmState == 0 ? R.mipmap.ic_no_protect_normal : R.mipmap.ic_protect_normal);
        if (mArmState == 0) {
            mBinding.tvContent.setText("已撤防");
            return;
        }
        String name = mArmState == 2 ? "离家布防" : "在家布防";
        long left = mArmSecond + ARM_DELAY_SECONDS - System.currentTimeMillis() / 1000;
        if (left > 0) {
            mBinding.tvContent.setText(left + "秒后" + name + "启动");
            mHandler.postDelayed(mCountdown, 1000);
        } else {
            mBinding.tvContent.setText("已" + name);
        }
    }
}
