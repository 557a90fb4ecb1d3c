/*
 * Media control screen for one floor area: it loads the area's miscellaneous devices and its
 * scenes in two parallel HTTP requests. Devices are grouped by type into a MediaEntity, which
 * feeds both a vertical list of media types and a ViewPager of per-type pages. The type list and
 * the pager stay in step through mCurrentPosition. Scenes fill a horizontal list, and tapping one
 * sends a scene change to the device controller. The views must exist before listeners are
 * attached, and the listeners before data arrives, so onCreate runs initView, setEvent and getData
 * in that order.
 */
package cn.lanberen.rcuclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.MediaFragmentPagerAdapter;
import cn.lanberen.rcuclient.adapter.MediaSceneAdapter;
import cn.lanberen.rcuclient.adapter.MediaTypeAdapter;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.databinding.ActivityMediaBinding;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.MediaEntity;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体控制
 */

public class RcuMediaActivity1 extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Log tag used by the device-grouping debug output in getMiscDevice.
     */
    private static String TAG = RcuMediaActivity1.class.getSimpleName();
    /**
     * Intent extra keys: startActivity writes these two values and initView reads them back under
     * the same keys.
     */
    private static final String KEY_FLOOR_ID = "key_floorId";
    private static final String KEY_AREA_NAME = "area_name";

    /**
     * Index of the selected media type, shared by type-list clicks, the pager and bindViewAndData,
     * which restores it after each rebuild.
     */
    private int mCurrentPosition = 0;
    private String mFloorId, mAreaName;
    private ActivityMediaBinding mBinding;
    private MediaTypeAdapter mTypeAdapter;
    /**
     * Collects this area's devices grouped by role; filled by getMiscDevice and handed whole to
     * the pager adapter.
     */
    private MediaEntity mMediaEntity;
    private MediaSceneAdapter mSceneAdapter;

    /**
     * Only the floor id and area name are put into the intent.
     */
    public static void startActivity(Activity activity, int type, String floorId, String areaName) {
        Intent intent = new Intent(activity, RcuMediaActivity1.class);
        intent.putExtra(KEY_FLOOR_ID, floorId);
        intent.putExtra(KEY_AREA_NAME, areaName);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView, because every view in this class is reached
        // through it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_media);
        // setEvent attaches listeners to the adapters built in initView, so it has to run after
        // it; getData runs last so its callbacks find adapters and listeners ready.
        initView();
        setEvent();
        getData();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent == null)
            finish();
        else {
            mFloorId = intent.getStringExtra(KEY_FLOOR_ID);
            mAreaName = intent.getStringExtra(KEY_AREA_NAME);
            mBinding.setAreaName(mAreaName);
            // Created before any request starts, so the device callback always has an entity to
            // fill.
            mMediaEntity = new MediaEntity();
            mMediaEntity.setAreaName(mAreaName);
            // Both adapters start empty and are filled later through replaceAll when the responses
            // arrive.
            mSceneAdapter = new MediaSceneAdapter(getContext(), new ArrayList<>());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mBinding.recyclerScene.setLayoutManager(linearLayoutManager);
            mBinding.recyclerScene.setAdapter(mSceneAdapter);
            // Scene items are laid out horizontally with a transparent 20dp gap between them.
            mBinding.recyclerScene.addItemDecoration(new DividerItemDecoration(
                    1, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(getContext(), 20), 0, 0));
            mBinding.recyclerViewType.setLayoutManager(new LinearLayoutManager(getContext()));
            mTypeAdapter = new MediaTypeAdapter(getContext(), new ArrayList<>());
            mBinding.recyclerViewType.setAdapter(mTypeAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Both back views share one handler.
        switch (v.getId()) {
            case R.id.lly_back:
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * The two requests are independent and each callback fills only its own list, so they may
     * complete in either order.
     */
    public void getData() {
        getMiscDevice();
        getScenes();
    }

    public void getMiscDevice() {
        // 是否为云端
        boolean cloud = CommonUtils.isCloud(getContext());
        // Requests the devices filtered by this floor and area; the result is handled
        // asynchronously in done().
        MiscController.getMiscDevice(getContext(), cloud, "", mFloorId, mAreaName, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
            @Override
            public void done(HttpResponseEntity<BaseMisDevice> entity) {
                // A response counts as usable only if it is present, successful and carries a
                // result.
                if (entity != null && entity.isSuccess() && entity.getResult() != null) {
                    ArrayList<MiscDevice> devices = entity.getResult().getDevices();
                    mBinding.loadView.loadComplete(1, "");
                    // Records each device type once, in order of first appearance, with a leading
                    // comma. For example, devices IR_PA, IR_PJTR, IR_PA give ",IR_PA,IR_PJTR". The
                    // duplicate check is a substring test on this string.
                    String typeStr = "";
                    for (MiscDevice device : devices) {
                        String type = device.getType();
                        LogUtils.d(TAG, "add selfeScene= " + type);
                        // Only these four types are kept; devices of any other type are skipped
                        // and do not appear in typeStr.
                        if (TextUtils.equals("IR_PJTR", type)) {
                            LogUtils.d(TAG, type + " ,11 = " + device);
                            List<String> keys = new ArrayList<>();
                            device.setKeys(device.getKeys());//设置投影仪的key
                            mMediaEntity.setProjector(device);
                            if (!typeStr.contains(type))
                                typeStr += "," + type;
                        } else if (TextUtils.equals("HD_PLAYBACK", type)) {// 高清播放器
                            mMediaEntity.setHDPlayer(device);
                            if (!typeStr.contains(type))
                                typeStr += "," + type;
                        } else if (TextUtils.equals("IR_KTV", type)) {// 点歌机
                            mMediaEntity.setSongMachine(device);
                            if (!typeStr.contains(type))
                                typeStr += "," + type;
                        } else if (TextUtils.equals("IR_PA", type)) {// 功放
                            // Amplifiers accumulate in a list, while the projector, HD player and
                            // song machine each hold a single slot, so a later device of the same
                            // type replaces an earlier one.
                            mMediaEntity.getAmplifiers().add(device);
                            if (!typeStr.contains(type))
                                typeStr += "," + type;
                        }
                    }
                    // The collected type order is passed to the entity along with the devices.
                    mMediaEntity.setTypeSort(typeStr);
                    LogUtils.d(TAG, "typeStr:" + typeStr);
                    // Binding happens only after the whole device list has been grouped, so the
                    // pages see a complete entity.
                    bindViewAndData();
                } else
                    mBinding.loadView.loadComplete(2, entity.getErrorMessage(getContext()));
            }
        });
    }

    private void bindViewAndData() {
        // The type list comes from the entity that was just filled.
        mTypeAdapter.replaceAll(mMediaEntity.getTypes());
        mBinding.viewPager.setNoScroll(true);
        // A new pager adapter is built from the current entity on every successful load.
        mBinding.viewPager.setAdapter(new MediaFragmentPagerAdapter(getSupportFragmentManager(), getContext(), mMediaEntity));
        // Restores the page that was selected before the rebuild.
        mBinding.viewPager.setCurrentItem(mCurrentPosition);
    }

    private void setEvent() {
        mTypeAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // Clicking the type that is already selected does nothing. Otherwise the index is
                // stored first and then the pager is moved to it.
                if (mCurrentPosition != position) {
                    mCurrentPosition = position;
                    mBinding.viewPager.setCurrentItem(mCurrentPosition);
                }
            }
        });
        // Page selection is reported to onPageSelected so the type list can update its highlight.
        mBinding.viewPager.setOnPageChangeListener(this);
        mSceneAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // Scene clicks always request status true for the tapped scene's id.
                DeviceButtonEntity item = mSceneAdapter.getItem(position);
                doSceneClick(item, item.getId(), true, position);
            }
        });
    }

    private void getScenes() {
        // Fetches all scene buttons for this area, using the cloud flag and the user token.
        MiddleController1.getSceneButton(getContext(), CommonUtils.isCloud(getContext()), DeviceButtonEntity.ALL_SCENE, mAreaName, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                if (entity != null && entity.isSuccess()) {
                    // The whole scene list is replaced with the returned scenes.
                    List<DeviceButtonEntity> keys = entity.getResult().getScenes();
                    mSceneAdapter.replaceAll(keys);
                } else
                    showToast(entity.getErrorMessage(getContext()));
            }
        });
    }

    private void doSceneClick(DeviceButtonEntity item, String keyId, boolean status, final int position) {
        // Vibrates right away as tap feedback, before the request returns.
        performVibrate();
        DeviceController.changeScene(getContext(), CommonUtils.isCloud(getContext()), keyId, status, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> entity) {
                // The response can arrive after the activity is gone, so views are touched only
                // while it still exists.
                if (!isDestroyed()) {
                    if (entity != null && entity.isSuccess()) {
                        // On success the tapped scene becomes the adapter's current item, and the
                        // list is redrawn to show it.
                        mSceneAdapter.setCurrentPosition(position);
                        mSceneAdapter.notifyDataSetChanged();
                    } else if (entity != null && entity.getErrorCode() <= -100001) {
                        showSnake(R.string.tcp_network_io_error);
                    } else if (entity != null) {
                        showSnake(entity.getErrorMessage(getContext()));
                    } else {// 当前点击无效
                        showSnake(R.string.operation_fail);
                    }
                }
            }
        });
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the type that matches mCurrentPosition, which the type-list click handler sets
     * before it changes the page.
     */
    @Override
    public void onPageSelected(int position) {
        // 同步类型列表的选中项
        mTypeAdapter.setCurrentPosition(mCurrentPosition);
    }

    /**
     * Required by OnPageChangeListener; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
