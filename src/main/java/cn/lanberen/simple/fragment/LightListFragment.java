/*
 * Fetches the devices of one area and type through MiddleController1 and shows them in a ViewPager
 * with a CircleIndicator, keeping the list across view recreation until onDestroy. After a
 * successful fetch, bindViewData copies the devices unchanged. For gateway-like types it also
 * sends one status query per device through W2Controller. getDeviceList cuts mDeviceList into
 * slices of six by page index, reading the same list the adapter was built from.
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
import cn.lanberen.rcuclient.controller.W2Controller;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.adapter.LightFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LightListFragment extends BaseFragment {
    private final static String TAG = "LightListFragment";

    private String mAreaName;

    private String mType;

    /**
     * Holds one single-id list per device. It is rebuilt on each bind and filled only for the
     * types checked in bindViewData.
     */
    private List<ArrayList<String>> deviceIds;


    @BindView(id = R.id.load_view)
    private LoadView mLoadView;

    @BindView(id = R.id.view_pager)
    private ViewPager mViewPager;

    @BindView(id = R.id.circle_indicator)
    private CircleIndicator mCircleIndicator;

    private boolean mUseCloud;

    /**
     * This area's devices, paged by getDeviceList. It is cleared in onDestroy, and a recreated
     * view reuses it while it is non-null.
     */
    private ArrayList<DeviceInfo> mDeviceList;

    /**
     * 参数的组成 ：
     * 当前房间名称
     * 当前房间类型
     */
    public static Fragment getInstance(String areaName, String type) {
        Fragment lightFragment = new LightListFragment();
        Bundle bundle = new Bundle();
        lightFragment.setArguments(bundle);
        bundle.putString("key_type", type);
        bundle.putString("key_area_name", areaName);
        return lightFragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_light_list1, container, false);

        ViewUtils.findView(this, view);

        initData();

        // The list is null on first creation or after onDestroy, which triggers a fetch. Otherwise
        // the kept list is rebound without a request.
        if (mDeviceList == null) {

            getData();
        } else {
            mViewPager.setAdapter(new LightFragmentAdapter(getChildFragmentManager(), mDeviceList, mType));
            mLoadView.loadComplete(1, "");
            mCircleIndicator.setViewPager(mViewPager);
        }

        // This is wired on every view creation, since each inflate produces a new LoadView.
        setEvent();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceList = null;
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {

            /**
             * 参数的获取  1.当前房间名称
             * 2 .当前房间类型名称
             */
            mAreaName = arguments.getString("key_area_name");
            mType = arguments.getString("key_type");

            LogUtils.d(TAG, "mAreaName = " + mAreaName +
                    "," +
                    "mType =" + mType);
        }

    }

    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    /**
     * 绑定设备数据
     *
     * @param devices
     */

    private void bindViewData(ArrayList<DeviceInfo> devices) {
        // Starts from an empty list each time, so a reload replaces entries rather than appending
        // them.
        mDeviceList = new ArrayList<>();
        LogUtils.d(TAG, "devices= " + devices);
        if (devices != null) {
            deviceIds = new ArrayList<>();
            boolean isNeedAdd = false;
            /**
             * 添加check关闭状态接口的逻辑
             */

            if ("W2Light".equals(mType) || "W2Gateway".equals(mType) || mType.contains("GW")) {
                isNeedAdd = true;
            }
            for (DeviceInfo info : devices) {
                if (isNeedAdd) {
                    // Each device gets its own list, so doSearchStatus sends one request per id.
                    // For example, three devices send three requests.
                    ArrayList<String> tempIds = new ArrayList<>();
                    tempIds.add(info.getId());
                    deviceIds.add(tempIds);
                }
                mDeviceList.add(info);
            }

            if (deviceIds.size() > 0) {
                doSearchStatus(deviceIds);
            }

        }

        // The adapter also receives mType. It is rebuilt even when the response carries no
        // devices, which leaves an empty pager.
        mViewPager.setAdapter(new LightFragmentAdapter(getChildFragmentManager(), mDeviceList, mType));
        mCircleIndicator.setViewPager(mViewPager);
    }

    /**
     * Requests go out in the order of deviceIds, each through W2Controller with the current cloud
     * flag and token. Their responses do not change this fragment.
     */
    public void doSearchStatus(List<ArrayList<String>> deviceIds) {

        // 逐个设备查询状态
        for (ArrayList<String> sendData : deviceIds) {

            W2Controller.changeQueryStatus(getContext(), CommonUtils.isCloud(getContext()), sendData, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {

                @Override
                public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {

                }
            });
        }

    }

    private void getData() {
        MiddleController1.getDevice(getContext(), CommonUtils.isCloud(getContext()), null
                , mType, mAreaName, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DevRCUInfo> entity) {
                        // Responses that arrive after destruction are ignored. On success,
                        // bindViewData runs before the LoadView reports code 1. On failure, code 2
                        // carries the error text, or an empty string for a null response.
                        if (!isDestroyed()) {
                            dismissDialog();
                            if (entity != null && entity.isSuccess()) {
                                DevRCUInfo devRCUInfo = entity.getResult();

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
     * Returns, in order, whichever entries exist at positions 6*index through 6*index+5. With 14
     * devices, index 0 gives 0–5, index 2 gives 12 and 13, and index 3 gives an empty list. A null
     * list also gives an empty list.
     */
    public ArrayList<DeviceInfo> getDeviceList(int index) {

        ArrayList<DeviceInfo> deviceInfoArrayList = new ArrayList<>();
        int mDeviceListsize = mDeviceList == null ? 0 : mDeviceList.size();

        if (mDeviceListsize > 6 * index) {
            deviceInfoArrayList.add(mDeviceList.get(6 * index));
        }

        if (mDeviceListsize > 6 * index + 1) {
            deviceInfoArrayList.add(mDeviceList.get(6 * index + 1));
        }

        if (mDeviceListsize > 6 * index + 2) {
            deviceInfoArrayList.add(mDeviceList.get(6 * index + 2));
        }
        if (mDeviceListsize > 6 * index + 3) {
            deviceInfoArrayList.add(mDeviceList.get(6 * index + 3));
        }

        if (mDeviceListsize > 6 * index + 4) {
            deviceInfoArrayList.add(mDeviceList.get(6 * index + 4));
        }
        if (mDeviceListsize > 6 * index + 5) {
            deviceInfoArrayList.add(mDeviceList.get(6 * index + 5));
        }

        return deviceInfoArrayList;
    }
}
