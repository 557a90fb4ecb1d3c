/*
 * Loads floors and their areas, shows them as a drawer list, and broadcasts the chosen area
 * locally under the action "scene.and.space.drawer.action". initView sets DeviceConfig from
 * CommonUtils and calls getData, which fetches through FloorAreaController and flattens the result
 * in bindDataView into one list: a header row per floor followed by a row per area. Tapping an
 * area row selects it, broadcasts its floor id, floor name and area name, informs the host through
 * OnDrawerClickListener, and for a "videoRoom" area also opens RcuMediaActivity. A login broadcast
 * runs getData again.
 */
package cn.lanberen.rcuclient.fragment;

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
import cn.lanberen.middlecontroller.entities.SceneEntity;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.RcuMediaActivity;
import cn.lanberen.rcuclient.adapter.DrawerAdapter;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.FloorAreaController;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.FloorEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawerFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mDrawerRecyclerView;
    private DrawerAdapter mDrawerAdapter;

    private String TAG = DrawerFragment.class.getSimpleName();
    private LoadView mLoadView;
    /**
     * Created with the fragment, so the same instance is registered in onCreateView and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, null);
        LogUtils.d(TAG, "onCreateView");
        findView(view);
        initView(view);
        setEvent();

        // Registered after initView, which has already started the first load.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, new IntentFilter("com.lanberen.rcuclient.user.login"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    private void findView(View view) {
        mDrawerRecyclerView = (RecyclerView) view.findViewById(R.id.drawer_recycler);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
    }

    /**
     * Header and area rows both store the floor name as key, so this is the floor of the selected
     * row; an empty list gives "".
     */
    public String getFloorName() {
        return mDrawerAdapter.getItemCount() == 0 ? "" : mDrawerAdapter.getItem(mDrawerAdapter.getSelectedPosition()).getKey();
    }

    /**
     * Name of the selected row; header rows carry no name, and an empty list gives "".
     */
    public String getPlaceName() {
        return mDrawerAdapter.getItemCount() == 0 ? "" : mDrawerAdapter.getItem(mDrawerAdapter.getSelectedPosition()).getName();
    }

    private void initView(View view) {
        LinearLayoutManager managerDrawer = new LinearLayoutManager(getContext());
        managerDrawer.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerRecyclerView.setLayoutManager(managerDrawer);
        mDrawerAdapter = new DrawerAdapter(getContext(), new ArrayList<SceneEntity>());
        mDrawerRecyclerView.setAdapter(mDrawerAdapter);
        // Sets the DeviceConfig connection values from CommonUtils settings before the first load
        // is started.
        DeviceConfig.setLocalHost(CommonUtils.getIp(), CommonUtils.getPort(), "203.0.113.10",
                12121, false, CommonUtils.getDeviceSn());
        getData();
    }

    private void setEvent() {
        mDrawerAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                SceneEntity srceneEntity = mDrawerAdapter.getItem(position);
                // Header rows have no name, so taps on them do nothing.
                if (!TextUtils.isEmpty(srceneEntity.getName())) {
                    String floorId = srceneEntity.getId();
                    String floorName = srceneEntity.getPlace();
                    String areaName = srceneEntity.getName();
                    // A "videoRoom" area opens the media activity and is still selected and
                    // broadcast below.
                    if (TextUtils.equals("videoRoom", srceneEntity.getType())) {
                        LogUtils.d(TAG, "RcuMediaActivity  = " + srceneEntity.getName());
                        RcuMediaActivity.startActivity(mBaseActivity, 2, floorId, areaName);
                    }
                    // Selection is stored before broadcasting so a later sendBroadcast() resends
                    // this row.
                    mDrawerAdapter.setSelectedPosition(position);
                    sendBroadcast(floorId, floorName, areaName);
                    // The host must implement OnDrawerClickListener or this cast throws
                    // ClassCastException.
                    if ((OnDrawerClickListener) mBaseActivity != null) {
                        // Passes the area name as title and the floor name as the second argument;
                        // the last two are null.
                        SceneEntity sceneEntity = mDrawerAdapter.getItem(position);
                        ((OnDrawerClickListener) mBaseActivity).onDrawerClickListener(sceneEntity.getName(), sceneEntity.getKey(), null, null);
                    }
                    mDrawerAdapter.notifyDataSetChanged();
                }
            }
        });

        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    public interface OnDrawerClickListener {
        void onDrawerClickListener(String Title, String tvName, String disabledName, String caType);
    }

    /**
     * Carries floor id, floor name and area name under the extras key_floorId, key_floor_name and
     * key_area_name.
     */
    public void sendBroadcast(String floorID, String floorName, String areaName) {
        LogUtils.d(TAG, "sendBroadcast");
        Intent intent = new Intent("scene.and.space.drawer.action");
        intent.putExtra("key_floorId", floorID);
        intent.putExtra("key_floor_name", floorName);
        intent.putExtra("key_area_name", areaName);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Sends the selected area again, for a page made after the first broadcast (once the list is
     * loaded; until then the first broadcast is still to come).
     */
    public void sendBroadcast() {
        // Nothing is sent while the list is empty.
        if (mDrawerAdapter.getItemCount() > 0) {
            SceneEntity item = mDrawerAdapter.getItem(mDrawerAdapter.getSelectedPosition());
            sendBroadcast(item.getId(), item.getPlace(), item.getName());
        }
    }

    private void getData() {
        FloorAreaController.getFloorArea(getContext(), CommonUtils.isCloud(getContext()), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<AreaRCUInfo> response) {
                // A response arriving after the fragment is detached or its host is destroyed is
                // ignored.
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed())
                    return;
                if (response == null) {
                    mLoadView.loadComplete(2, "未知错误");
                } else if (response.isSuccess()) {
                    mLoadView.loadComplete(1, "");
                    AreaRCUInfo result = response.getResult();
                    // Each entry is a floor holding its own list of areas.
                    List<AreaEntity> allowActions = result.getAreaEntity();
                    bindDataView(allowActions);
                } else {
                    mLoadView.loadComplete(2, response.getErrorMessage(getContext()));
                }
            }
        });
    }

    private void bindDataView(List<AreaEntity> allowActions) {
        List<SceneEntity> data = new ArrayList<>();
        // Flattening example: floors A with areas a1, a2 and B with b1 give rows [A, a1, a2, B,
        // b1]; each area row carries its floor's id, the floor name as key and place, and the
        // area's name and type.
        for (AreaEntity entity : allowActions) {
            SceneEntity tempScene = new SceneEntity();
            String floorName = entity.getName();
            tempScene.setKey(floorName);
            String floorId = entity.getId();
            data.add(tempScene);
            List<FloorEntity> areas = entity.getAreas();
            for (FloorEntity floorEntity : areas) {
                SceneEntity tempScene1 = new SceneEntity();
                tempScene1.setId(floorId);
                tempScene1.setKey(floorName);
                tempScene1.setName(floorEntity.getName());
                tempScene1.setPlace(floorName);
                tempScene1.setType(floorEntity.getType());
                data.add(tempScene1);
            }
        }
        // Broadcasts only when data reaches the selected position. With selection 0 this broadcasts
        // the first row, a floor header, whose id, place and name are unset.
        if (mDrawerAdapter.getSelectedPosition() < data.size()) {
            SceneEntity zeroItem = data.get(mDrawerAdapter.getSelectedPosition());
            sendBroadcast(zeroItem.getId(), zeroItem.getPlace(), zeroItem.getName());
        }
        // The adapter is replaced after the broadcast; its selected position is left as it was.
        mDrawerAdapter.replaceAll(data);
    }

    @Override
    public void onClick(View v) {

    }
}
