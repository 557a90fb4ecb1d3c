/*
 * Shows the cached device's floors as a vertical list whose floor headers toggle open and closed,
 * and whose areas open either a media screen or a device list. Setup waits for a task posted to
 * the window's decor view, which builds the adapter, runs the first load, attaches listeners and
 * registers a local broadcast receiver. That receiver only raises a stale flag, and onResume
 * reloads when the flag is set. Each load points DeviceConfig at the cached device when one
 * exists, then asks FloorAreaController for floor areas and refills the adapter in the callback.
 * Pull-down refresh and the load view's reload both go through onReloadData.
 */
package cn.lanberen.simple.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.activities.RcuMediaActivity1;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.FloorAreaController;
import cn.lanberen.rcuclient.databinding.FragmentSimpleSpaceFloorModeChildBinding;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.FloorEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.activities.SpaceDeviceListActivity;
import cn.lanberen.simple.adapter.SpaceFloorAdapter;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class SpaceChildFloorFragment extends BaseFragment implements LoadView.OnReloadListener, SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = "SpaceChildFloorFragment";
    private FragmentSimpleSpaceFloorModeChildBinding mBinding;
    private SpaceFloorAdapter mAreaAdapter;
    /**
     * Marks the data stale instead of reloading at once, so a broadcast that arrives while the
     * fragment is paused takes effect when it resumes.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isUpdate = true;
        }
    };
    /**
     * Set by the receiver and cleared by onResume just before it reloads, so several broadcasts in
     * a row cause one reload.
     */
    private boolean isUpdate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_space_floor_mode_child, null, false);
        // Posting delays setup until the decor view runs the task. setEvent must come after
        // initView because it attaches a listener to the adapter that initView creates.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initView();
                onReloadData();
                setEvent();
                IntentFilter intentFilter = new IntentFilter("com.lanberen.rcuclient.user.login");
                intentFilter.addAction("com.lanberen.rcuclient.gateway.change");
                // Registered inside the posted task; onDestroyView unregisters the same receiver
                // instance.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, intentFilter);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // The adapter starts empty; each successful load clears it and adds the new floors.
        mAreaAdapter = new SpaceFloorAdapter(getContext(), new ArrayList<AreaEntity>());
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(mAreaAdapter);
    }

    /**
     * 设置事件
     */
    public void setEvent() {
        mBinding.loadView.setOnReloadListener(this);
        mAreaAdapter.setOnItemClickListener(new SpaceFloorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {

            }

            @Override
            public void onHeadClick(ViewHolder holder, int position) {
                // position is the floor's index in the adapter; the click flips that floor's
                // visible flag.
                AreaEntity areaEntity = mAreaAdapter.getItem(position);
                areaEntity.setVisible(!areaEntity.isVisible());
            }

            @Override
            public void onAreaClick(ViewHolder holder, int position, int parentPosition) {
                // parentPosition picks the floor in the adapter and position picks the area within
                // that floor, so a click at (0, 1) on the second floor is parentPosition 1,
                // position 0.
                AreaEntity parent = mAreaAdapter.getItem(parentPosition);
                FloorEntity floorEntity = parent.getAreas().get(position);
                String areaName = floorEntity.getName();
                // Only a type exactly equal to "videoRoom" opens the media activity. Any other
                // type, including null, opens the device list for the area name.
                boolean hasVideoRoom = TextUtils.equals("videoRoom", floorEntity.getType());
                if (hasVideoRoom) {
                    RcuMediaActivity1.startActivity(mBaseActivity, 2, null, areaName);
                } else {
                    SpaceDeviceListActivity.startActivity(getContext(), areaName, "");
                }
            }
        });
        mBinding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onReloadData() {
        // When no device is cached, DeviceConfig keeps whatever host settings it already had.
        RcuDeviceEntity rcuDeviceEntity = DeviceCacheController.getDeviceInfo();
        if (rcuDeviceEntity != null) {
            DeviceConfig.setLocalHost(rcuDeviceEntity.getLocalHost(), rcuDeviceEntity.getHttpPort(), "203.0.113.10", 12121, false, rcuDeviceEntity.getDeviceNum());
        }
        // Cloud or local mode is read again on every load, so a mode change applies on the next
        // refresh.
        FloorAreaController.getFloorArea(getContext(), CommonUtils.isCloud(getContext()), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<AreaRCUInfo> httpResponseEntity) {
                // The callback can arrive after the host activity or its fragment manager is gone;
                // returning here keeps it from touching the views then.
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                // Stops the refresh spinner on success and failure alike.
                mBinding.refreshLayout.setRefreshing(false);
                if (httpResponseEntity != null && httpResponseEntity.isSuccess()) {
                    AreaRCUInfo areaRCUInfo = httpResponseEntity.getResult();
                    // Clearing before adding makes a refresh replace the list. A successful
                    // response with a null result leaves the list empty but still completes with
                    // code 1.
                    mAreaAdapter.clear();
                    LogUtils.d(TAG, "areas =" + areaRCUInfo);
                    if (areaRCUInfo != null) {
                        List<AreaEntity> roomEntities = areaRCUInfo.getAreaEntity();
                        mAreaAdapter.addAll(roomEntities);
                    }
                    mBinding.loadView.loadComplete(1, "");
                } else {
                    // A failure completes the load view with code 2 and the response's error
                    // message, or with an empty message when there is no response at all.
                    mBinding.loadView.loadComplete(2, httpResponseEntity != null ? httpResponseEntity.getErrorMessage(getContext()) : "");
                }
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; other directions are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            onReloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdate) {
            isUpdate = false;
            onReloadData();
        }
    }
}
