/*
 * Shows the device types of the floor and area picked in the drawer as tabs over a pager, with one
 * page per type. A local broadcast on the drawer action stores the floor id and area name and
 * calls getData. getData asks DeviceController for the device types and, on success, builds a
 * pager adapter from them and the floor id. Each time the adapter is built or a page is selected,
 * the floor and area are broadcast again on an action ending in the selected index, so only the
 * page fragment listening on that index gets them. The selected index is kept, so the same tab
 * reopens after a rebuild.
 */
package cn.lanberen.rcuclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.SpaceHomeFragmentStatePagerAdapter;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.widget.CustomScrollViewPager;

import java.util.List;

public class SpaceFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private String TAG = SceneFragment.class.getSimpleName();
    private TabLayout mTabLayout;
    private CustomScrollViewPager mViewPager;
    private LoadView mLoadView;
    /**
     * Cleared on the first successful type load.
     */
    private boolean isFirst=true;
    /**
     * Index of the selected page, restored after each rebuild and appended to the action name, so
     * while the third tab (index 2) is selected the broadcast is "space.device.type.change2".
     */
    private int mPosition=0;
    public SpaceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_space_main, null);
        findView(view);
        initView();
        setEvent();
        // On a fresh instance the floor and area are still null here, so this first load shows the
        // failure state until a drawer broadcast arrives (MainActivity has the drawer send it again
        // when this tab is opened, in case it came before this page was made).
        getData();
        //注册广播
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mAreaFloorReceiver, new IntentFilter("scene.and.space.drawer.action"));
        return view;
    }
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; the same receiver instance must be passed
        // to both calls.
        super.onDestroy();
        //取消注册广播
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mAreaFloorReceiver);
    }
    /**
     * 获取控件
     *
     * @param view
     */
    private void findView(View view) {
        mViewPager = (CustomScrollViewPager) view.findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
    }

    private void initView() {
        mViewPager.setNoScroll(true);
        setViewpager();
    }

    /**
     * 获取数据
     */

    private void getData() {
        // Both values come only from the drawer broadcast; if either is null or empty, no request
        // is made and the load view shows status 2 with the failure text.
        if (TextUtils.isEmpty(mFloorId) || TextUtils.isEmpty(mAreaName)) {
            mLoadView.loadComplete(2, "加载失败");
            return;
        }
        DeviceController.getDeviceType(getContext(), CommonUtils.isCloud(getContext()), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {

            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                // The reply can arrive after the host activity or its fragment manager is gone;
                // touching views then is skipped.
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                if (entity != null && entity.isSuccess()) {
                    isFirst=false;
                    // Across these fragments, status 1 is passed on success with an empty message
                    // and status 2 on failure with the text to show.
                    mLoadView.loadComplete(1, "");
                    List<DeviceTypeEntity> types = entity.getResult().getTypes();
                    // A null or empty type list keeps the old adapter and sends no broadcast.
                    if (types != null && !types.isEmpty()) {
                        getDeviceInfo(types);
                    }

                } else {
                    mLoadView.loadComplete(2, entity.getErrorMessage(getContext()));
                }
            }
        });

    }
    //获取类型
    public void getDeviceInfo(List<DeviceTypeEntity> types) {
        // A fresh adapter is made on every successful load, so its pages are rebuilt with the
        // current floor id.
        SpaceHomeFragmentStatePagerAdapter spaceHomeFragmentStatePagerAdapter = new SpaceHomeFragmentStatePagerAdapter(getChildFragmentManager(),types,mFloorId);
        mViewPager.setAdapter(spaceHomeFragmentStatePagerAdapter);
        // Reopens the tab that was selected before the rebuild; ViewPager keeps the index within
        // the new page count.
        mViewPager.setCurrentItem(mPosition);
        // Tabs are rebuilt from the new adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        // Hands the floor and area to the page now showing, because the page's own receiver only
        // hears its index-specific action.
        sendBroadcast();
    }

    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
        // Routes page changes to onPageSelected, which keeps mPosition in step with the pager.
        mViewPager.setOnPageChangeListener(this);
    }



    /**
     * 初始化ViewPager
     */
    private void setViewpager() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
    //注册广播 收到楼层变化后的通知
    private boolean isRun;
    private boolean isChangeData;
    private String mFloorId;
    private String mAreaName;

    /**
     * Listens for the drawer's floor and area choice; it is registered only while this fragment
     * lives between onCreateView and onDestroy.
     */
    private BroadcastReceiver mAreaFloorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "scene.and.space.drawer.action")) {
                LogUtils.d(TAG, "BroadcastReceiver - sendBroadcast ");
                String floorId = intent.getStringExtra("key_floorId");
                String areaName = intent.getStringExtra("key_area_name");
                LogUtils.d(TAG, "mAreaName =" + mAreaName);
                // An unchanged floor and area, including both still null, cause no reload; only a
                // change refetches.
                if (TextUtils.equals(floorId, mFloorId) && TextUtils.equals(areaName, mAreaName)) {
                    return;
                }
                // Stored before getData, because getData and sendBroadcast read these fields.
                mFloorId = floorId;
                mAreaName = areaName;
                getData();
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.d(TAG, "onPageSelected = " + position);
        // Stored first, so the broadcast below targets the newly selected page.
        mPosition = position;
        sendBroadcast();

    }

    public void sendBroadcast(){
        // For example, with mPosition 0 the action is "space.device.type.change0", and only a page
        // registered with index 0 receives it.
        Intent intent = new Intent("space.device.type.change" + mPosition);
        intent.putExtra("key_floorId", mFloorId);
        intent.putExtra("key_area_name", mAreaName);
        // Local broadcasts stay inside this app's process.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
