/*
 * One page of the space pager, listing the devices of one type for the floor and area last
 * broadcast to it. newInstant puts the type and page index in the arguments. onCreateView reads
 * them in initView, then registers a receiver whose action ends in that index, so the page hears
 * only broadcasts meant for its own position. The receiver only stores the floor and area; devices
 * load in getData when the page is visible and its view exists. getData asks MiddleController1 for
 * devices and fills an inner pager with a dot indicator with those whose type equals this page's
 * type.
 */
package cn.lanberen.rcuclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.SpaceControlPanelFragmentStatePagerAdapter;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class SpaceViewPagerItemFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager mViewPager;
    private LoadView mLoadView;
    private String TAG = SpaceViewPagerItemFragment.class.getSimpleName();
    public static final String KEY_DEVICE_TYPE = "device_type";
    private String mType;
    public static final String KEY_POSITION = "key_position";
    private int mPosition;

    /**
     * The type string and the pager index travel in the arguments, which initView reads back under
     * the same keys.
     */
    public static SpaceViewPagerItemFragment newInstant(String deviceInfo, int position) {
        SpaceViewPagerItemFragment spaceViewPagerItemFragment = new SpaceViewPagerItemFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DEVICE_TYPE, deviceInfo);
        args.putInt(KEY_POSITION, position);
        spaceViewPagerItemFragment.setArguments(args);
        return spaceViewPagerItemFragment;
    }

    public SpaceViewPagerItemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_viewpager_item, null);
        findView(view);
        initView(view);
        setEvent();
        // Must come after initView, which sets mPosition from the arguments; otherwise every page
        // would listen on the action ending in 0.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mAreaFloorReceiver, new IntentFilter("space.device.type.change" + mPosition));
        // A page made visible before it was attached loads now that its views exist.
        if (getUserVisibleHint()) {
            getData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Devices are loaded each time the page becomes visible once its views exist (the pager
        // calls this before it attaches a new page). The floor and area used are those stored by
        // the last broadcast.
        if (isVisibleToUser && getView() != null) {
            LogUtils.d(TAG, "setUserVisibleHint mAreaName =" + mAreaName);
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView using the same receiver instance.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mAreaFloorReceiver);
    }

    private CircleIndicator mCircleIndicator;
    private ImageView mIvMainHead;

    /**
     * 获取控件
     *
     * @param view
     */
    private void findView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mCircleIndicator = (CircleIndicator) view.findViewById(R.id.circle_indicator);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        mIvMainHead = (ImageView) view.findViewById(R.id.img_space_main_head);
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        // getArguments is only filled when the fragment is made through newInstant.
        mPosition = arguments.getInt(KEY_POSITION);
        mType = arguments.getString(KEY_DEVICE_TYPE);

    }

    private void setEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private String mFloorId;
    private String mAreaName;

    private BroadcastReceiver mAreaFloorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action carries this page's index, matching the name SpaceFragment.sendBroadcast
            // builds from its selected position.
            if (TextUtils.equals(intent.getAction(), "space.device.type.change" + mPosition)) {
                LogUtils.d(TAG, "BroadcastReceiver - sendBroadcast ");
                String floorId = intent.getStringExtra("key_floorId");
                String areaName = intent.getStringExtra("key_area_name");
                LogUtils.d(TAG, "mAreaName =" + mAreaName);
                // An unchanged floor and area, including both null, are ignored.
                if (TextUtils.equals(floorId, mFloorId) && TextUtils.equals(areaName, mAreaName)) {
                    return;
                }
                // Only stored here; the next getData call, on visibility, uses them.
                mFloorId = floorId;
                mAreaName = areaName;
            }
        }
    };
    /**
     * Reset on every reply to getData.
     */
    private boolean isChangeGetData;

    public void getData() {
        LogUtils.d(TAG, "");
        String typeParams = mType;
        String areaNameParams = mAreaName;
        // The floor id, type and area name are sent as they stand, so they are still null if no
        // broadcast has reached this page yet.
        MiddleController1.getDevice(getContext(), CommonUtils.isCloud(getContext()), mFloorId, typeParams, areaNameParams, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DevRCUInfo> entity) {
                // A reply after the host activity or its fragment manager is gone is dropped
                // without touching views.
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                isChangeGetData = false;
                if (entity != null && entity.isSuccess()) {
                    List<DeviceInfo> devices = entity.getResult().getDevices();
                    if (devices != null && !devices.isEmpty()) {
                        // The header picture is set only when the reply has devices.
                        ViewUtils.setBackgroundResource(mIvMainHead, R.mipmap.space_main_heard_picture);
                        mLoadView.loadComplete(1, "");
                        // Holds the devices whose type equals this page's type; TextUtils.equals
                        // lets a null type match only a null mType.
                        ArrayList<DeviceInfo> lights = new ArrayList<>();
                        for (DeviceInfo deviceInfo : devices) {
                            if (TextUtils.equals(mType, deviceInfo.getType())) {
                                lights.add(deviceInfo);
                            }
                            // Because this runs on every pass of the loop, each pass replaces the
                            // adapter, and the one left at the end holds every matching device.
                            mViewPager.setAdapter(new SpaceControlPanelFragmentStatePagerAdapter(getChildFragmentManager(), lights, mType));//灯
                            mCircleIndicator.setViewPager(mViewPager);
                        }
                    } else {
                        // A successful reply with no devices shows the no-data text as a failure
                        // state.
                        mLoadView.loadComplete(2, getString(R.string.no_data));
                    }

                } else {
                    // Failures show the message the response entity builds for this context.
                    mLoadView.loadComplete(2, entity.getErrorMessage(getContext()));
                }
            }
        });


    }
}
