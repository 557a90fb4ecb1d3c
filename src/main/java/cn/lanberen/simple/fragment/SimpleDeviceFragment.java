/*
 * Shows the "my devices" screen as a three-column grid of device types, and tapping a type opens
 * MyDeviceDetailActivity with it. Setup is posted to the window's decor view. There it styles the
 * toolbar, points DeviceConfig at the cached device, starts the first load and registers a local
 * receiver for the login and gateway-change broadcasts. Each load starts or restarts a 12-second
 * CountDownTimer that shows a timeout message unless the response cancels it first. The receiver
 * only sets isUpdate, and the next onResume turns that flag into a reload. onDestroyView cancels
 * the timer and unregisters the receiver.
 */
package cn.lanberen.simple.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.databinding.FragmentSimpleDeviceBinding;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.activities.MyDeviceDetailActivity;
import cn.lanberen.simple.adapter.SimpleDeviceAdapter;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 设备控制
 */
public class SimpleDeviceFragment extends BaseFragment implements LoadView.OnReloadListener,
        SwipyRefreshLayout.OnRefreshListener {

    private FragmentSimpleDeviceBinding mBinding;
    private SimpleDeviceAdapter mAreaAdapter;

    /**
     * One timer is reused for every load; countTimeOut creates it on the first load.
     */
    private CountDownTimer mCountDown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_simple_device, null, false);
        // The posted block runs after onCreateView has returned, so the view setup, the first load
        // and the receiver registration all happen then.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initAppBarLayout(mBinding.getRoot());
                initView();
                onReloadData();
                setEvent();

                IntentFilter intentFilter = new IntentFilter("com.lanberen.rcuclient.user.login");
                intentFilter.addAction("com.lanberen.rcuclient.gateway.change");
                // The receiver is registered here and unregistered in onDestroyView.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, intentFilter);

            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a pending onFinish from writing to the load view after this view is
        // destroyed.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    private void initView() {

        setTitle("我的设备");
        mToolbar.setBackgroundResource(R.color.main_color);
        mTvTitle.setTextColor(getResources().getColor(cn.lanberen.lib.R.color.white));
        mIvBack.setVisibility(View.GONE);

        // onReloadData repeats this setup before every request and, unlike here, clears the local
        // host when there is no cached device.
        RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
        if (deviceInfo != null) {
            DeviceConfig.setLocalHost(deviceInfo.getLocalHost(), deviceInfo.getHttpPort(), "203.0.113.10", 12121,
                    false, deviceInfo.getDeviceNum());
        }


        mAreaAdapter = new SimpleDeviceAdapter(getContext(), new ArrayList<>());
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.recyclerView.setAdapter(mAreaAdapter);

        // A 1-pixel e6e6e6 divider is drawn between the grid cells.
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(2,
                getResources().getColor(cn.lanberen.lib.R.color.color_e6e6e6), 1, 0, 0));


    }

    public void setEvent() {

        mBinding.loadView.setOnReloadListener(this);
        mAreaAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The whole DeviceTypeEntity at the clicked position is handed to the detail
                // activity.
                DeviceTypeEntity item = mAreaAdapter.getItem(position);

                MyDeviceDetailActivity.startActivity(getContext(), item);

            }
        });

        mBinding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onReloadData() {

        // 成功返回时或超时终止
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown.start();
        } else {
            countTimeOut();
        }

        RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
        if (deviceInfo != null) {
            DeviceConfig.setLocalHost(deviceInfo.getLocalHost(), deviceInfo.getHttpPort(), "203.0.113.10", 12121,
                    false, deviceInfo.getDeviceNum());
        } else {
            // With no cached device, the local host, port and device number are reset to null, 0
            // and null, while the remote address and port stay the same as in the cached case.
            DeviceConfig.setLocalHost(null, 0,
                    "203.0.113.10", 12121, false, null);
        }
        // The loading state lasts until either the response or the timer's onFinish calls
        // loadComplete.
        mBinding.loadView.startLoading();
        DeviceController.getDeviceType(getContext(), CommonUtils.isCloud(getContext()),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {

                        // The timer is cancelled before the activity check, so a response that
                        // comes in after the host is gone still stops the timeout.
                        if (mCountDown != null)
                            mCountDown.cancel();

                        if (mBaseActivity == null || mBaseActivity.isDestroyed()) {
                            
                            return;
                        }
                        mBinding.refreshLayout.setRefreshing(false);
                        // The clear comes before the success check, so a failed request also
                        // empties the grid.
                        mAreaAdapter.clear();
                        if (entity != null && entity.isSuccess()) {
                            //刷新数据
                            DeviceTypeRCUInfo areaRCUInfo = entity.getResult();
                            if (areaRCUInfo != null) {
                                List<DeviceTypeEntity> areas = areaRCUInfo.getTypes();
                                mAreaAdapter.addAll(areas);

                            }
                            // Both a null result and an empty type list end here with the "no
                            // data" message.
                            if (mAreaAdapter.getItemCount() == 0) {
                                mBinding.loadView.loadComplete(2, "暂无数据");
                            } else {
                                mBinding.loadView.loadComplete(1, "");
                            }
                        } else {
                            mBinding.loadView.loadComplete(2,
                                    entity.getErrorMessage(getContext()));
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

    /**
     * 超时时间
     */
    private void countTimeOut() {
        // 12000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish has an
        // effect, and it runs only if nothing cancelled the timer first.
        mCountDown = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mBinding.loadView.loadComplete(2, "接收响应超时");
            }


        }.start();
    }

    /**
     * onReceive does not reload directly; the reload waits for the next onResume.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isUpdate = true;
        }
    };
    private boolean isUpdate = false;

    @Override
    public void onResume() {
        super.onResume();

        // 登录或网关变更后重新加载数据
        if (isUpdate) {
            isUpdate = false;
            onReloadData();
        }
    }
}
