/*
 * Shows the curtains of one area in a swipeable pager with a dot indicator. onCreateView reads the
 * area name and device type from the arguments, then either fetches the devices through
 * MiddleController1.getDevice or reuses a list kept from an earlier view. bindView hands the list
 * to CurtainFragmentAdapter and links the indicator to the pager. getDeviceInfo lets other code
 * read a device by its pager position.
 */
package cn.lanberen.simple.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CircleIndicator;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.adapter.CurtainFragmentAdapter;

import java.util.ArrayList;

public class CurtainListFragment extends BaseFragment {


    @BindView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @BindView(id = R.id.circle_indicator)
    private CircleIndicator mCircleIndicator;
    /**
     * Device type sent to getDevice to choose which devices come back.
     */
    private String mType;
    private String mAreaName;
    private String mRoomName;
    @BindView(id = R.id.load_view)
    private LoadView mLoadView;
    @BindView(id = R.id.tv_curtain_name)
    private TextView mTvCurtainName;

    /**
     * This area's curtains, cleared in onDestroy.
     */
    private ArrayList<DeviceInfo> mDeviceList;
    private boolean mUseCloud;
    private String mRcuID;

    /**
     * Returns a plain Fragment. The type and area name go into the same Bundle the fragment holds,
     * and initData reads them back.
     */
    public static Fragment getInstance(String areaName, String type) {
        CurtainListFragment lightFragment = new CurtainListFragment();
        Bundle args = new Bundle();
        lightFragment.setArguments(args);
        args.putString("key_type", type);
        args.putString("key_area_name", areaName);
        return lightFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curtain_list, container, false);
        // The @BindView fields are used right after ViewUtils.findView processes the inflated
        // view.
        ViewUtils.findView(this, view);
        initData();
        // A list left by an earlier view is shown at once without a fetch. Otherwise the load
        // view stays until getData returns.
        if (mDeviceList == null) {
            getData();
        } else {
            bindView();
            mLoadView.loadComplete(1, "");
        }
        setEvent();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceList = null;
    }

    /**
     * Without arguments, mAreaName and mType stay null and are passed to getDevice as null.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAreaName = arguments.getString("key_area_name");
            mType = arguments.getString("key_type");
        }
    }




    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                // A retry always fetches again rather than reusing the held list.
                getData();
            }
        });
    }

    /**
     * 获取网络设备并展示
     */
    private void getData() {
        // The device type and area name filter the request, and the token comes from CommonUtils;
        // the first filter is passed as null.
        MiddleController1.getDevice(getContext(), CommonUtils.isCloud(getContext()), null, mType, mAreaName, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DevRCUInfo> entity) {
                // A reply that arrives after the fragment is destroyed is dropped, so no view is
                // touched once it is gone.
                if (!isDestroyed()) {
                    dismissDialog();
                    if (entity != null && entity.isSuccess()) {
                        // On success the devices replace the list and the pager is rebuilt before
                        // the load view shows status 1. On failure status 2 shows the error text
                        // and the old pager stays.
                        DevRCUInfo result = entity.getResult();
                        bindViewData(result.getDevices());
                        mLoadView.loadComplete(1, "");
                    } else {
                        mLoadView.loadComplete(2, entity.getErrorMessage(getContext()));
                    }
                }
            }
        });
    }


    /**
     * 展示数据
     */
    private void bindViewData(ArrayList<DeviceInfo> devices) {
        // A new list is filled with the devices, so later changes to the response's own list do
        // not reach mDeviceList or getDeviceInfo.
        mDeviceList = new ArrayList<>();
        mDeviceList.addAll(devices);
        bindView();
    }


    /**
     * 初始化界面
     */
    private void bindView() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (mDeviceList != null && !mDeviceList.isEmpty()) {

        }
        LogUtils.d("tester", " ----------" + mDeviceList);
        // Each call sets a new adapter built on the current list, replacing the pages shown
        // before; the indicator is linked after the adapter is in place.
        mViewPager.setAdapter(new CurtainFragmentAdapter(getChildFragmentManager(), mDeviceList));
        mCircleIndicator.setViewPager(mViewPager);
    }


    /**
     * Reads the list. The position must lie within the devices of the last fetch, and the list
     * must not have been cleared.
     */
    public DeviceInfo getDeviceInfo(int position) {
        // Before any fetch or after onDestroy the list is null and this call throws
        // NullPointerException; a position outside the list throws IndexOutOfBoundsException.
        return mDeviceList.get(position);
    }
}
