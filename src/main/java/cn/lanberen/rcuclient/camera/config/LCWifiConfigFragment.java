/*
 * Runs the Wi-Fi setup of a camera and reports how it went. The camera entity comes from the host
 * activity's intent. starConfig hands its SSID, its password and the matching scan result's
 * capabilities to LCOpenSDK_ConfigWifi, with mHandler as the callback target. After 10 s,
 * progressPoll starts online checks through Business, repeated every 4 s until one reports online,
 * which stops setup and finishes the activity with RESULT_OK. Meanwhile a 60 s timer shows
 * progress, then asks the user and ends in configFail, whose result screen decides between
 * retrying and finishing. initView must run before starConfig because it sets mHandler and
 * mCameraEntity.
 */
package cn.lanberen.rcuclient.camera.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.base.BaseFragment;
import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.activities.LCCameraAddResultActivity;
import cn.lanberen.rcuclient.camera.constant.ParcelableKey;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

import com.lechange.opensdk.api.bean.DeviceOnline;
import com.lechange.opensdk.configwifi.LCOpenSDK_ConfigWifi;

import java.util.List;

/**
 * 乐橙wifi配网
 */

public class LCWifiConfigFragment extends BaseFragment {

    private final String TAG = LCWifiConfigFragment.class.getSimpleName();
    private TextView mTvProgressNum;
    private ImageView mIvPrompt;
    private CameraEntity mCameraEntity;
    //设置结果返回码
    public static final int RESULT_RETRY = 1010;//重试
    public static final int RESULT_BACK = 1011;//返回

