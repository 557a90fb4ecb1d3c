/*
 * Runs a media-room control screen that reads a floor id and an area name from the launching
 * intent and sets up two lists: a wheel-like list of projector keys and a horizontal list of scene
 * buttons. It then fires three asynchronous requests whose callbacks fill those lists and a
 * MediaEntity holder. Miscellaneous devices are sorted by type: projector keys feed the wheel, the
 * HD player becomes mAMPDevice, and amplifiers and the song machine go onto mMediaEntity. Button
 * presses and the wheel coming to rest each send one key through doSwitchMis, while scene taps
 * toggle a scene through doSwitch. A button pressed before the replies arrive finds no device and
 * shows a Snackbar instead of sending.
 */
package cn.lanberen.rcuclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.RcuMediaProjectorsAdapter;
import cn.lanberen.rcuclient.adapter.RcuMediaSceneAdapter;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MediaEntity;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 影音室页面
 */

public class RcuMediaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by startActivity and read back in initView; both sides must use
     * the same constants.
     */
    private static final String KEY_FLOOR_ID = "key_floorId";
    private static final String KEY_AREA_NAME = "area_name";
    private static String TAG = RcuMediaActivity.class.getSimpleName();

    private String mFloorId;
    private String mAreaName;

    @BindView(id = R.id.seek_bar_light)
    private SeekBar mSeekBarLight;
    @BindView(id = R.id.seek_bar_curtain)
    private SeekBar mSeekBarCurtain;

    @BindView(id = R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @BindView(id = R.id.seek_bar_mic)
    private SeekBar mSeekBarMic;
    @BindView(id = R.id.seek_bar_voice)
    private SeekBar mSeekBarVoice;
    @BindView(id = R.id.recycler_view_scene)
    private RecyclerView mRecyclerScene;
    private RcuMediaProjectorsAdapter mRcuMediaAdapter;
    /**
     * Latest list of miscellaneous devices; it is cleared and refilled on each successful
     * getMiscDevice reply.
     */
    private List<MiscDevice> mMiscDevice = new ArrayList<>();
    /**
     * Holds the HD_PLAYBACK device set by getMiscDevice and stays null until that reply arrives,
     * which onClick checks through judeHdPlayerObjectIsNull.
     */
    private MiscDevice mAMPDevice;
    private RcuMediaSceneAdapter mSceneAdapter;
    /**
     * Collects the HD player, song machine, amplifiers and the light, dimmer and curtain lists as
     * the separate request callbacks deliver them.
     */
    private MediaEntity mMediaEntity;


    /**
     * Only the floor id and the area name are put into the intent as extras; initView reads them
     * back under the same keys.
     */
    public static void startActivity(Activity activity, int type, String floorId, String areaName) {
        Intent intent = new Intent(activity, RcuMediaActivity.class);
        intent.putExtra(KEY_FLOOR_ID, floorId);
        intent.putExtra(KEY_AREA_NAME, areaName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcu_media);
        initAppBarLayout();
        findView();
        initView();
        setEvent();
        getData();
        float x = getContext().getResources().getDisplayMetrics().density;
        LogUtils.d(TAG, "scale ==" + x);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any result of RESULT_OK from an activity started from here also closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void findView() {

    }

    private void initView() {
        Intent intent = getIntent();
        // Without a launching intent there is no floor id or area name to query with, so the
        // screen finishes.
        if (intent == null) {
            finish();
        } else {
            mFloorId = intent.getStringExtra(KEY_FLOOR_ID);
            mAreaName = intent.getStringExtra(KEY_AREA_NAME);

            // Created before getData runs, so every request callback has a holder to store devices
            // on.
            mMediaEntity = new MediaEntity();

            this.setTitle("影音室");
            mAppBarLayout.setBackgroundResource(R.color.green_a6bd41);
            mToolbar.setBackgroundResource(R.color.green_a6bd41);
            mTvTitle.setTextColor(getResources().getColor(R.color.white));

            mTextView1.setVisibility(View.GONE);

            // Both adapters start empty and are filled later by the getMiscDevice and getScenes
            // callbacks.
            mRcuMediaAdapter = new RcuMediaProjectorsAdapter(getContext(), new ArrayList<KeyInfo>());
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mRcuMediaAdapter);

            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerScene.setLayoutManager(layoutManager1);
            mSceneAdapter = new RcuMediaSceneAdapter(getContext(), new ArrayList<DeviceButtonEntity>());
            mRecyclerScene.setAdapter(mSceneAdapter);
        }
    }

    private void setEvent() {
        // The projector list gets a vertical layout here, while the scene list got a horizontal
        // one in initView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The selection is recomputed first, so the IDLE branch below reads the row that
                // now sits on the center line.
                onScrolled(recyclerView, newState);
                LogUtils.d(TAG, "newState =" + newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtils.d(TAG, "newState = SCROLL_STATE_DRAGGING" + newState);

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the wheel stops, the key of the selected row is sent to the projector
                    // device held by the adapter. The selection is committed only if the reply
                    // succeeds; otherwise the error text is shown. An empty list sends nothing.
                    if (mRcuMediaAdapter.getItemCount() != 0) {
                        final int selectedPosition = mRcuMediaAdapter.getSelectedPosition();
                        KeyInfo keyEntity = mRcuMediaAdapter.getItem(selectedPosition);

                        showDialog();
                        doSwitchMis(mRcuMediaAdapter.getDeviceInfo(), keyEntity, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                            @Override
                            public void done(HttpResponseEntity<HashMap> entity) {
                                dismissDialog();
                                if (entity.isSuccess()) {
                                    mRcuMediaAdapter.setSelectedPosition(selectedPosition);
                                    LogUtils.d(TAG, "selectedPosition " + selectedPosition);
                                } else {
                                    RcuMediaActivity.this.showToast(entity.getErrorMessage(getContext()));
                                }
                            }
                        });

                    }
                } else {
                    LogUtils.d(TAG, "newState = SCROLL_STATE_SETTLING2");
                }
            }

            // Marks the child crossing the wheel's center line as selected
            private void onScrolled(RecyclerView recyclerView, int newState) {

                // getChildCount counts only the attached, on-screen rows, so the loop tests only
                // the rows that are visible.
                int itemCount = layoutManager.getChildCount();
                // The threshold is recycler_wheel_height converted from dp to px. A row is
                // selected when its top is above that line and its bottom below it: with a 100 px
                // threshold, a row at y=80 that is 40 px tall spans 80 to 120 and is selected,
                // while a row at y=120 is not.
                int displayHeight = DisplayUtil.dip2px(getContext(), getResources().getInteger(R.integer.recycler_wheel_height));
                for (int i = 0; i < itemCount; i++) {
                    View view = layoutManager.getChildAt(i);
                    if (view != null) {
                        int viewY = (int) view.getY();
                        if ((viewY < displayHeight) && (view.getHeight() + viewY > displayHeight)) {
                            // The cast expects each row's tag to hold its Integer adapter
                            // position.
                            int position = (Integer) view.getTag();
                            mRcuMediaAdapter.getItem(position);
                            mRcuMediaAdapter.setSelectedPosition(position);
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    }
                }
                // Once idle, the list snaps so the selected item sits two rows below the top. For
                // example, selected position 7 scrolls position 5 to offset 0, which puts item 7
                // in the third slot. notifyDataSetChanged then redraws the highlight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int selectedPosition = mRcuMediaAdapter.getSelectedPosition();
                    int position = selectedPosition - 2;
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    mRcuMediaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll tick reuses the helper with -1, which never equals
                // SCROLL_STATE_IDLE. Only the highlighting runs during motion; the snapping does
                // not.
                onScrolled(recyclerView, -1);
            }
        });
        // A tapped scene requests the opposite of its current status. The local status flips only
        // after doSwitch gets a successful reply.
        mSceneAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                DeviceButtonEntity entity = mSceneAdapter.getItem(position);
                boolean status = !entity.isStatus();
                doSwitch(entity, entity.getId(), status);
            }
        });


        // This activity becomes the click listener for all eleven control buttons, and onClick
        // dispatches on the view id.
        ViewUtils.setOnClickListener(getActivity(),
                findViewById(R.id.btn_power), findViewById(R.id.btn_left_add),
                findViewById(R.id.btn_left_reduce), findViewById(R.id.btn_menu),
                findViewById(R.id.btn_back), findViewById(R.id.btn_ok),
                findViewById(R.id.btn_up), findViewById(R.id.btn_down),
                findViewById(R.id.btn_left), findViewById(R.id.btn_right_add),
                findViewById(R.id.btn_right_reduce)
        );
    }

    @Override
    public void onClick(View v) {
        // Navigation buttons send the matching HD player key through mAMPDevice with a null
        // callback, so doSwitchMis shows its default success or failure toast.
        switch (v.getId()) {
            case R.id.btn_power:
                if (!judeHdPlayerObjectIsNull()) {
                    doSwitchMis(mAMPDevice, mAMPDevice.getAMPPower(getActivity()), null);
                }
                break;
            case R.id.btn_back:
                if (!judeHdPlayerObjectIsNull()) {
                    doSwitchMis(mAMPDevice, mAMPDevice.getReturn(getActivity()), null);
                }
                break;
            case R.id.btn_menu:
                if (!judeHdPlayerObjectIsNull()) {
                    doSwitchMis(mAMPDevice, mAMPDevice.getTvMenu(getActivity()), null);
                }
                break;
            case R.id.btn_up:
                if (!judeHdPlayerObjectIsNull()) {
                    doSwitchMis(mAMPDevice, mAMPDevice.getTVUp(getActivity()), null);
                }
                break;
            case R.id.btn_ok:
                if (!judeHdPlayerObjectIsNull()) {
                    doSwitchMis(mAMPDevice, mAMPDevice.getTVOK(getActivity()), null);
                }
                break;
            case R.id.btn_down:
                if (!judeHdPlayerObjectIsNull()) {
                    doSwitchMis(mAMPDevice, mAMPDevice.getTVDown(getActivity()), null);
                }
                break;
            case R.id.btn_left:
                if (!judeHdPlayerObjectIsNull()) {
                    doSwitchMis(mAMPDevice, mAMPDevice.getTVLeft(getActivity()), null);
                }
                break;
            case R.id.btn_left_add:
                // Left volume always targets the first amplifier in the list and ignores any
                // others.
                if (CommonUtils.isListEmpty(mMediaEntity.getAmplifiers())) {
                    Snackbar.make(getWindow().getDecorView(), "未能获取到功放设备", Snackbar.LENGTH_SHORT).show();
                } else {
                    doSwitchMis(mMediaEntity.getAmplifiers().get(0), mMediaEntity.getAmplifiers().get(0).getTVVolUp(getActivity()), null);
                }
                break;
            case R.id.btn_left_reduce:
                if (CommonUtils.isListEmpty(mMediaEntity.getAmplifiers())) {
                    Snackbar.make(getWindow().getDecorView(), "未能获取到功放设备", Snackbar.LENGTH_SHORT).show();
                } else {

                    doSwitchMis(mMediaEntity.getAmplifiers().get(0), mMediaEntity.getAmplifiers().get(0).getTVVolDown(getActivity()), null);
                }
                break;
            case R.id.btn_right_add:
                // The key comes from getHDPlayer but is sent to mAMPDevice; getMiscDevice assigns
                // the same HD_PLAYBACK device to both.
                if (null == mMediaEntity.getHDPlayer()) {
                    Snackbar.make(getWindow().getDecorView(), "未能获取到高清播放器设备", Snackbar.LENGTH_SHORT).show();
                } else {
                    doSwitchMis(mAMPDevice, mMediaEntity.getHDPlayer().getTVVolUp(getActivity()), null);
                }
                break;
            case R.id.btn_right_reduce:
                if (null == mMediaEntity.getHDPlayer()) {
                    Snackbar.make(getWindow().getDecorView(), "未能获取到高清播放器设备", Snackbar.LENGTH_SHORT).show();
                } else {
                    doSwitchMis(mAMPDevice, mMediaEntity.getHDPlayer().getTVVolDown(getActivity()), null);
                }
                break;
        }
    }

    /**
     * Shows the Snackbar itself and returns true when the HD player is missing, so callers only
     * need to skip sending.
     */
    private boolean judeHdPlayerObjectIsNull() {
        if (null == mAMPDevice) {
            Snackbar.make(getWindow().getDecorView(), "未能获取到高清播放器设备", Snackbar.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @NonNull
    private RcuMediaActivity getActivity() {
        return RcuMediaActivity.this;
    }

    /**
     * The three requests are not chained, so replies can arrive in any order. Each callback writes
     * only its own part of the screen state.
     */
    public void getData() {
        getMiscDevice();
        getLightButton();
        getScenes();
    }

    public void getMiscDevice() {
        // isCloud selects how the controller reaches the devices; getLightButton uses
        // DeviceConfig.isSSL for this instead.
        boolean isCloud = CommonUtils.isCloud(getContext());
        MiscController.getMiscDevice(getContext(), isCloud, "", mFloorId, null,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                    @Override
                    public void done(HttpResponseEntity<BaseMisDevice> entity) {
                        if (entity != null && entity.isSuccess() && entity.getResult() != null) {
                            // mMiscDevice is replaced rather than appended to, but amplifiers
                            // below are added to mMediaEntity without clearing it first.
                            mMiscDevice.clear();
                            mMiscDevice.addAll(entity.getResult().getDevices());

                            for (MiscDevice miscDevice : mMiscDevice) {
                                String selfeScene = miscDevice.getType();
                                LogUtils.d(TAG, "add selfeScene= " + selfeScene);

                                // For a projector, POWER_ON and POWER_OFF are filtered out so the
                                // wheel offers only the other keys, and the device's key list is
                                // replaced by the filtered list. Because the adapter is cleared on
                                // each match, the last IR_PJTR device in the reply is the one
                                // shown.
                                if (TextUtils.equals("IR_PJTR", selfeScene)) {
                                    LogUtils.d(TAG, selfeScene + " ,11 = " + miscDevice);
                                    mRcuMediaAdapter.clear();
                                    ArrayList<KeyInfo> newKeys = new ArrayList<>();
                                    for (final KeyInfo keyEntity : miscDevice.getKeys()) {
                                        boolean isNeedRemoveKey = TextUtils.equals(keyEntity.getIdent(), "POWER_ON")
                                                || TextUtils.equals(keyEntity.getIdent(), "POWER_OFF");
                                        if (!isNeedRemoveKey) {
                                            newKeys.add(keyEntity);
                                        }
                                    }
                                    miscDevice.setKeys(newKeys);

                                    mRcuMediaAdapter.addAll(miscDevice.getKeys());
                                    mRcuMediaAdapter.setDeviceInfo(miscDevice);
                                } else if (TextUtils.equals("HD_PLAYBACK", selfeScene)) {
                                    mAMPDevice = miscDevice;
                                    mMediaEntity.setHDPlayer(miscDevice);
                                } else if (TextUtils.equals("IR_KTV", selfeScene)) {
                                    mMediaEntity.setSongMachine(miscDevice);
                                } else if (TextUtils.equals("IR_PA", selfeScene)) {
                                    mMediaEntity.getAmplifiers().add(miscDevice);
                                }
                            }
                        } else if (entity != null) {
                            RcuMediaActivity.this.showToast(entity.getErrorMessage(getContext()));
                        }
                    }
                });
    }

    private void getScenes() {
        // Requests every scene; the scenes in the reply are appended to the scene adapter.
        String deviceTypeStr = DeviceButtonEntity.ALL_SCENE;
        MiddleController1.getSceneButton(getContext(), CommonUtils.isCloud(getContext()), deviceTypeStr, null, CommonUtils.getToken(),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {

                    @Override
                    public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                        if (entity == null || !entity.isSuccess()) {
                            if (entity != null) {
                                RcuMediaActivity.this.showToast(entity.getErrorMessage(getContext()));
                            }
                        } else {
                            DeviceTypeRCUInfo result = entity.getResult();
                            if (null != result) {
                                final List<DeviceButtonEntity> keys = result.getScenes();
                                mSceneAdapter.addAll(keys);
                            }
                        }
                    }
                });
    }

    private void getLightButton() {
        // Fetches the room's devices by floor id and area name; the reply's device list is split
        // by type in bindDataView.
        MiddleController1.getDevice(getContext(), DeviceConfig.isSSL(),
                mFloorId,
                null,
                mAreaName,
                null,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {

                    @Override
                    public void done(final HttpResponseEntity<DevRCUInfo> entity) {
                        if (entity != null && entity.isSuccess()) {
                            bindDataView(entity.getResult().getDevices());
                        } else if (entity != null) {
                            RcuMediaActivity.this.showToast(entity.getErrorMessage(getContext()));
                        }
                    }

                    // Sorts devices into three lists and stores them on mMediaEntity; devices
                    // whose key list is null are skipped. Curtains and dimmers with exactly 3 keys
                    // are added as they are, and those with 6 go through CommonUtils.addNewDevice;
                    // any other key count is dropped. Light keys are flattened into one list, each
                    // stamped with its device id so the key can later be sent on its own.
                    private void bindDataView(List<DeviceInfo> deviceInfos) {
                        ArrayList<KeyInfo> lightDevice = new ArrayList<>();
                        ArrayList<DeviceInfo> dimmerDevice = new ArrayList<>();
                        ArrayList<DeviceInfo> curtainDevice = new ArrayList<>();

                        for (DeviceInfo deviceInfo : deviceInfos) {
                            List<KeyInfo> keys = deviceInfo.getKeys();
                            if (keys != null) {
                                if (TextUtils.equals("curtain", deviceInfo.getType())) {
                                    if (keys.size() == 3) {
                                        curtainDevice.add(deviceInfo);
                                    } else if (keys.size() == 6) {
                                        CommonUtils.addNewDevice(curtainDevice, deviceInfo, keys);
                                    }
                                } else if (TextUtils.equals("light", deviceInfo.getType())) {
                                    String deviceId = deviceInfo.getId();
                                    for (KeyInfo keyEntity : keys) {
                                        keyEntity.setDeviceId(deviceId);
                                        lightDevice.add(keyEntity);
                                    }
                                } else if (TextUtils.equals("dimmer", deviceInfo.getType())) {
                                    if (keys.size() == 3) {
                                        dimmerDevice.add(deviceInfo);
                                    } else if (keys.size() == 6) {
                                        CommonUtils.addNewDevice(dimmerDevice, deviceInfo, keys);
                                    }
                                }
                            }
                        }
                        mMediaEntity.setLightDevice(lightDevice);
                        mMediaEntity.setDimmerDevice(dimmerDevice);
                        mMediaEntity.setCurtainDevice(curtainDevice);
                    }
                });
    }

    /**
     * A null key sends nothing and the callback is never invoked. Otherwise the cloud flag is read
     * fresh from CommonUtils and the key is sent with a fixed true argument.
     */
    private void doSwitchMis(MiscDevice device, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> callback) {
        Boolean isCloud = true;
        if (keyInfo != null) {
            isCloud = CommonUtils.isCloud(getContext());
            // With no caller callback, a default one is used that only shows a success or failure
            // toast.
            if (callback == null) {
                MiscController.changeSwitch(getContext(), isCloud, device, keyInfo, true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {

                        if (entity.isSuccess()) {
                            RcuMediaActivity.this.showToast("操作成功");
                        } else {
                            RcuMediaActivity.this.showToast("操作失败");
                        }

                    }
                });
            } else {
                MiscController.changeSwitch(getContext(), isCloud, device, keyInfo, true, callback);
            }
        }
    }

    private void doSwitch(final DeviceButtonEntity item, final String id, final boolean status) {
        DeviceController.changeScene(getContext(), CommonUtils.isCloud(getContext()), id, status,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                        // The reply can arrive after the screen has closed, so toasts and adapter
                        // updates are skipped once the activity is destroyed.
                        if (!isDestroyed()) {
                            if (entity.isSuccess()) {
                                RcuMediaActivity.this.showToast("操作成功");
                                item.setStatus(status);
                                mSceneAdapter.notifyDataSetChanged();
                            } else {
                                RcuMediaActivity.this.showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    }
                });
    }

    /**
     * Sends a single key, identified by device id and ident, with the requested status. The
     * caller's callback handles the reply.
     */
    private void doSwitch(final String deviceId, final String ident, final boolean status, OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), deviceId, ident, status, callback);
    }

}
