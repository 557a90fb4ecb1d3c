/*
 * Shows the device's areas as a two-column grid with dividers; tapping an area opens a media
 * screen for "videoRoom" areas and a device list for the rest. Setup runs in a task posted to the
 * decor view, and local broadcasts only set a stale flag that onResume acts on. Pull-down refresh
 * and the load view's reload both call onReloadData. Each load resets DeviceConfig, shows the
 * loading state, starts a 12-second countdown and requests areas from FloorAreaController. A
 * response cancels the countdown; if the countdown ends first, it reports a timeout failure, which
 * a later response still replaces.
 */
package cn.lanberen.simple.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ToastUtils;
import cn.lanberen.lib.view.DividerGridItemDecoration;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.activities.RcuMediaActivity1;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.FloorAreaController;
import cn.lanberen.rcuclient.databinding.FragmentSimpleSpaceChildBinding;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.activities.SpaceDeviceListActivity;
import cn.lanberen.simple.adapter.SimpleAreaAdapter;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class SpaceChildHomeFragment extends BaseFragment implements LoadView.OnReloadListener, SwipyRefreshLayout.OnRefreshListener {
    private FragmentSimpleSpaceChildBinding mBinding;
    private SimpleAreaAdapter mAreaAdapter;
    /**
     * One timer is reused across loads. countTimeOut creates it on the first load, and
     * onReloadData restarts it on later loads.
     */
    private CountDownTimer mCountDown;
    private boolean isTimeOut;
    /**
     * Only sets the stale flag; onResume does the actual reload.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isUpdate = true;
        }
    };
    private boolean isUpdate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_space_child, null, false);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                initView();
                onReloadData();
                setEvent();
                IntentFilter intentFilter = new IntentFilter("com.lanberen.rcuclient.user.login");
                intentFilter.addAction("com.lanberen.rcuclient.gateway.change");
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, intentFilter);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps onFinish from writing to the binding after the view is destroyed.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mAreaAdapter = new SimpleAreaAdapter(getContext(), new ArrayList<AreaEntity>());
        // The grid uses two columns, the same span count passed to the divider decoration, so the
        // dividers line up with the cells.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mBinding.recyclerView.setAdapter(mAreaAdapter);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_item_decoration);
        mBinding.recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), drawable, 2));
    }

    /**
     * 设置事件
     */
    public void setEvent() {
        mBinding.loadView.setOnReloadListener(this);
        mAreaAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // position indexes the adapter directly, because each item here is a whole area
                // and not an area nested inside a floor.
                AreaEntity floorEntity = mAreaAdapter.getItem(position);
                String areaName = floorEntity.getName();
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
        RcuDeviceEntity rcuDeviceEntity = DeviceCacheController.getDeviceInfo();
        if (rcuDeviceEntity != null) {
            DeviceConfig.setLocalHost(rcuDeviceEntity.getLocalHost(), rcuDeviceEntity.getHttpPort(), "203.0.113.10", 12121, false, rcuDeviceEntity.getDeviceNum());
        } else {
            // With no cached device, the local host and port are cleared to null and 0, while the
            // remote settings match those used in the cached case.
            DeviceConfig.setLocalHost(null, 0, "203.0.113.10", 12121, false, null);
        }
        // A running timer is cancelled and started again so each load gets the full 12 seconds.
        // For example, a refresh 5 s into a load moves the deadline to 12 s after the refresh, not
        // 7 s.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown.start();
        } else {
            countTimeOut();
        }
        mBinding.loadView.startLoading();
        FloorAreaController.getArea(getContext(), CommonUtils.isCloud(getContext()), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<AreaRCUInfo> httpResponseEntity) {
                // The timer is cancelled before the destroyed check, so it cannot report a timeout
                // for a request that has already answered, even when the view is gone.
                if (mCountDown != null) {
                    mCountDown.cancel();
                }
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                mBinding.refreshLayout.setRefreshing(false);
                if (httpResponseEntity != null && httpResponseEntity.isSuccess()) {
                    AreaRCUInfo areaRCUInfo = httpResponseEntity.getResult();
                    mAreaAdapter.clear();
                    if (areaRCUInfo != null) {
                        List<AreaEntity> roomEntities = areaRCUInfo.getAreaEntity();
                        mAreaAdapter.addAll(roomEntities);
                    }
                    mBinding.loadView.loadComplete(1, "");
                } else if (httpResponseEntity != null && httpResponseEntity.getErrorCode() == -100005) {
                    ToastUtils.show(getContext(), "连接已中断");
                    mBinding.loadView.loadComplete(2, httpResponseEntity.getErrorMessage(getContext()));
                } else {
                    mBinding.loadView.loadComplete(2, httpResponseEntity != null ? httpResponseEntity.getErrorMessage(getContext()) : "");
                }
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            onReloadData();
        }
    }

    private void countTimeOut() {
        // Runs 12000 ms with 1000 ms ticks. onTick is empty, so only onFinish has an effect, and
        // the chained start() begins the countdown as soon as the timer is created.
        mCountDown = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isTimeOut = true;
                // Marks the load failed with a timeout message. The request keeps running, so a
                // late response still clears and refills the grid and overwrites this state.
                mBinding.loadView.loadComplete(2, "接收响应超时");
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once per stale period, then clears the flag so the next resume does not reload
        // again unless another broadcast arrives.
        if (isUpdate) {
            isUpdate = false;
            onReloadData();
        }
    }
}
