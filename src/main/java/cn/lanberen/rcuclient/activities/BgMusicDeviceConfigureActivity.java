/*
 * Lets the user pick, switch to, or log into a central controller found on the local Wi-Fi. On
 * start it checks for Wi-Fi and gathers the already owned devices: first the local cache, then the
 * cloud list. It hands those to the adapter, then runs a network search that sends
 * STRING_AUTO_SEARCH. Each reply is parsed into a DeviceConfigureEntity, deduplicated through
 * mDeviceMaps and appended to mList, which backs the adapter. Tapping an item either switches the
 * cached current device or asks for a password and logs in. The isRunning flag guards performTask,
 * and interrupt() stops the running controller on pause, on back, and before leaving the list.
 */
package cn.lanberen.rcuclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.lib.adapter.BaseAdapter;
import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.middlecontroller.controller.SearchDeviceController;
import cn.lanberen.middlecontroller.entities.DeviceConfigureEntity;
import cn.lanberen.middlecontroller.entities.SystemInfo;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.BgMusicDeviceConfigureAdapter;
import cn.lanberen.rcuclient.base.BgMusicBaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.LoginController;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.fragment.LoginRcuInputDialogFragment;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.NetUtils;
import cn.lanberen.simple.activities.BgMusicNewAddRcuDeviceActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 功能描述：配置中控
 */
public class BgMusicDeviceConfigureActivity extends BgMusicBaseActivity implements View.OnClickListener {
    private static String TAG = BgMusicDeviceConfigureActivity.class.getSimpleName();

    private static final int REQUEST_CODE_ADD_DEVICE = 0x0A;
    public static final int LOGIN_REQUEST_CODE = 0x05;
    /**
     * Request code used by startActivityByType, so the caller receives this screen's result under
     * it.
     */
    public static final int MAIN_REQUEST_CODE = 0x04;

    public static final int TYPE_FIRST_START = 0x01;
    public static final String EXTRA_IS_FIRST_TYPE = "EXTRA_IS_FIRST_TYPE";
    /**
     * Payload the search controller sends; devices on the network answer with JSON that
     * onDeviceResult parses.
     */
    public static final String STRING_AUTO_SEARCH = "auto search";

    private LinearLayout mLlyDeviceAdd;
    private LinearLayout mLLyDeviceSearch;
    private LoadView mLoadView;
    private ImageView mImgDevice;
    private TextView mConfigChoice;
    private RecyclerView mRecyclerView;
    private TextView mTvCurrentWifi;

    private BgMusicDeviceConfigureAdapter mAdapter;
    /**
     * Holds every reply kept in the current search so duplicates are dropped. A reply reaches
     * mList only when add() returns true. Both collections are cleared together before each new
     * search.
     */
    private HashSet<DeviceConfigureEntity> mDeviceMaps = new HashSet<>();
    private SearchDeviceController mController;
    /**
     * Backing list shared with mAdapter by reference, so changes show only after
     * notifyDataSetChanged.
     */
    private List<DeviceConfigureEntity> mList;

    public static void startActivityByType(Activity activity, int type) {
        Intent intent = new Intent(activity, BgMusicDeviceConfigureActivity.class);
        intent.putExtra(EXTRA_IS_FIRST_TYPE, type);
        activity.startActivityForResult(intent, MAIN_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_music_first_configture_device);
        initAppBarLayout();
        findView();
        initView();
        setEvent();
        // Runs last because it uses mList, mAdapter and the views prepared by the calls above.
        initSearchDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the search whenever the screen leaves the foreground, so replies are not collected
        // in the background.
        interrupt();
    }

    private void findView() {
        mLlyDeviceAdd = (LinearLayout) findViewById(R.id.lly_device_add);
        mLLyDeviceSearch = (LinearLayout) findViewById(R.id.lly_device_search);
        mLoadView = (LoadView) findViewById(R.id.load_view);
        mImgDevice = (ImageView) findViewById(R.id.img_device);
        mConfigChoice = (TextView) findViewById(R.id.tv_config_choice);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvCurrentWifi = (TextView) findViewById(R.id.tv_current_wifi);
    }

