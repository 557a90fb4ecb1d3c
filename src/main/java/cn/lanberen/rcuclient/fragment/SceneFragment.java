/*
 * Lists the scene keys of an area and lets the user switch them. The area is not known at
 * creation: it arrives in a local broadcast with the action "scene.and.space.drawer.action". The
 * receiver stores the area name and calls getData, which loads the keys through
 * DeviceController.getDeviceScene and replaces the adapter's contents. Tapping an item sends the
 * opposite of its current status through doSwitch. The item and the list are updated only after a
 * successful reply. The load view's reload button also calls getData, and the receiver is
 * registered in onCreateView and removed in onDestroy.
 */
package cn.lanberen.rcuclient.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.SceneFragmentAdapter;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SceneFragmentAdapter mAdapter;
    private LoadView mLoadView;
    private String mAreaName;
    private String TAG = "SceneFragment";
    private boolean isRun;
    /**
     * Receives the chosen area name from elsewhere in the app; this broadcast is the only place
     * mAreaName is set.
     */
    private BroadcastReceiver mAreaFloorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "scene.and.space.drawer.action")) {

                LogUtils.d(TAG, "BroadcastReceiver - sendBroadcast ");
                mAreaName = intent.getStringExtra("key_area_name");
                LogUtils.d(TAG, "mAreaName =" + mAreaName);
                getData();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_secne_main, null);
        findView(view);
        initView();
        setEvent();
        // The receiver is registered only after findView and initView, so a broadcast that
        // triggers getData finds mLoadView and mAdapter already set.
        IntentFilter intentFilter = new IntentFilter("scene.and.space.drawer.action");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mAreaFloorReceiver, intentFilter);
        return view;


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreateView, so broadcasts stop reaching this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mAreaFloorReceiver);
    }

    private void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyler_view);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
    }

    private void initView() {
        LinearLayoutManager    layoutManagere = new LinearLayoutManager(mBaseActivity);
        layoutManagere.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManagere);
        mAdapter = new SceneFragmentAdapter(mBaseActivity, new ArrayList<DeviceButtonEntity>());
        mRecyclerView.setAdapter(mAdapter);

    }

    private void getData() {
        // Without an area name, for example a reload pressed before any broadcast, the load view
        // is completed with 2 and no request is sent.
        if (TextUtils.isEmpty(mAreaName)) {
            mLoadView.loadComplete(2, "加载失败");
            return;
        }
        // isRun stops a second request while one is still pending; the reply callback clears it,
        // so a later broadcast or reload can load again.
        if (!isRun) {
            isRun = true;
            boolean isCloud = CommonUtils.isCloud(getContext());
            String typeParams = "scene";
            // The floor id is left null, so scenes are requested by area name and the type "scene"
            // only.
            String mFloodId = null;
            LogUtils.d(TAG,"mAreaName is not empty="+mAreaName);
            DeviceController.getDeviceScene(getContext(), CommonUtils.isCloud(getContext()), mFloodId, typeParams, mAreaName, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                @Override
                public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                    // isRun is cleared before the activity check, so a later getData can still run
                    // even when this reply is dropped.
                    isRun = false;
                    // Replies that arrive after the activity is gone, or after its fragment
                    // manager is destroyed, are dropped without touching views.
                    if (mBaseActivity != null && !mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                        if (entity != null && entity.isSuccess()) {
                            List<DeviceButtonEntity> keys = entity.getResult().getKeys();

                            if (keys != null && !keys.isEmpty()) {
                                mLoadView.loadComplete(1, "");
                                // replaceAll swaps in the new list, so switching areas shows only
                                // the latest area's keys.
                                mAdapter.replaceAll(keys);
                            } else {
                                mLoadView.loadComplete(2, getString(R.string.no_data));
                            }
                        } else {
                            mLoadView.loadComplete(2, entity.getErrorMessage(getContext()));
                        }
                    }
                }
            });
        }

    }

    private void setEvent() {
        mAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                DeviceButtonEntity item = mAdapter.getItem(position);
               // Each tap asks for the opposite of the item's current status; the item itself
               // changes only after doSwitch gets a successful reply.
               boolean isEnable = !item.isStatus();
                doSwitch(item,isEnable);
            }

        });

        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {




    }

    private void doSwitch(final DeviceButtonEntity item , final boolean enable) {
        DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), item.getDeviceId(), item.getKeyId(), enable, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> entity) {
                if (mBaseActivity != null && !mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                    if (entity.isSuccess()) {
                        showToast("操作成功");
                        // The new status is written to the item only on success, then the whole
                        // list is redrawn to show it.
                        item.setStatus(enable);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }

                }
            }
        });
    }
    /**
     * Shows a confirm dialog titled with keyName on the given activity's fragment manager. Both
     * buttons dismiss it, and the right button also redraws the list.
     */
    public void changeStatusAction(Activity activity, final boolean enable, final int position, String keyName) {
        final GtsDialogFragment dialogFragment = GtsDialogFragment.getInstance(keyName);
        dialogFragment.show(activity.getFragmentManager(), "dialog");
        dialogFragment.setDilogClickListener(new GtsDialogFragment.DialogClickListener() {
            @Override
            public void onRightClick(View view) {
                dialogFragment.dismiss();
                if (enable) {


                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftClick(View view) {
                dialogFragment.dismiss();
            }

        });
    }

}
