/*
 * Fetches the devices of one area and type from MiddleController1, turns them into per-key or
 * three-key entries, and shows those entries in a ViewPager with a CircleIndicator. getInstance
 * stores the area name and type as arguments. onCreateView reads them, wires the reload action,
 * and then either fetches or rebinds a list kept from an earlier view. The fetch callback fills
 * mDeviceList through bindViewData and then reports the load result on the LoadView. getDeviceInfo
 * later reads entries from that same list by position.
 */
package cn.lanberen.simple.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CircleIndicator;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.adapter.DimmingFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the dimmer entries for one area and type as pages. The device list outlives the view.
 */
public class DimmingListFragment extends BaseFragment {
    private final static String TAG = DimmingListFragment.class.getSimpleName();

    private String mAreaName;

    private String mType;

    /**
     * This area's entries, cleared only in onDestroy. While it is non-null, a recreated view
     * reuses it and does not fetch again.
     */
    private ArrayList<DeviceInfo> mDeviceList;

    @BindView(id = R.id.load_view)
    private LoadView mLoadView;

    @BindView(id = R.id.view_pager)
    private ViewPager mViewPager;

    @BindView(id = R.id.circle_indicator)
    private CircleIndicator mCircleIndicator;
    private boolean mUseCloud;
    private String mRoomName;
    private String mRcuID;

    /**
     * Both values are read back in initData under these same keys, so a key renamed here must also
     * be renamed there.
     */
    public static Fragment getInstance(String areaName, String type) {
        Fragment lightFragment = new DimmingListFragment();
        Bundle bundle = new Bundle();
        lightFragment.setArguments(bundle);
        bundle.putString("key_type", type);
        bundle.putString("key_area_name", areaName);
        return lightFragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_light_list, container, false);

        // setEvent and the reuse branch use the @BindView fields such as mLoadView and mViewPager,
        // so they run only after this call.
        ViewUtils.findView(this, view);

        // mType and mAreaName must be set before getData, which sends them with the request.
        initData();

        setEvent();