    /**
     * Private what values that mHandler handles alongside the messages the SDK sends to the same
     * handler.
     */
    private final int START_POLLING = 3;
    private final int CONFIG_SUCCESS = 4;
    private Handler mHandler;
    /**
     * Set once an online reply arrives; after that, later replies from checkOnline are ignored, so
     * success is signalled only once.
     */
    private boolean mIsCameraOnline = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_device_config_progress, container, false);
        initAppBarLayout(view);
        findView(view);
        initView();
        setEvent();
        // Runs last because it needs the entity and handler set up by initView; if initView found
        // no entity, it returns without starting.
        starConfig();
        return view;
    }

    private void findView(View view) {
        mTvProgressNum = view.findViewById(R.id.tv_progress_num);
        mIvPrompt = view.findViewById(R.id.iv_prompt);
    }

    private void initView() {
        setTitle(R.string.device_config);
        // The entity is read from the host activity's intent, not from fragment arguments.
        Intent intent = mBaseActivity.getIntent();
        if (intent != null) {
            mCameraEntity = intent.getParcelableExtra(ParcelableKey.KEY_CAMERA_ENTITY);
        }

        if (mCameraEntity == null) {
            // Without an entity mHandler stays null, which is what makes starConfig return early.
            onBackPressed();
        } else {
            // Only TC1 gets its own prompt image; TP1, TK3 and every other type show
            // icon_set_config.
            if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TC1) {
                mIvPrompt.setImageResource(R.mipmap.icon_tc1_set_config);
            } else if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TP1) {
                mIvPrompt.setImageResource(R.mipmap.icon_set_config);
            } else if(mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TK3){
                mIvPrompt.setImageResource(R.mipmap.icon_set_config);
            } else {
                mIvPrompt.setImageResource(R.mipmap.icon_set_config);
            }

            // Created on the calling thread's looper and passed to the SDK, so setup callbacks and
            // the poll messages both arrive here. Any what value other than the listed cases is
            // only logged.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch(msg.what) {
                        case START_POLLING:
                            checkOnline();
                            break;
                        case CONFIG_SUCCESS:
                            mBaseActivity.setResult(Activity.RESULT_OK);
                            mBaseActivity.finish();
                            break;
                        // An SDK message with what 1000 stops the setup and cancels any pending
                        // poll.
                        case 1000:
                            stopConfig();
                            break;
                        default:
                            LogUtils.d(TAG, "LCOpenSDK_ConfigWifi : "+msg.what);
                            break;
                    }
                }
            };
        }

    }

    private void setEvent() {
        // Backing out mid-setup asks for confirmation first; only the right button actually
        // leaves, through the activity's onBackPressed.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DefaultConfirmFragment dialogFragment = new DefaultConfirmFragment();
                dialogFragment.setTitle("温馨提示");
                dialogFragment.setContent("当前正在配置设备，确定要返回吗？");
                dialogFragment.setLeftButton("取消");
                dialogFragment.setRightButton("确定");
                dialogFragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialogFragment.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        mBaseActivity.onBackPressed();
                        dialogFragment.dismiss();
                    }
                });
                dialogFragment.show(mBaseActivity, "back_prompt");
            }
        });
    }

    /**
     * 触发在线状态轮询
     */
    private Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            mHandler.obtainMessage(START_POLLING).sendToTarget();
        }
    };

    /**
     * 开始配置
     */
    private void starConfig() {
        // Both are set only by initView when an entity exists; a retry from onActivityResult
        // passes through here too.
        if (mCameraEntity == null || mHandler == null) {
            return;
        }
        // May be null if the phone is not on the camera's Wi-Fi or no scan result matches; the
        // null is passed on to the SDK unchanged.
        String mCapabilities = getWifiCapabilities();
        //10秒后开始轮询设备在线状态
        mHandler.postDelayed(progressPoll, 10000);
        LCOpenSDK_ConfigWifi.configWifiStart(mCameraEntity.getSerialNumber(), mCameraEntity.getWifiName(), mCameraEntity.getWifiPassword(),
                mCapabilities, mHandler);
        countDownTimer();
    }

    /**
     * 停止配置
     */
    private void stopConfig() {
        // Removes only a queued poll; a checkOnline request already waiting for a reply can still
        // schedule another one.
        mHandler.removeCallbacks(progressPoll);
        LCOpenSDK_ConfigWifi.configWifiStop();
    }

    /**
     * 获取当前设备连接wifi的加密类型
     */
    private String getWifiCapabilities() {
        ScanResult mScanResult = null;
        String mCapabilities;
        WifiManager mWifiManager = (WifiManager) mBaseActivity.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            WifiInfo mWifi = mWifiManager.getConnectionInfo();
            // getSSID returns the name wrapped in quotes, so they are stripped before comparing
            // with the stored name; the scan list is searched only when the phone is on that same
            // network.
            if (mWifi != null && mWifi.getSSID() != null && mWifi.getSSID().replaceAll("\"", "").equals(mCameraEntity.getWifiName())) {
                List<ScanResult> mList = mWifiManager.getScanResults();
                if (mList != null) {
                    for (ScanResult s : mList) {
                        if (s.SSID.replaceAll("\"", "").equals(mCameraEntity.getWifiName())) {
                            LogUtils.d(TAG, "SSID找到");
                            mScanResult = s;
                            break;
                        }
                    }
                }
            }
        }
        // The first scan result whose SSID matches supplies the capabilities string; with no match
        // the result is null.
        mCapabilities = mScanResult != null ? mScanResult.capabilities : null;
        LogUtils.d(TAG, "WIFI mCapabilities 信息：" + mCapabilities);
        return mCapabilities;
    }

    private void countDownTimer() {
        // The 60 s progress window, ticking every second; no callback is kept, so nothing here can
        // cancel it early.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 600 ms per percent: with 30000 ms left, (60000 - 30000) / 600 = 50, shown as
                // "50%"; the last tick reads just under 100.
                long count = (60000 - millisUntilFinished) / 600;
                String countString = count + "%";
                mTvProgressNum.setText(countString);
            }

            @Override
            public void onFinish() {
                final DefaultConfirmFragment fragment = new DefaultConfirmFragment();
                // Asks whether the device's spoken success prompt was heard. "未听到" fails at once;
                // "已听到" waits a further 10 s for the online poll to finish the activity.
                fragment.setText("温馨提示", "是否听到提示“网络配置成功”", "未听到", "已听到");
                fragment.show(mBaseActivity, "isConfigWifiSuccess");
                fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
                    @Override
                    public void onLeftClick() {
                        fragment.dismiss();
                        configFail();
                    }

                    @Override
                    public void onRightClick() {
                        fragment.dismiss();
                        // The grace countdown shows remaining seconds and then calls configFail if
                        // the poll has not finished the activity first.
                        new CountDownTimer(10000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mTvProgressNum.setText("倒计时 " + millisUntilFinished / 1000);
                            }

                            @Override
                            public void onFinish() {
                                configFail();
                            }
                        }.start();
                    }
                });
            }
        }.start();
    }

    private void configFail() {
        mTvProgressNum.setText("配置失败");
        // Skips stopping setup and opening the result screen once the host's fragment manager is
        // destroyed, but the failure text is still set.
        if (!mBaseActivity.getSupportFragmentManager().isDestroyed()) {
            stopConfig();
            Intent it = new Intent(getContext(), LCCameraAddResultActivity.class);
            it.putExtra(ParcelableKey.KEY_CAMERA_ENTITY, mCameraEntity);
            it.putExtra(LCCameraAddResultActivity.IS_CONFIG_SUCCESS, false);
            // Request code 0; the screen's result code is handled in onActivityResult.
            startActivityForResult(it, 0);
        }
    }

    /**
     * 在线检测
     */
    private void checkOnline() {
        Business.getInstance().checkOnline(mCameraEntity.getSerialNumber(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Guards against replies that arrive after success was already handled.
                if (!mIsCameraOnline) {
                    Business.RetObject retObject = (Business.RetObject) msg.obj;
                    switch (msg.what) {
                        case 0:
                            DeviceOnline.Response data = (DeviceOnline.Response) retObject.resp;
                            // Only the string "1" counts as online; any other value schedules
                            // another check in 4 s.
                            if (data.data.onLine.equals("1")) {
                                //设备在线状态
                                mIsCameraOnline = true;
                                stopConfig();
                                mHandler.obtainMessage(CONFIG_SUCCESS).sendToTarget();
                            } else {
                                //设备离线状态
                                LogUtils.d(TAG, "offline..... try again checkOnline");
                                mHandler.postDelayed(progressPoll, 4000);
                            }
                            break;
                        default:
                            LogUtils.d(TAG, "code:" + msg.what + "..... try again checkOnline");
                            // A reply whose what is non-zero is retried on the same 4 s schedule
                            // as an offline reply, so polling continues until an online reply
                            // arrives.
                            mHandler.postDelayed(progressPoll, 4000);
                            break;
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult " + resultCode);
        // RESULT_RETRY restarts setup with the same entity and handler; 1001 is passed up to the
        // host's caller; any other code is ignored.
        if (resultCode == RESULT_RETRY) {
            starConfig();
        } else if (resultCode == 1001) {
            mBaseActivity.setResult(resultCode);
            mBaseActivity.finish();
        } else if (resultCode == RESULT_BACK) {
            mBaseActivity.finish();
        }
    }
}
