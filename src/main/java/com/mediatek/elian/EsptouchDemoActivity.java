/*
 * Wi-Fi provisioning screen that takes the password for the phone's current network and sends the
 * credentials through ElianNative. At the same time, a SearchDeviceController search started from
 * an AsyncTask waits for the device with the serial number passed in. The caller launches it with
 * startActivityForResult; onCreate binds the views, registers a connectivity receiver and creates
 * the ElianNative instance. Pressing next runs configWifi, which starts both the task and the
 * broadcast. stopTask is the shutdown path shared by dialog cancel, search results, parse errors
 * and onDestroy. After a matching result, addDevice registers the device for the signed-in user
 * three seconds later.
 */
package com.mediatek.elian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.fragment.DefaultConfirmFragment1;
import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.middlecontroller.controller.SearchDeviceController;
import cn.lanberen.middlecontroller.entities.DeviceConfigureEntity;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;

import java.util.List;

public class EsptouchDemoActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_VERIFY_CODE = "verify_code";
    public static final String KEY_SERIAL_NUMBER = "serial_number";
    public static final String KEY_ONLY_CONFIG_WIFI = "only_config_wifi";
    private static final String KEY_TYPE = "type";
    /**
     * 乐鑫的配网
     */
    public static final int TYPE_ESPTOUCH = 0;
    /**
     * 萤石的配网
     */
    public static final int TYPE_EZVIZ = 1;
    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
     */
    private static final int MAX_TIME_STEP_ONE_WIFI = 3 * 60 * 1000;
    private static final String TAG = "EsptouchDemoActivity";
    private TextView mTvSsid;
    private TextView mTvSwitchNetwork;
    private EditText mEtPassword;
    private ImageView mIvPassword;
    private TextView mTvNext;

    private EspWifiAdminSimple mWifiAdmin;
    /**
     * Lets onResume open the Wi-Fi settings screen at most once per activity instance when no SSID
     * is connected; later resumes without Wi-Fi just clear the label.
     */
    private boolean isNeedReminder = true;
    private EsptouchAsyncTask3 mEsptouchAsyncTask3;

    /**
     * Serial number the search must find; performTask compares it with each announced device.
     */
    private String mSn;
    private boolean mOnlyConfigWifi;

    /**
     * Replaced by each performTask call; stopTask interrupts whichever instance is current.
     */
    private SearchDeviceController mController;
    private ElianNative elian;
    private Handler mHandler = new Handler();
    private boolean mDestroy = false;

    /**
     * 开启页面
     *
     * @param context
     */
    public static void startActivityForResult(Activity context, int type, String sn, boolean onlyConfigWifi, int requestCode) {
        // KEY_TYPE is read back only when a device matches in performTask; the other two extras
        // are read in initData.
        Intent intent = new Intent(context, EsptouchDemoActivity.class);
        intent.putExtra(KEY_ONLY_CONFIG_WIFI, onlyConfigWifi);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_SERIAL_NUMBER, sn);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esptouch);

        initAppBarLayout();
        mWifiAdmin = new EspWifiAdminSimple(this);

        // findView must run before initView and setEvent, which use the views it assigns; initData
        // creates elian, which configWifi uses.
        findView();
        initView();
        initData();
        setEvent();

    }

    private void findView() {
        mTvSsid = (TextView) findViewById(R.id.tv_ssid);
        mEtPassword = (EditText) findViewById(R.id.et_password);

        mIvPassword = (ImageView) findViewById(R.id.iv_password);
        mTvSwitchNetwork = (TextView) findViewById(R.id.tv_switch_network);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            // Without an intent no ElianNative is created, and stopTask's null check on elian
            // covers that case during onDestroy.
            finish();
        } else {
            mOnlyConfigWifi = intent.getBooleanExtra(KEY_ONLY_CONFIG_WIFI, false);
            mSn = intent.getStringExtra(KEY_SERIAL_NUMBER);
            elian = new ElianNative();

        }
    }

    private void initView() {
        setTitle(R.string.connect_wifi);
        mIvPersonCenter.setVisibility(View.GONE);
        mIvMessage.setVisibility(View.GONE);

        mTvSwitchNetwork.setText(Html.fromHtml(getString(R.string.tip_switch_network)));

        if (getIntent() == null) {
            finish();
        }
        // WifiStatus receiver
        registerReceiver(mWifiStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void setEvent() {
        mIvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state records whether the password is visible: unselected to
                // selected shows plain text, selected to unselected masks it again.
                boolean isCheck = v.isSelected();
                v.setSelected(!isCheck);
                if(!isCheck){
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                mEtPassword.setSelection(mEtPassword.length());
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        // An empty SSID means no Wi-Fi connection, so next stays disabled until one exists.
        String apSsid = mWifiAdmin.getWifiConnectedSsid();
        if (!TextUtils.isEmpty(apSsid)) {
            mTvSsid.setText(apSsid);
            mTvNext.setEnabled(true);
        } else if (isNeedReminder) {
            // Cleared before opening settings so that returning from settings without Wi-Fi does
            // not open them again.
            isNeedReminder = false;
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
            mTvNext.setEnabled(false);
        } else {
            mTvSsid.setText("");
            mTvNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Reads the SSID from the label, which onResume and mWifiStatusReceiver keep
                // current, rather than querying Wi-Fi again.
                String apSsid = mTvSsid.getText().toString();

                if (!TextUtils.isEmpty(apSsid)) {
                    configWifi(apSsid);
                }
                break;
            case R.id.tv_switch_network:
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void configWifi(String apSsid) {
        String apPassword = mEtPassword.getText().toString();
        boolean isHasPassword = NetworkUtils.checkIsCurrentWifiHasPassword(this, apSsid);
        // A secured network needs at least 8 characters, so a 7-character entry is rejected and
        // focus returns to the field. An open network skips the check, which allows an empty
        // password.
        if (isHasPassword && apPassword.length() < 8) {
            showToast(R.string.please_enter_password_eight);
            mEtPassword.requestFocus();
        } else {
            String isSsidHiddenStr = "NO";
            String apBssid = mWifiAdmin.getWifiConnectedBssid();
            // onPreExecute shows the progress dialog and doInBackground runs performTask; the five
            // strings given to execute are not read there.
            mEsptouchAsyncTask3 = new EsptouchAsyncTask3();
            mEsptouchAsyncTask3.execute(apSsid, apBssid, apPassword,
                    isSsidHiddenStr, "1");

            // Must be initialised before StartSmartConnection; the broadcast then runs alongside
            // the LAN search until stopTask calls StopSmartConnection.
            elian.InitSmartConnection(null, 1, 1);
            LogUtils.d(TAG,"apSsid =" + apSsid);
            LogUtils.d(TAG,"apBssid =" + apBssid);
            // Only the length is logged, so the password text does not reach the log.
            LogUtils.d(TAG,"apPassword length =" + apPassword.length());
            elian.StartSmartConnection(apSsid, apPassword, apBssid);
        }
    }

    private BroadcastReceiver mWifiStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String apSsid = mWifiAdmin.getWifiConnectedSsid();
            // A null SSID becomes an empty string, so the label is cleared when Wi-Fi drops.
            if (TextUtils.isEmpty(apSsid)) {
                apSsid = "";
            }
            mTvSsid.setText(apSsid);
        }
    };

    @Override
    protected void onDestroy() {
        mDestroy = true;
        // Stops the search, the broadcast and the task before the receiver is unregistered.
        stopTask();
        unregisterReceiver(mWifiStatusReceiver);
        super.onDestroy();
    }

    /**
     * Asynctask 配网
     */
    private class EsptouchAsyncTask3 extends AsyncTask<String, Void, Void> {
        private final Object mLock = new Object();

        @Override
        protected void onPreExecute() {
            showDialog();
            // Cancelling the progress dialog, for example with back, ends provisioning through
            // stopTask.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    synchronized (mLock) {
                        stopTask();
                    }
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs on the AsyncTask background thread; performTask attaches the result listener to
            // a new SearchDeviceController.
            performTask();
            return null;
        }

        @Override
        protected void onCancelled() {
            LogUtils.d(TAG, "onCancelled");
            // Reached after stopTask cancels a still-running task; it closes the search dialog.
            dismissDialog();
        }

    }

    private void performTask() {
        mController = new SearchDeviceController();

        mController.setSocketTimeOut(3 * 60 * 1000);

        mController.startLoopSendClientData("auto search", new SearchDeviceController.OnDeviceResultListener() {
            @Override
            public void onDeviceResult(String object) {
                LogUtils.d(TAG, "onDeviceResult  onDeviceResult " + object);
                try {
                    DeviceConfigureEntity entity = JsonUtils.fromJson(object, DeviceConfigureEntity.class);
                    String sn = entity.getSystemInfo().getSn();
                    LogUtils.d(TAG, "sn = " + sn);
                    // Results from other devices are ignored and the search continues.
                    // TextUtils.equals also counts a null mSn and a null sn as a match.
                    if (TextUtils.equals(mSn, sn)) {
                        //查到信息后直接退出。
                        stopTask();
                        dismissDialog();

                        int type = getIntent().getIntExtra(KEY_TYPE, 0);

                        final String ip_address = entity.getSystemInfo().getHostIP();
                        final String sn1 = sn;
                        LogUtils.d(TAG, "ip_address = " + ip_address);

                        showToast("配置网络成功!");

                        // A new progress dialog replaces the search dialog. It is dismissed in
                        // addDevice or its callback, which run after the 3-second delay below.
                        showDialog(false);
                        // View.postDelayed runs addDevice on the UI thread 3000 ms later, with the
                        // IP and serial held in the final locals.
                        mEtPassword.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                        //添加设备入库.
                                        addDevice(ip_address, sn1);

                            }
                        }, 3 * 1000);

                    }
                } catch (Exception e) {
                    LogUtils.w(TAG, "解析发生异常", e);
                    // A result that fails to parse, or has no system info, ends the whole search.
                    stopTask();
                }
            }

            @Override
            public void onSuccess(List<String> ips) {
                LogUtils.d(TAG, "onSuccess  onSuccess ");
                // The search ending without a matching device just stops provisioning; no device
                // is added on this path or in fail.
                stopTask();
                dismissDialog();

            }

            @Override
            public void fail() {
                LogUtils.d(TAG, "fail  fail ");
                stopTask();
                dismissDialog();
            }
        });

    }

    /**
     * Shows the device IP in a one-button dialog whose confirm only closes it.
     */
    public void showFragment(String ip,String sn){
        DefaultConfirmFragment1 fragment = new DefaultConfirmFragment1();
        fragment.setTitle("温馨提示");
        fragment.setContent("配网成功，IP地址：" + ip);
        fragment.setConfirmButtonText("确定");
        final DefaultConfirmFragment1 fragment1 = fragment;
        fragment.setOnClickListener(new DefaultConfirmFragment1.OnClickListener() {
            @Override
            public void onConfirmClick() {
                fragment1.dismiss();
            }
        });
        fragment1.show(getSupportFragmentManager(), "default_confirm");
    }


    public void stopTask() {
        LogUtils.d(TAG,"stopTask = "+System.currentTimeMillis());

        // Each step is null-checked, so stopTask can run repeatedly. The controller and elian
        // references are kept and are interrupted and stopped again on each call, while the task
        // is cancelled once and cleared.
        if (mController != null) {
            mController.interrupt();
        }
        if (elian != null) {
            elian.StopSmartConnection();
        }
        if (mEsptouchAsyncTask3 != null) {
            // cancel(true) interrupts the background thread and leads to onCancelled, which
            // dismisses the dialog.
            mEsptouchAsyncTask3.cancel(true);
            mEsptouchAsyncTask3 = null;
        }
    }

    public void addDevice(final String ip, final String sn) {
        // 添加设备入库
        AVUser user = AVUser.getCurrentUser();
        // With no signed-in user nothing is registered; only the dialog opened after the match is
        // dismissed.
        if (user != null) {
            WeatherController.addRcu(sn, new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
                @Override
                public void done(AVBaseInfo<RcuDeviceEntity> rcuDeviceEntityAVBaseInfo, AVException e) {
                    dismissDialog();
                    if (rcuDeviceEntityAVBaseInfo != null && rcuDeviceEntityAVBaseInfo.isSuccess()) {
                        // Only the first registered device is cached; an existing cache entry is
                        // kept.
                        if (DeviceCacheController.getDeviceInfo() == null) {
                            DeviceCacheController.saveDeviceInfo(getContext(), rcuDeviceEntityAVBaseInfo.getResult());
                        }
                        showFragment(ip,sn);
                    } else {
                        // Builds the message from the result and the exception, either of which
                        // may be null here.
                        LeanCloudUtils.showToast(getContext(), rcuDeviceEntityAVBaseInfo, e);
                    }
                }
            });
        } else {
            dismissDialog();
        }
    }
}
