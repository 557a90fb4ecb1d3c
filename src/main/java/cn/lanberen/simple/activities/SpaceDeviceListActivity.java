/*
 * Shows the devices of one area in collapsible sections: lights, dimmers, curtains, other devices,
 * and smart appliances. getNormalDeviceData fetches the area's devices, and its callback sorts
 * them into per-section lists. The callback then sets each section's header and content visibility
 * through the view model, rebuilds the pagers and the per-device recycler rows, and replaces the
 * smart-control fragment. A top pull-to-refresh and the LoadView reload both rerun the same fetch
 * through initData. The lists mLightDevice and mOtherDevices and the deviceIds list are shared
 * across loads and cleared at the start of each sort. Header clicks fold or unfold a section, and
 * the arrow is selected while its section is folded.
 */
package cn.lanberen.simple.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.controller.W2Controller;
import cn.lanberen.rcuclient.databinding.ActivitySpaceDeviceListBinding;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.adapter.OtherDeviceAdapter;
import cn.lanberen.simple.adapter.SpaceCurtainFragmentPagerAdapter;
import cn.lanberen.simple.adapter.SpaceDimmerFragmentPagerAdapter;
import cn.lanberen.simple.adapter.SpaceLightFragmentPagerAdapter;
import cn.lanberen.simple.fragment.SmartControlFragment;
import cn.lanberen.simple.view.model.SpaceDeviceListViewModel;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class SpaceDeviceListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, LoadView.OnReloadListener, View.OnClickListener {

    private String mAreaName, mFloorId;

    /**
     * Created lazily on the first result and cleared on later loads. The light pager adapter
     * receives this same list object.
     */
    private ArrayList<DeviceInfo> mLightDevice;
    /**
     * Holds devices that have keys, fit no other section and are not rejected by
     * CommonUtils.isNoOtherType. Each one becomes its own RecyclerView in llyOtherContainer.
     */
    private ArrayList<DeviceInfo> mOtherDevices;
    private SpaceLightFragmentPagerAdapter mOtherAdapter;

    private ActivitySpaceDeviceListBinding mBinding;
    /**
     * Holds the visibility of each section's header (Lly*) and content (*Content). The layout
     * reads these values through setEntity, and onClick and bindDataView write them.
     */
    private SpaceDeviceListViewModel mViewModel;

    //搜索设备列表
    private List<String> deviceIds = new ArrayList<>();

    /**
     * The extra keys must match the ones initView reads. The area name is the filter sent with the
     * device fetch.
     */
    public static void startActivity(Context context, String mAreaName, String mFloorId) {

        Intent intent = new Intent(context, SpaceDeviceListActivity.class);
        intent.putExtra("key_area_name", mAreaName);
        intent.putExtra("key_floorId", mFloorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_space_device_list);
        // The view model is built before initData runs, so the fetch callback always has a target
        // for its visibility setters.
        mViewModel = new SpaceDeviceListViewModel(mBinding, getContext());
        mBinding.setEntity(mViewModel);
        initAppBarLayout();

        // initView has to run before initData because the fetch sends mAreaName, which initView
        // reads from the Intent.
        initView();
        initData();
        setEvent();
    }

    private void setEvent() {
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.loadView.setOnReloadListener(this);
        // One listener serves all four headers, and onClick tells them apart by view id. The
        // other-devices section has no header listener, so the user cannot fold it.
        ViewUtils.setOnClickListener(this, mBinding.llyCurtainHead, mBinding.llyLightHead, mBinding.llyDimmerHead, mBinding.llyInfraredHead);
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            mAreaName = intent.getStringExtra("key_area_name");
            mFloorId = intent.getStringExtra("key_floorId");
            mOtherDevices = new ArrayList<>();
            setTitle(mAreaName);
        }
    }

    private void initData() {
        getNormalDeviceData();
    }

    @Override
    public void onClick(View v) {
        // Each case flips its section between VISIBLE and GONE and marks the arrow selected while
        // the section is folded. For example, with lights VISIBLE, a click sets GONE and arrow
        // selected true, and a second click restores VISIBLE and false.
        switch (v.getId()) {
            //灯光
            case R.id.lly_light_head: {
                if (mViewModel.getLightContent() == View.VISIBLE) {
                    mViewModel.setLightContent(View.GONE);
                    mBinding.ivArrowLight.setSelected(true);
                } else {
                    mViewModel.setLightContent(View.VISIBLE);
                    mBinding.ivArrowLight.setSelected(false);
                }
            }
            break;
            //调光
            case R.id.lly_dimmer_head: {
                if (mViewModel.getDimmerContent() == View.VISIBLE) {
                    mViewModel.setDimmerContent(View.GONE);
                    mBinding.ivArrowDimmer.setSelected(true);
                } else {
                    mViewModel.setDimmerContent(View.VISIBLE);
                    mBinding.ivArrowDimmer.setSelected(false);
                }
            }
            break;
            //窗帘
            case R.id.lly_curtain_head: {
                if (mViewModel.getCurtainContent() == View.VISIBLE) {
                    mViewModel.setCurtainContent(View.GONE);
                    mBinding.ivArrowCurtain.setSelected(true);
                } else {
                    mViewModel.setCurtainContent(View.VISIBLE);
                    mBinding.ivArrowCurtain.setSelected(false);
                }
            }
            break;
            //智能家电
            case R.id.lly_infrared_head: {
                if (mViewModel.getInfraredContent() == View.VISIBLE) {
                    mViewModel.setInfraredContent(View.GONE);
                    mBinding.ivArrowInfrared.setSelected(true);
                } else {
                    mViewModel.setInfraredContent(View.VISIBLE);
                    mBinding.ivArrowInfrared.setSelected(false);
                }
            }
            break;
        }
    }

    /**
     * The spinner is stopped before the isDestroyed check. Views are touched only while the
     * activity is alive. On success the devices are bound and loadComplete gets 1 with an empty
     * message. On failure it gets 2 with the error text, or an empty message when the entity is
     * null.
     */
    private void getNormalDeviceData() {
        MiddleController1.getDevice(getContext(),
                CommonUtils.isCloud(getContext()), null, null, mAreaName, "", new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
                    @Override
                    public void done(final HttpResponseEntity<DevRCUInfo> entity) {

                        mBinding.refreshLayout.setRefreshing(false);
                        if (!isDestroyed()) {
                            if (entity != null && entity.isSuccess()) {

                                bindDataView(entity.getResult().getDevices());
                                mBinding.loadView.loadComplete(1, "");
                            } else {
                                mBinding.loadView.loadComplete(2, entity == null ? "" : entity.getErrorMessage(getContext()));
                            }
                        }
                    }

                    // Rebuilds every section from the fetched list on each load, so a refresh
                    // replaces the previous contents rather than appending to them.
                    void bindDataView(List<DeviceInfo> devices) {

                        if (mLightDevice == null) {
                            mLightDevice = new ArrayList<>();
                        } else {
                            mLightDevice.clear();
                        }
                        if (mOtherDevices == null) {
                            mOtherDevices = new ArrayList<>();
                        } else {
                            mOtherDevices.clear();
                        }

                        // Every light page is built with the fixed type "W2Light", whatever the
                        // light devices' own types are.
                        String mLightType = "W2Light";
                        ArrayList<DeviceInfo> dimmerDevice = new ArrayList<>();
                        ArrayList<DeviceInfo> curtainDevice = new ArrayList<>();
                        // Collects the entries for the smart-control section. It is filled before
                        // the key check below, so a TV, set-top box, air conditioner, ACControlor
                        // or background-music device is listed there even when it has no keys.
                        ArrayList<DeviceTypeEntity> deviceTypes = new ArrayList<>();
                        deviceIds.clear();
                        for (DeviceInfo deviceInfo : devices) {
                            String type = deviceInfo.getType();
                            //常用设备遥控器 电视 空调 机顶盒
                            if ("IR_TV".equals(type) || "IR_STB".equals(type) || "IR_A/C".equals(type) || "ACControlor".equals(type)) {
                                deviceTypes.add(new DeviceTypeEntity(deviceInfo.getId(), deviceInfo.getName(), type));
                            } else if ("backgroudMusic".equals(type)) {
                                deviceTypes.add(new DeviceTypeEntity(deviceInfo.getId(), deviceInfo.getName(), type));
                            }
                            //通过設備類型判斷该設備屬於那一類
                            List<KeyInfo> keys = deviceInfo.getKeys();
                            // A device with no keys goes into none of the light, curtain, dimmer
                            // or other sections, and its id is not queued for the status query.
                            if (CommonUtils.isListEmpty(keys)) {
                                continue;
                            }
                            String mType = deviceInfo.getType();
                            boolean dimmerType = "W2Dimmer".equals(mType);
                            boolean curtainType = "W2Curtain".equals(mType);
                            boolean w2Light = "W2Light".equals(mType);
                            boolean W2Gateway = "W2Gateway".equals(mType);

                            // W2 dimmers, curtains, lights and gateways that have keys are queued
                            // for the switch-status query after the loop.
                            if (dimmerType || curtainType || w2Light || W2Gateway) {
                                deviceIds.add(deviceInfo.getId());
                            }
                            // The branches are tested in order: curtain, then
                            // CommonUtils.isLightType2, then dimmer, then other. A type that
                            // matches an earlier branch never reaches a later one.
                            if (TextUtils.equals("curtain", mType) || curtainType) {
                                curtainDevice.add(deviceInfo);
                            } else if (CommonUtils.isLightType2(mType)) {
                                mLightDevice.add(deviceInfo);
                            } else if (TextUtils.equals("dimmer", mType) || dimmerType) {
                                // Dimmers are split by key count. 3 keys keep the whole device, 6
                                // go to CommonUtils.addNewDevice, and 1 or 2 are split into one
                                // entry per key. Any other count, for example 4, adds the device
                                // to no list at all, not even other devices.
                                if (keys.size() == 3) {
                                    dimmerDevice.add(deviceInfo);
                                } else if (keys.size() == 6) {
                                    CommonUtils.addNewDevice(dimmerDevice, deviceInfo, keys);
                                } else if (keys.size() == 1 || keys.size() == 2) {
                                    // The copy carries type, id, VSwitch flag, name, one key and
                                    // its level. For example, keys [k0, k1] give two entries with
                                    // the same id, holding [k0] and [k1].
                                    DeviceInfo device = new DeviceInfo();
                                    device.setType(deviceInfo.getType());
                                    device.setId(deviceInfo.getId());
                                    device.setIsVSwitch(deviceInfo.isVSwitch());
                                    device.setValue(deviceInfo.getValue());

                                    ArrayList<KeyInfo> keyInfos = new ArrayList<>();
                                    keyInfos.add(keys.get(0));
                                    device.setName(deviceInfo.getName());
                                    device.setKeys(keyInfos);

                                    dimmerDevice.add(device);
                                    if (keys.size() == 2) {
                                        DeviceInfo device1 = new DeviceInfo();
                                        device1.setType(deviceInfo.getType());
                                        device1.setId(deviceInfo.getId());
                                        device1.setIsVSwitch(deviceInfo.isVSwitch());
                                        // The second channel takes its level from getValue1, while
                                        // the first copy took getValue.
                                        device1.setValue(deviceInfo.getValue1());

                                        ArrayList<KeyInfo> keyInfos1 = new ArrayList<>();
                                        keyInfos1.add(keys.get(1));
                                        device1.setKeys(keyInfos1);
                                        device1.setName(deviceInfo.getName());
                                        dimmerDevice.add(device1);
                                    }
                                }
                            } else {
                                //非以上设备需要添加到其他设备里面 过滤一些设备
                                if (!CommonUtils.isNoOtherType(mType)) {
                                    mOtherDevices.add(deviceInfo);
                                }
                            }
                        }
                        // The status query runs only when at least one qualifying W2 id was found.
                        if (deviceIds.size() > 0) {
                            doSearchStatus(deviceIds);
                        }

                        // An empty list hides both the header and the content. A non-empty list
                        // reopens the section only if its header was hidden, so a section the user
                        // folded stays folded across a refresh. For example, lights folded and
                        // still present after a refresh stay folded with the arrow selected.
                        if (CommonUtils.isListEmpty(mLightDevice)) {
                            mViewModel.setLightContent(View.GONE);
                            mViewModel.setLlyLight(View.GONE);
                        } else if (mViewModel.getLlyLight() == View.GONE) {
                            mViewModel.setLightContent(View.VISIBLE);
                            mViewModel.setLlyLight(View.VISIBLE);
                            mBinding.ivArrowLight.setSelected(false);
                        }

                        if (CommonUtils.isListEmpty(curtainDevice)) {
                            mViewModel.setCurtainContent(View.GONE);
                            mViewModel.setLlyCurtain(View.GONE);
                        } else if (mViewModel.getLlyCurtain() == View.GONE) {
                            mViewModel.setCurtainContent(View.VISIBLE);
                            mViewModel.setLlyCurtain(View.VISIBLE);
                            mBinding.ivArrowCurtain.setSelected(false);
                        }

                        if (CommonUtils.isListEmpty(dimmerDevice)) {
                            mViewModel.setDimmerContent(View.GONE);
                            mViewModel.setLlyDimmer(View.GONE);
                        } else if (mViewModel.getLlyDimmer() == View.GONE) {
                            mViewModel.setDimmerContent(View.VISIBLE);
                            mViewModel.setLlyDimmer(View.VISIBLE);
                            mBinding.ivArrowDimmer.setSelected(false);
                        }

                        // Unlike the other sections, this one has its content forced VISIBLE
                        // whenever the list is non-empty, because it has no fold header.
                        if (CommonUtils.isListEmpty(mOtherDevices)) {
                            mViewModel.setOtherContent(View.GONE);
                            mViewModel.setLlyOther(View.GONE);
                        } else {
                            mViewModel.setOtherContent(View.VISIBLE);
                            mViewModel.setLlyOther(View.VISIBLE);
                        }

                        // New pager adapters are created on every load, and each indicator is
                        // re-attached to its pager so the dots match the new page count.
                        mBinding.viewPagerLight.setAdapter(new SpaceLightFragmentPagerAdapter(getSupportFragmentManager(), mLightDevice, mLightType));
                        mBinding.circleIndicatorLight.setViewPager(mBinding.viewPagerLight);

                        initRecycleViewCount(mOtherDevices);

                        mBinding.viewPagerCurtain.setAdapter(new SpaceCurtainFragmentPagerAdapter(getSupportFragmentManager(), curtainDevice));
                        mBinding.circleIndicatorCurtain.setViewPager(mBinding.viewPagerCurtain);
                        mBinding.viewPagerDimmer.setAdapter(new SpaceDimmerFragmentPagerAdapter(getSupportFragmentManager(), dimmerDevice));
                        mBinding.circleIndicatorDimmer.setViewPager(mBinding.viewPagerDimmer);

                        if (CommonUtils.isListEmpty(deviceTypes)) {
                            mViewModel.setInfraredContent(View.GONE);
                            mViewModel.setLlyInfrared(View.GONE);
                        } else if (mViewModel.getLlyInfrared() == View.GONE) {
                            mViewModel.setInfraredContent(View.VISIBLE);
                            mViewModel.setLlyInfrared(View.VISIBLE);
                            mBinding.ivArrowInfrared.setSelected(false);
                        }
                        // replace, not add, keeps a single SmartControlFragment in lly_infrared
                        // across reloads. It runs even when deviceTypes is empty and the section
                        // has been hidden.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.lly_infrared, SmartControlFragment.getInstance(deviceTypes))
                                .commitAllowingStateLoss();

                    }
                });
    }

    /**
     * Sends the collected W2 ids to W2Controller.querySwitchStatus. The callback body is empty, so
     * nothing on screen changes when the reply arrives.
     */
    public void doSearchStatus(List<String> deviceIds) {
        W2Controller.querySwitchStatus(deviceIds, "", new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {

            }
        });
    }

    /**
     * Fetches misc devices by floor id and area name. Here isDestroyed is checked before the
     * spinner is stopped. Only TV, set-top box, air conditioner and background music become
     * smart-control entries, each with a fixed Chinese label; other types are skipped.
     */
    private void getMisDeviceData() {
        MiscController.getMiscDevice(getContext(), CommonUtils.isCloud(getContext()), "", mFloorId, mAreaName, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
            @Override
            public void done(HttpResponseEntity<BaseMisDevice> entity) {

                if (!isDestroyed()) {
                    mBinding.refreshLayout.setRefreshing(false);
                    if (entity != null && entity.isSuccess() && entity.getResult() != null) {
                        ArrayList<MiscDevice> devices = entity.getResult().getDevices();
                        mBinding.loadView.loadComplete(1, "");
                        if (CommonUtils.isListEmpty(devices)) {
                            mViewModel.setInfraredContent(View.GONE);
                            mViewModel.setLlyInfrared(View.GONE);
                        } else {
                            ArrayList<DeviceTypeEntity> deviceTypes = new ArrayList<>();
                            for (MiscDevice device : devices) {
                                String type = device.getType();
                                if ("IR_TV".equals(type)) {
                                    deviceTypes.add(new DeviceTypeEntity("电视", type));
                                } else if ("IR_STB".equals(type)) {
                                    deviceTypes.add(new DeviceTypeEntity("机顶盒", type));
                                } else if ("IR_A/C".equals(type)) {
                                    deviceTypes.add(new DeviceTypeEntity("空调", type));
                                } else if ("backgroudMusic".equals(type)) {
                                    deviceTypes.add(new DeviceTypeEntity("背景音乐", type));
                                }
                            }

                            // If every device had an unlisted type, the section is hidden, but the
                            // fragment below is still replaced with the empty list.
                            if (CommonUtils.isListEmpty(deviceTypes)) {
                                mViewModel.setInfraredContent(View.GONE);
                                mViewModel.setLlyInfrared(View.GONE);
                            }

                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.lly_infrared, SmartControlFragment.getInstance(deviceTypes))
                                    .commitAllowingStateLoss();
                        }
                    } else {
                        mBinding.loadView.loadComplete(2, entity == null ? "" : entity.getErrorMessage(getContext()));
                    }
                }
            }
        });
    }

    /**
     * Only a pull from the top triggers a reload; a bottom pull does not fetch.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            initData();
        }
    }

    @Override
    public void onReloadData() {
        initData();
    }


    /**
     * Clears the container and then adds one RecyclerView per other device, each with its own
     * adapter over that device's keys. For example, 3 other devices give 3 lists, each with a 10
     * dp bottom margin converted to pixels. Nested scrolling is off so that the outer scroll view
     * does the scrolling.
     */
    private void initRecycleViewCount(List<DeviceInfo> otherDevices) {
        mBinding.llyOtherContainer.removeAllViews();
        if (otherDevices != null && otherDevices.size() > 0) {
            RecyclerView recyclerView;
            for (int i = 0; i < otherDevices.size(); i++) {
                recyclerView = new RecyclerView(getContext());
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DisplayUtil.dip2px(getContext(), 10);
                recyclerView.setLayoutParams(layoutParams);
                recyclerView.setAdapter(new OtherDeviceAdapter(getContext(), otherDevices.get(i).getKeys(), otherDevices.get(i)));
                mBinding.llyOtherContainer.addView(recyclerView);
            }
        }
    }
}