    private void initView() {
        setTitle(R.string.add_my_device_name);
        mList = new ArrayList<>();
        mAdapter = new BgMusicDeviceConfigureAdapter(this, mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The type extra only affects logging here; it does not change the flow.
        if (getIntent() == null || (getIntent() != null && getIntent().getIntExtra(EXTRA_IS_FIRST_TYPE, 0) == TYPE_FIRST_START)) {
            LogUtils.d(TAG, "getIntent()=" + getIntent());
        }
    }

    /**
     * Cancel just dismisses the dialog. Confirm forwards the entered user name and password to
     * doLogin with the device's SystemInfo. On success the whole activity finishes.
     */
    private void showDialogFragment(final SystemInfo systemInfo) {
        final LoginRcuInputDialogFragment fragment = new LoginRcuInputDialogFragment();
        fragment.setText("请输入中控密码", "", 1, "取消", getString(R.string.confirm));
        fragment.show(getSupportFragmentManager(), "LoginRcuInputDialogFragment");
        fragment.setOnClickListener(new LoginRcuInputDialogFragment.OnClickListener() {
            @Override
            public void onLeftClick(String content) {
                fragment.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick(String username, String content) {
                doLogin(systemInfo, username, content);
            }
        });
    }

    private void setEvent() {
        // mTextView1 comes from the base activity; its click also lands in onClick below.
        ViewUtils.setOnClickListener(this, mLlyDeviceAdd, mLLyDeviceSearch, mTextView1);
        /*点击列表item：已有中控则切换，否则登录中控*/
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DeviceConfigureEntity configureEntity = mList.get(position);
                SystemInfo systemInfo = configureEntity.getSystemInfo();//当前item的中控详情
                if (systemInfo.isHas()) {
                    RcuDeviceEntity mRcuDeviceEntity = DeviceCacheController.getDeviceInfo();
                    // The switch happens only when a current device is cached and its device
                    // number differs from the tapped item's sn. With nothing cached, the tap just
                    // closes the screen.
                    if (mRcuDeviceEntity != null && !TextUtils.equals(mRcuDeviceEntity.getDeviceNum(), systemInfo.getSn())) {
                        //缓存的当前中控与所选中控不同
                        PreferenceUtils.putBoolean(getContext(), "settings", "configure_device_key", false);
                        // Looks the device up by sn in the owned-device list given to the adapter
                        // in initSearchDevice. A null result leaves the cached device unchanged.
                        RcuDeviceEntity rcuDeviceEntity = mAdapter.getHasDevice(systemInfo.getSn());
                        if (rcuDeviceEntity != null) {
                            DeviceCacheController.saveDeviceInfo(getContext(), rcuDeviceEntity);
                        }
                    }
                    onBackPressed();
                } else {
                    String hostIP = systemInfo.getHostIP();
                    LogUtils.d(TAG, "ip_address = " + hostIP);
                    // The search is stopped before the password dialog so no more replies change
                    // the list while the user types.
                    interrupt();
                    showDialogFragment(systemInfo);
                }
            }
        });

