/*
 * Lets the user find controllers on the current Wi-Fi and then either switch to one already known
 * or log into a new one. On creation it merges the locally cached device list with the user's
 * bound devices from the cloud and hands the result to the adapter. It then starts a network
 * search through SearchDeviceController, and each reply is parsed, deduplicated and appended to
 * the list that is shown. Tapping a known device updates the cached current device and goes back,
 * while tapping an unknown one stops the search and asks for the controller password. The
 * isRunning flag and mController are shared by performTask and interrupt so that only one search
 * runs at a time, and leaving the screen, adding a device or opening another page interrupts the
 * search first.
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
import cn.lanberen.rcuclient.adapter.DeviceConfigureAdapter;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.LoginController;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.fragment.LoginRcuInputDialogFragment;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.NetUtils;
import cn.lanberen.simple.activities.NewAddRcuDeviceActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 设备配置页面
 */
public class DeviceConfigureActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = DeviceConfigureActivity.class.getSimpleName();


    /**
     * Intent extra with an int that says which screen opened this one; TYPE_FIRST_START marks a
     * first app launch, and the value is passed on to the QR scanner.
     */
    public static final String EXTRA_IS_FIRST_TYPE = "EXTRA_IS_FIRST_TYPE";//判断从哪个页面启动

    /**
     * Starts this screen for a result with MAIN_REQUEST_CODE, so the caller receives RESULT_OK
     * when a login here succeeds.
     */
    public static void startActivityByType(Activity activity, int isFirstStart) {
        Intent intent = new Intent(activity, DeviceConfigureActivity.class);
        intent.putExtra(EXTRA_IS_FIRST_TYPE, isFirstStart);
        activity.startActivityForResult(intent, MAIN_REQUEST_CODE);
    }

    public static final int TYPE_FIRST_START = 1;//首次启动应用进入配置界面的
    public static final String STRING_AUTO_SEARCH = "auto search";
    public static final int MAIN_REQUEST_CODE = 4;//首页跳转
    public static final int LOGIN_REQUEST_CODE = 5;//登录跳转
    private static final int REQUEST_CODE_ADD_DEVICE = 10;//添加设备界面请求码
    /**
     * True while a search started by performTask is in progress; onSuccess, fail and interrupt
     * clear it so that a new search can begin.
     */
    private boolean isRunning;
    private LoadView mLoadView;//提示界面
    private LinearLayout mLLyDeviceSearch;//搜索设备按钮
    private ImageView mImgDevice;//设备配置动画图片
    private TextView mConfigChoice;//设备配置提示语
    private DeviceConfigureAdapter mAdapter;//列表适配器
    private RecyclerView mRecyclerView;
    private LinearLayout mLlyDeviceAdd;//添加设备按钮
    private SearchDeviceController mController;//搜索设备控制器
    private List<DeviceConfigureEntity> mList;
    private boolean isLoadFail;//是否加载失败
    private TextView mTvCurrentWifi;//当前wifi名称
    /**
     * Dedupe set for search replies: an entity equal to one already held is not appended to mList
     * again. It is cleared together with mList before each new search.
     */
    private HashSet<DeviceConfigureEntity> mDeviceMaps = new HashSet<>();//已扫描的设备map
    /**
     * Created with the activity on the main thread, so runnables posted from search callbacks run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_configture_device);
        initAppBarLayout();
        findView();
        initView();
        setEvent();
        // Views must be looked up and the adapter created before the search starts, because the
        // search callbacks write into mList and the adapter.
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
        // Stops any running search when the screen leaves the foreground; it is not restarted on
        // resume, and only the search button starts a new one.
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
        // The inherited toolbar text serves as the entry to cloud configuration, and onClick
        // handles its taps under text_view1.
        mTextView1.setVisibility(View.VISIBLE);
        mTextView1.setText("外网配置");
        mTextView1.setTextColor(getResources().getColor(R.color.color_59632b));
        // mList is the adapter's backing list, so clearing or appending to it and then notifying
        // the adapter updates the rows on screen.
        mList = new ArrayList<>();
        mAdapter = new DeviceConfigureAdapter(this, mList);
        LinearLayoutManager linearLayoutCompat = new LinearLayoutManager(this);
        linearLayoutCompat.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutCompat);
        mRecyclerView.setAdapter(mAdapter);
        if (getIntent() == null || getIntent() != null && getIntent().getIntExtra(EXTRA_IS_FIRST_TYPE, 0) == TYPE_FIRST_START) {
            LogUtils.d(TAG, "getIntent()=" + getIntent());
        }
    }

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
            public void onRightClick(String username, String userPwd) {
                doLogin(systemInfo, username, userPwd);
            }
        });
    }

    private void setEvent() {
        ViewUtils.setOnClickListener(this, mLlyDeviceAdd, mLLyDeviceSearch, mTextView1);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // isHas marks a device that is already known, meaning it is bound in the cloud or
                // cached locally.
                SystemInfo systemInfo = mList.get(position).getSystemInfo();
                final boolean isContains = systemInfo.isHas();
                if (isContains) {
                    RcuDeviceEntity rcuDeviceEntity = DeviceCacheController.getDeviceInfo();
                    // The preference is reset and the matching bound device is saved as current
                    // only when a cached current device exists and its number differs from the
                    // tapped serial. If it is the same device, or nothing is cached, the screen
                    // just goes back.
                    if (rcuDeviceEntity != null && !TextUtils.equals(rcuDeviceEntity.getDeviceNum(), systemInfo.getSn())) {//非同一台设备时
                        PreferenceUtils.putBoolean(getContext(), "settings",
                                "configure_device_key", false);
                        // Looked up in the data given to setHasDeviceData; a null result leaves
                        // the cache unchanged.
                        RcuDeviceEntity rcu = mAdapter.getHasDevice(systemInfo.getSn());
                        if (rcu != null) {
                            DeviceCacheController.saveDeviceInfo(getContext(), rcu);
                        }
                    }
                    onBackPressed();
                } else {
                    String hostIP = systemInfo.getHostIP();
                    LogUtils.d(TAG, "ip_address = " + hostIP);
                    // Stops the search before the password dialog so that replies do not keep
                    // arriving while the user types.
                    interrupt();
                    showDialogFragment(systemInfo);
                }
            }
        });
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                // Reload does not start a new search; after a Wi-Fi failure it only shows the
                // prompt again.
                if (isLoadFail) {
                    showPicture("请在wifi下连接设备");
                    mLoadView.loadComplete(1, "");
                }
            }
        });
    }

    private void initSearchDevice() {
        ViewUtils.setVisibility(View.GONE, mImgDevice, mConfigChoice);
        // No search is attempted without Wi-Fi, and isLoadFail lets the reload button show the
        // prompt again.
        if (NetUtils.isWifi(this)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mList.clear();
            mDeviceMaps.clear();
            // The callback merges even when the cloud call fails. Local cached devices always go
            // in, and cloud results are added only when the response succeeded and is non-empty;
            // for example, 2 local and 3 cloud devices give the adapter 5 entries. The search then
            // starts in either case.
            WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
                @Override
                public void done(AVBaseInfo<List<RcuDeviceEntity>> object, AVException e) {
                    List<RcuDeviceEntity> mHasDeviceData = new ArrayList<>();
                    List<RcuDeviceEntity> localRcuDeviceData = DeviceCacheController.getLocalRcuDeviceData();
                    if (!CommonUtils.isListEmpty(localRcuDeviceData)) {
                        mHasDeviceData.addAll(localRcuDeviceData);
                    }

                    if (object != null && object.isSuccess() && !CommonUtils.isListEmpty(object.getResult())) {
                        mHasDeviceData.addAll(object.getResult());
                    }
                    mAdapter.setHasDeviceData(mHasDeviceData);
                    performTask();
                }
            });
        } else {
            showPicture("请在wifi下连接设备");
            mLoadView.loadComplete(1, "");
            isLoadFail = true;
        }
    }

    private void doLogin(final SystemInfo systemInfo, String userName, String mPwd) {
        showDialog();
        LoginController mLoginController = new LoginController();
        // Login uses the tapped device's host IP. On success, RESULT_OK informs the caller and the
        // broadcast tells device-list listeners to refresh; the isDestroyed checks skip UI work
        // once the activity has ended.
        mLoginController.doLogin(this, systemInfo.getHostIP(), userName, mPwd, new LoginController.OnLoginCallBack() {
            @Override
            public void onSuccess() {
                if (!isDestroyed()) {
                    dismissDialog();
                    setResult(RESULT_OK);
                    finish();
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                }
            }

            @Override
            public void onFail(String message) {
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
            case R.id.lly_device_search:
                // Restart from the button hides the prompt views and empties the list and the set,
                // then notifies the adapter so old rows vanish at once before loading starts.
                // performTask does nothing if a search is still flagged as running.
                if (NetUtils.isWifi(this)) {
                    mImgDevice.setVisibility(View.GONE);
                    mConfigChoice.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvCurrentWifi.setVisibility(View.GONE);
                    mList.clear();
                    mDeviceMaps.clear();
                    mAdapter.notifyDataSetChanged();
                    mLoadView.startLoading();
                    performTask();
                } else {
                    showToast("请在wifi下搜索设备!");
                }
                break;
            case R.id.lly_device_add:
                interrupt();
                // Passes 0 and 16 to the add-device screen; a RESULT_OK from it closes this screen
                // through onActivityResult.
                NewAddRcuDeviceActivity.startActivityForResult(this, 0, 16);
                break;
            case R.id.text_view1:
            case R.id.iv_person_center:
                interrupt();
                // Cloud configuration needs a signed-in user. Without one the login screen opens;
                // otherwise the QR scanner receives the launch type this screen got, or 0 when
                // there is no intent.
                if (AVUser.getCurrentUser() == null) {
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                } else {
                    QRCodeScannerActivity.startActivityForResult(this, getIntent() != null ? getIntent().getIntExtra(EXTRA_IS_FIRST_TYPE, 0) : 0);
                }
                break;
        }
    }

    private void performTask() {
        if (!isRunning) {
            isRunning = true;
            // A new controller is made for each search, and its reference is kept so that
            // interrupt can stop it.
            mController = new SearchDeviceController();

            // Passes a 5000 ms socket timeout, a 500 ms interval and a count of 6 to the
            // controller.
            mController.setSocketTimeOut(5 * 1000).setInterval(500L).setCounts(6);

            mController.startSendClientData(STRING_AUTO_SEARCH, new SearchDeviceController.OnDeviceResultListener() {
                @Override
                public void onDeviceResult(String result) {
                    try {
                        LogUtils.d(TAG, "res = " + result.trim());
                        // Replies are trimmed JSON. A reply that fails to parse or lacks system
                        // info throws, which is logged and stops the whole search.
                        DeviceConfigureEntity entity = JsonUtils.fromJson(result.trim(), DeviceConfigureEntity.class);
                        String hostIp = entity.getSystemInfo().getHostIP();//ip地址
                        LogUtils.d(TAG, "hostIp = " + hostIp);
                        // Rows appended here appear on screen only when onSuccess notifies the
                        // adapter.
                        if (mDeviceMaps.add(entity)) {
                            mList.add(entity);
                        }
                    } catch (Exception e) {
                        LogUtils.w(TAG, "发生异常", e);
                        interrupt();
                    }

                }

                @Override
                public void onSuccess(List<String> clients) {
                    mLoadView.loadComplete(1, "");
                    mAdapter.notifyDataSetChanged();
                    isRunning = false;
                }

                @Override
                public void fail() {
                    // Posted to the main handler because it changes views. The no-device prompt
                    // appears only when the set is still empty, such as after 0 replies.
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
     * Swaps the list for the image and prompt text. The Wi-Fi line is shown only when a connected
     * SSID is reported, for example "(当前Wi-Fi:Home)".
     */
    public void showPicture(String content) {
        mImgDevice.setVisibility(View.VISIBLE);
        mConfigChoice.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mConfigChoice.setText(content);
        String ssid = NetworkUtils.getWifiConnectedSsid(getContext());
        if (!TextUtils.isEmpty(ssid)) {
            mTvCurrentWifi.setVisibility(View.VISIBLE);
            mTvCurrentWifi.setText("(当前Wi-Fi:" + ssid + ")");
        } else {
            mTvCurrentWifi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        interrupt();
        super.onBackPressed();
    }

    /**
     * Can be called before any search has started, because it checks mController for null, and it
     * always clears the running flag.
     */
    public void interrupt() {
        if (mController != null) {
            mController.interrupt();
        }
        isRunning = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK closes this one, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
