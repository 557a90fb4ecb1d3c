/*
 * Shows the RCU devices held in the local device cache as a list, and opens a detail screen when a
 * device is tapped. onCreate installs an empty adapter, wires the click listener, fills the list
 * from DeviceCacheController, then registers one receiver whose broadcasts trigger the same
 * reload. Every reload goes through bindDataView, which clears and refills that one adapter.
 * initView must run before setEvent and before any reload, because both cast the RecyclerView's
 * adapter and would fail if none were set.
 */
package cn.lanberen.rcuclient.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.BgMusicDeviceListAdapter;
import cn.lanberen.rcuclient.base.BgMusicBaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicDeviceListBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已配置背景音乐设备列表界面
 */
public class BgMusicDeviceListActivity extends BgMusicBaseActivity implements LoadView.OnReloadListener, View.OnClickListener {
    private ActivityBgMusicDeviceListBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives access to recyclerView, which initView, setEvent and bindDataView all
        // use.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bg_music_device_list);
        initAppBarLayout();
        initView();
        setEvent();
        onReloadData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanberen.rcuclient.device.list.change"); // 设备列表改变的Action
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络状态改变的Action
        // The list-change action arrives through LocalBroadcastManager and connectivity changes come
        // from the system, and either action causes a full reload from the local cache.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, intentFilter);
        // This second registration is made on the activity context, so the receiver also gets the
        // system connectivity broadcast; onDestroy removes both registrations.
        registerReceiver(mUpdateUserReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate, so the receiver stops reloading once the
        // activity is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
        unregisterReceiver(mUpdateUserReceiver);
    }

    private void setEvent() {
        onReloadData();
        final BgMusicDeviceListAdapter adapter = (BgMusicDeviceListAdapter) mBinding.recyclerView.getAdapter();
        adapter.setOnItemClickListener(new BgMusicDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onDeviceClick(ViewHolder holder, int position) {
                // The position indexes the adapter's current items, so the tapped entry reflects
                // the most recent reload.
                RcuDeviceEntity deviceEntity = adapter.getItem(position);
                BgMusicDeviceDetailActivity.startActivity(getContext(), deviceEntity, false);
            }

            // Only onDeviceClick acts; a plain item click does nothing here.
            @Override
            public void onItemClick(ViewHolder holder, int position) {

            }
        });
    }

    private void initView() {
        setTitle("我的设备");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starting with an empty list makes sure the adapter exists before setEvent and
        // bindDataView cast it.
        mBinding.recyclerView.setAdapter(new BgMusicDeviceListAdapter(getContext(), new ArrayList<RcuDeviceEntity>()));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Being a field initializer, the receiver exists before onCreate registers it; it reloads for
     * any action it receives, without checking which one.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            onReloadData();
        }
    };

    /**
     * Implements LoadView.OnReloadListener by rebuilding the list from the local cache only; no
     * network request is made.
     */
    @Override
    public void onReloadData() {
        bindDataView();
    }

    private void bindDataView() {
        BgMusicDeviceListAdapter adapter = (BgMusicDeviceListAdapter) mBinding.recyclerView.getAdapter();
        // Clearing first keeps repeated reloads from stacking duplicate rows; if the cache returns
        // nothing, the list simply stays empty.
        adapter.clear();
        List<RcuDeviceEntity> deviceEntities = DeviceCacheController.getLocalRcuDeviceData();
        if (!CommonUtils.isListEmpty(deviceEntities)) {
            adapter.addAll(deviceEntities);
        }
    }
}