        /*加载失败时，重新加载显示wifi提示*/
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                // isLoadFail is set only by the non-Wi-Fi branch of initSearchDevice, so a reload
                // repeats the Wi-Fi hint instead of starting a search.
                if (isLoadFail) {
                    showPicture("请在wifi下连接设备");
                    mLoadView.loadComplete(1, "");
                }
            }
        });
    }

    private void initSearchDevice() {
        ViewUtils.setVisibility(View.GONE, mImgDevice, mConfigChoice);

        if (NetUtils.isWifi(this)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mList.clear();
            mDeviceMaps.clear();
            // Asynchronous. The callback builds the owned list from the local cache first, then
            // the cloud result, with no deduplication between them. The search starts even when
            // the cloud call failed, using the cache alone.
            WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
                @Override
                public void done(AVBaseInfo<List<RcuDeviceEntity>> avBaseInfo, AVException e) {
                    //所有已有中控的列表
                    List<RcuDeviceEntity> mHasDeviceData = new ArrayList<>();
                    List<RcuDeviceEntity> localRcuDeviceData = DeviceCacheController.getLocalRcuDeviceData();
                    if (!CommonUtils.isListEmpty(localRcuDeviceData)) {
                        mHasDeviceData.addAll(localRcuDeviceData);
                    }
                    if (avBaseInfo != null && avBaseInfo.isSuccess() && !CommonUtils.isListEmpty(avBaseInfo.getResult())) {
                        mHasDeviceData.addAll(avBaseInfo.getResult());
                    }
                    mAdapter.setHasDeviceData(mHasDeviceData);
                    // Started only after the adapter knows the owned devices, so discovered items
                    // can be matched against them.
                    performTask();
                }
            });
        } else {
            showPicture("请在wifi下连接设备");
            mLoadView.loadComplete(1, "");
            isLoadFail = true;
        }
    }

    /**
     * 登录中控，成功后关闭页面并通知设备列表变化
     */
    private void doLogin(final SystemInfo systemInfo, String userName, String mPwd) {
        showDialog();
        // Logs in against the host IP reported by the discovered device, not a cached address.
        new LoginController().doLogin(BgMusicDeviceConfigureActivity.this, systemInfo.getHostIP(), userName, mPwd, new LoginController.OnLoginCallBack() {
            @Override
            public void onSuccess() {
                // The callback may arrive after the activity is gone, so UI work is skipped then.
                if (!isDestroyed()) {
                    dismissDialog();
                    setResult(RESULT_OK);
                    finish();
                    // Sent after finish() so other screens listening for this action reload their
                    // device lists.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (!isDestroyed()) {
                    dismissDialog();
                    showToast("登录失败，账号或密码错误");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_device_search://搜索设备
                if (NetUtils.isWifi(this)) {
                    mImgDevice.setVisibility(View.GONE);
                    mConfigChoice.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvCurrentWifi.setVisibility(View.GONE);
                    // Clears the list and the dedup set for a fresh search. If a search is still
                    // running, performTask below does nothing and that search keeps filling the
                    // cleared list.
                    mList.clear();
                    mDeviceMaps.clear();
                    mLoadView.startLoading();
                    performTask();
                } else {
                    showToast("请在wifi下搜索设备!");
                }
                break;
            case R.id.lly_device_add:
                interrupt();
                // Opens the add-device screen with request code 16. A RESULT_OK from it closes
                // this screen through onActivityResult.
                BgMusicNewAddRcuDeviceActivity.startActivityForResult(this, 0, 16);
                break;
        }
    }

    private boolean isLoadFail;
    /**
     * Set when performTask creates a controller. It is cleared by each reply, by onSuccess, by
     * fail and by interrupt(), so after the first reply a new call can start another controller.
     */
    private boolean isRunning;

    private void performTask() {
        if (!isRunning) {
            isRunning = true;
            mController = new SearchDeviceController();
            // Socket timeout 5000, interval 500 and count 6 are passed straight to the controller;
            // their effect on search length is decided inside SearchDeviceController.
            mController.setSocketTimeOut(5000).setInterval(500L).setCounts(6);
            mController.startSendClientData(STRING_AUTO_SEARCH, new SearchDeviceController.OnDeviceResultListener() {
                @Override
                public void onDeviceResult(String res) {
                    try {
                        LogUtils.d(TAG, "res = " + res.trim());
                        // Any exception here, such as malformed JSON or a missing SystemInfo, is
                        // caught below. It is logged and the whole search is interrupted.
                        DeviceConfigureEntity deviceConfig = JsonUtils.fromJson(res.trim(), DeviceConfigureEntity.class);
                        String hostIP = deviceConfig.getSystemInfo().getHostIP();
                        LogUtils.d(TAG, "hostIp = " + hostIP);
                        // Replies only add to mList; nothing is redrawn until onSuccess calls
                        // notifyDataSetChanged.
                        if (mDeviceMaps.add(deviceConfig)) {
                            mList.add(deviceConfig);
                        }
                    } catch (Exception e) {
                        LogUtils.w(TAG, "发生异常", e);
                        interrupt();
                    }
                    isRunning = false;
                }

                @Override
                public void onSuccess(List<String> results) {
                    mLoadView.loadComplete(1, "");
                    mAdapter.notifyDataSetChanged();
                    isRunning = false;
                }

                @Override
                public void fail() {
                    // Posted to mHandler for the UI update. The no-device image appears only when
                    // no reply was kept; otherwise the partial list stays visible.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeviceMaps.size() <= 0) {
                                showPicture(getString(R.string.device_no_connect_info));
                            }
                            mLoadView.loadComplete(1, "");
                        }
                    });
                    isRunning = false;
                }
            });
        }
    }

    /**
     * Swaps the list for the device image and hint text. It shows the connected SSID when one can
     * be read and hides that line when the name is empty.
     */
    public void showPicture(String hintContent) {
        mImgDevice.setVisibility(View.VISIBLE);
        mConfigChoice.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mConfigChoice.setText(hintContent);
        String wifiName = NetworkUtils.getWifiConnectedSsid(getContext());
        if (!TextUtils.isEmpty(wifiName)) {
            mTvCurrentWifi.setVisibility(View.VISIBLE);
            mTvCurrentWifi.setText("(当前Wi-Fi:" + wifiName + ")");
        } else {
            mTvCurrentWifi.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the activity, so it posts to the thread the activity was built on, the main
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onBackPressed() {
        // The search is stopped before the base class closes the screen, so no callback works on a
        // finishing activity.
        interrupt();
        super.onBackPressed();
    }

    /**
     * 中断服务
     */
    public void interrupt() {
        // mController stays null until the first performTask, so interrupt() may run earlier
        // without effect.
        if (mController != null) {
            mController.interrupt();
        }
        isRunning = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever the request code. This covers the add-device
        // flow started with code 16.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
