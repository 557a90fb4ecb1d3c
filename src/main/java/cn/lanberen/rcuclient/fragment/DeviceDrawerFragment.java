/*
 * Shows a drawer list in one of two modes, device types or floors, chosen by the type stored in
 * the arguments. Data loads when the view is created, when the user asks the load view to reload,
 * and when the local broadcast "com.lanberen.rcuclient.user.login" arrives. Picking an item tells
 * MainActivity through onDrawerClickListener and sends a local "device.type.change" broadcast that
 * carries either the type extras or the floor extras. In floor mode, the list of names shown by
 * the adapter and the stored AreaRCUInfo are kept in the same order, so a list position maps to an
 * area id.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.MainActivity;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.DeviceDrawerAdapter;
import cn.lanberen.rcuclient.adapter.DeviceTypeDrawerAdapter;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.FloorAreaController;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分类
 */

public class DeviceDrawerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag for item clicks and sendBroadcast.
     */
    private String TAG = DeviceDrawerFragment.class.getSimpleName();
    private DeviceDrawerAdapter mDeviceAdapter;
    private DeviceTypeDrawerAdapter mDeviceTypeDrawerAdapter;
    private RecyclerView mDrawerRecyclerView;
    /**
     * The same list instance is given to mDeviceAdapter, so clearing and refilling it and then
     * calling notifyDataSetChanged updates the list on screen.
     */
    private List<String> mDeviceList;
    /**
     * Last floor response; the name at position i in mDeviceList comes from
     * getAreaEntity().get(i).
     */
    private AreaRCUInfo mFloorList;
    private LoadView mLoadView;

    /**
     * Mode that loads device types into mDeviceTypeDrawerAdapter.
     */
    public static final int TYPE_DEVICE_TYPE = 1;
    /**
     * Mode that loads floors into mDeviceAdapter.
     */
    public static final int TYPE_FLOOR_LIST = 2;
    /**
     * With the default -1, initView builds the floor adapter, but getData requests nothing.
     */
    private int mType = -1;

    /**
     * mType is kept in the field and in the arguments Bundle, so a recreated instance restores it
     * in onCreateView.
     */
    public static DeviceDrawerFragment getInstance(int type) {
        DeviceDrawerFragment fragment = new DeviceDrawerFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_drawer, null);
        // The argument wins when present, and the value in the field is the fallback.
        if (getArguments() != null) {
            mType = getArguments().getInt("key_type", mType);
        }
        // Views are found first, initView then creates the adapters that getData's callbacks fill,
        // and only after that are the load and reload listeners wired up.
        findView(view);
        initView();
        getData();
        setEvent();
        // Any later login broadcast triggers a fresh load; the receiver is removed in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, new IntentFilter("com.lanberen.rcuclient.user.login"));
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    private void findView(View view) {
        mDrawerRecyclerView = (RecyclerView) view.findViewById(R.id.drawer_recycler);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
    }

    /**
     * Returns the name of the selected floor, or "" in type mode, where mDeviceAdapter is never
     * created.
     */
    public String getItem() {
        return mDeviceAdapter == null ? "" : mDeviceAdapter.getItem(mDeviceAdapter.getSelectedPosition());
    }

    private void initView() {
        mDeviceList = new ArrayList<>();

        LinearLayoutManager managerDrawer = new LinearLayoutManager(mBaseActivity);
        managerDrawer.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerRecyclerView.setLayoutManager(managerDrawer);

        // Only one of the two adapters exists for a given instance, depending on the mode.
        if (mType == TYPE_DEVICE_TYPE) {
            mDeviceTypeDrawerAdapter = new DeviceTypeDrawerAdapter(getContext(), new ArrayList<DeviceTypeEntity>());
            mDrawerRecyclerView.setAdapter(mDeviceTypeDrawerAdapter);

            mDeviceTypeDrawerAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
                @Override
                public void onItemClick(ViewHolder viewHolder, int position) {
                    LogUtils.d(TAG, "position = " + position);
                    // Marks the row as selected, updates MainActivity's content, then broadcasts
                    // the type name and type, with both floor extras null.
                    DeviceTypeEntity deviceTypeEntity = mDeviceTypeDrawerAdapter.getItem(position);
                    mDeviceTypeDrawerAdapter.setSelectedPosition(position);
                    doDrawerClick(deviceTypeEntity.getName(), deviceTypeEntity.getType());
                    sendBroadcast(null, null, deviceTypeEntity.getName(), deviceTypeEntity.getType());
                }
            });

        } else {
            mDeviceAdapter = new DeviceDrawerAdapter(mBaseActivity, mDeviceList);
            mDrawerRecyclerView.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (mDeviceList != null || mDeviceList.size() >= 1) {
                        mDeviceAdapter.setSelectedPosition(position);
                        if (mBaseActivity != null) {
                            // The click position is used as an index into the stored areas, which
                            // relies on mDeviceList having been built in the same order.
                            String floorId = mFloorList.getAreaEntity().get(position).getId();

                            ((MainActivity) mBaseActivity).onDrawerClickListener(null, getItem(),
                                    null, floorId);
                            // Broadcasts the floor id and name, with both type extras null.
                            sendBroadcast(floorId, getItem(), null, null);
                        }
                        // Redraws the list so the selected row changes.
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        // 设置本地主机及云端连接地址
        DeviceConfig.setLocalHost(CommonUtils.getIp(), CommonUtils.getPort(),
                "203.0.113.10", 12121, false,
                CommonUtils.getDeviceSn());
    }

    /**
     * Reload simply repeats getData in the current mode.
     */
    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }



    /**
     * 点击之后改变显示的内容，以及标题
     * @param title
     * @param deviceType
     * @return
     */
    private boolean doDrawerClick(String title, String deviceType) {
        ((MainActivity) mBaseActivity).onDrawerClickListener(null, title, deviceType, null);
        return false;
    }

    private void getData() {
        // The value returned here is not used.
        CommonUtils.getToken();
        boolean isCloud = CommonUtils.isCloud(getContext());
        // When a device still needs configuring, an error message is shown and no request is made.
        boolean needConfig = CommonUtils.getDeviceConfig();
        if (needConfig) {
            mLoadView.loadComplete(2, "暂无可连接设备");
        } else if (mType == TYPE_DEVICE_TYPE) {
            DeviceController.getDeviceType(getContext(), isCloud, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                @Override
                public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                    // Responses that arrive after the activity's fragment manager has been
                    // destroyed are dropped.
                    if (mBaseActivity != null && !mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                        if (entity != null && entity.isSuccess()) {
                            // The adapter is cleared before adding, so a reload replaces the rows
                            // instead of appending to them.
                            mDeviceTypeDrawerAdapter.clear();
                            List<DeviceTypeEntity> data = entity.getResult().getTypes();
                            // A successful but empty result leaves the load view untouched,
                            // because loadComplete is not called.
                            if (data != null && data.size() > 0) {
                                mDeviceTypeDrawerAdapter.addAll(data);
                                mLoadView.loadComplete(1, "");
                            }
                        } else {
                            mLoadView.loadComplete(2, entity.getErrorMessage(getContext()));
                        }
                    }
                }
            });

        } else if (mType == TYPE_FLOOR_LIST) {

            FloorAreaController.getFloor(getContext(), isCloud, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
                @Override
                public void done(HttpResponseEntity<AreaRCUInfo> info) {

                    if (!mBaseActivity.getSupportFragmentManager().isDestroyed()) {

                        if (info == null) {
                            mLoadView.loadComplete(2, "未知错误");

                        } else if (info.isSuccess()) {
                            // The response is kept so that later clicks can turn a list position
                            // into an area id.
                            mFloorList = info.getResult();
                            mLoadView.loadComplete(1, "");
                            ArrayList<AreaEntity> floors = mFloorList.getAreaEntity();
                            mDeviceList.clear();
                            // Rebuilds the name list in the same order as the floors, for example
                            // floors [A, B] give names [A's name, B's name] at positions 0 and 1.
                            for (int i = 0, j = floors.size(); i < j; i++) {
                                mDeviceList.add(floors.get(i).getName());
                            }
                            mDeviceAdapter.notifyDataSetChanged();

                            // 默认选中第一个楼层
                            if (mDeviceList.size() > 0) {
                                // The first floor is selected automatically and MainActivity is
                                // given its id; no broadcast is sent for this default choice.
                                mDeviceAdapter.setSelectedPosition(0);
                                ((MainActivity) mBaseActivity).onDrawerClickListener(null, getItem(), null, floors.get(0).getId());
                            }

                        } else {
                            mLoadView.loadComplete(2, info.getErrorMessage(getContext()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Both item click handlers send through here, each filling one pair of extras and passing null
     * for the other pair. LocalBroadcastManager delivers it only to receivers inside this app.
     */
    public void sendBroadcast(String floorId, String floorName, String typeName, String deviceType) {
        LogUtils.d(TAG, "sendBroadcast");
        Intent intent = new Intent("device.type.change");
        intent.putExtra("key_floorId", floorId);
        intent.putExtra("key_floor_name", floorName);
        intent.putExtra("key_device_type_name", typeName);
        intent.putExtra("key_device_type", deviceType);

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * 更新设备列表
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads whichever list this instance shows.
            getData();
        }
    };

}