        // A list kept from an earlier view of this same instance skips the network. A null list,
        // on first creation or after onDestroy, triggers a fetch.
        if (mDeviceList == null) {

            getData();
        } else {
            mViewPager.setAdapter(new DimmingFragmentAdapter(getChildFragmentManager(), mDeviceList));
            mCircleIndicator.setViewPager(mViewPager);
            // The reuse path reports the same completion as a successful fetch. The indicator is
            // rebound here as well.
            mLoadView.loadComplete(1, "");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is dropped here rather than when the view is destroyed, which is what lets a
        // view rebuilt within the same fragment lifetime reuse it.
        mDeviceList = null;
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAreaName = arguments.getString("key_area_name");
            mType = arguments.getString("key_type");
        }
    }

    private void setEvent() {

        // Reload calls getData again, and bindViewData then replaces mDeviceList with a fresh list
        // instead of appending to it.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    /**
     * 获取灯光信息
     */
    private void getData() {

        // The cloud flag is read on every call, so a retry uses whatever setting is current then.
        // The third argument is always null here.
        MiddleController1.getDevice(getContext(), CommonUtils.isCloud(getContext()), null
                , mType, mAreaName, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DevRCUInfo> entity) {
                        // A response that arrives after the fragment is destroyed is dropped, so
                        // no view is touched once the fragment is gone.
                        if (!isDestroyed()) {
                            dismissDialog();
                            if (entity != null && entity.isSuccess()) {
                                DevRCUInfo devRCUInfo = entity.getResult();
                                // The pager is filled before the LoadView reports completion with
                                // code 1. A failed or null response leaves mDeviceList unchanged
                                // and reports code 2 with the response's error text, or an empty
                                // string when the response itself is null.
                                bindViewData(devRCUInfo.getDevices());
                                mLoadView.loadComplete(1, "");
                            } else {
                                mLoadView.loadComplete(2, entity == null ? "" : entity.getErrorMessage(getContext()));
                            }
                        }
                    }
                });
    }


    /**
     * 绑定数据
     * @param devices
     */
    private void bindViewData(ArrayList<DeviceInfo> devices) {
        // Splitting rule: a device with 3 or 6 keys gives one entry per group of three keys, named
        // after the middle key of the group. For example, 6 keys give keys 0–2 named by key 1, and
        // keys 3–5 named by key 4. A device with 1 or 2 keys gives one entry per key. Null keys
        // and counts 0, 4, 5 or above 6 are dropped. Split entries share the source id, type and
        // virtual-switch flag; a single-key entry carries its key's level.
        mDeviceList = new ArrayList<>();
        // The list is built new on every bind, so repeated fetches never duplicate entries. Trace:
        // device A with 6 keys, B with 2 keys and C with 4 keys give four entries in this order: A
        // keys 0–2, A keys 3–5, B key 0, B key 1. C adds nothing.
        if (devices != null) {
            for (DeviceInfo info : devices) {
                List<KeyInfo> keys = info.getKeys();
                if (keys != null && (keys.size() == 3 || keys.size() == 6)) {

                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setType(info.getType());
                    deviceInfo.setId(info.getId());
                    deviceInfo.setIsVSwitch(info.isVSwitch());
                    ArrayList<KeyInfo> keysList = new ArrayList<>();
                    keysList.add(keys.get(0));
                    keysList.add(keys.get(1));
                    keysList.add(keys.get(2));
                    deviceInfo.setName(keys.get(1).getName());
                    deviceInfo.setKeys(keysList);
                    mDeviceList.add(deviceInfo);

                    if (keys.size() == 6) {
                        DeviceInfo deviceInfo1 = new DeviceInfo();


                        deviceInfo1.setType(info.getType());
                        deviceInfo1.setId(info.getId());
                        deviceInfo1.setIsVSwitch(info.isVSwitch());
                        ArrayList<KeyInfo> keysList1 = new ArrayList<>();

                        keysList1.add(keys.get(3));
                        keysList1.add(keys.get(4));
                        keysList1.add(keys.get(5));

                        deviceInfo1.setKeys(keysList1);

                        deviceInfo1.setName(keys.get(4).getName());
                        mDeviceList.add(deviceInfo1);
                    }
                } else if (keys!=null&&(keys.size()==1||keys.size()==2)){
                    LogUtils.d(TAG,"getId ="+info.getId());
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setType(info.getType());
                    deviceInfo.setId(info.getId());
                    deviceInfo.setIsVSwitch(info.isVSwitch());
                    // The first key's entry takes the device's value field, while the second key's
                    // entry below takes value1, so each entry keeps its own level.
                    deviceInfo.setValue(info.getValue());
                    ArrayList<KeyInfo> keysList = new ArrayList<>();
                    keysList.add(keys.get(0));
                    deviceInfo.setName(keys.get(0).getName());
                    deviceInfo.setKeys(keysList);
                    mDeviceList.add(deviceInfo);
                    if (keys.size()==2){

                        DeviceInfo deviceInfo1 = new DeviceInfo();


                        deviceInfo1.setType(info.getType());
                        deviceInfo1.setId(info.getId());
                        deviceInfo1.setIsVSwitch(info.isVSwitch());
                        deviceInfo1.setValue(info.getValue1());
                        ArrayList<KeyInfo> keysList1 = new ArrayList<>();

                        keysList1.add(keys.get(1));
                        deviceInfo1.setKeys(keysList1);

                        deviceInfo1.setName(keys.get(1).getName());
                        mDeviceList.add(deviceInfo1);
                    }
                }
            }
        }

        // The adapter and indicator are replaced on each bind, so the pages reflect the list just
        // built, even when it is empty.
        mViewPager.setAdapter(new DimmingFragmentAdapter(getChildFragmentManager(), mDeviceList));
        mCircleIndicator.setViewPager(mViewPager);
    }

    /**
     * Positions follow the order bindViewData produced, so split entries from one device sit next
     * to each other. The call is only meaningful once mDeviceList has been filled.
     */
    public DeviceInfo getDeviceInfo(int positon) {
        LogUtils.d("xiaode","xiaode"+positon);
        LogUtils.d("xiaode","mDeviceList"+mDeviceList);
        return mDeviceList.get(positon);
    }
}
