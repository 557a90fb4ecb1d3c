/*
 * Shows the devices of one type from the RCU gateway as a selectable list, with the selected
 * device's keys in a SwitchView that toggles them. onCreateView wires the views, loads the default
 * type and registers a local receiver; a "device.type.change" or login broadcast changes
 * mDeviceType and the static mFloorID and loads again. getData fetches the whole device list
 * through MiddleController1.getDevice, keeps the rows matching the type, and selects the first
 * one, whose keys go to the SwitchView; tapping a row swaps in that row's keys. onKeySwitch sends
 * the opposite state of a tapped key and updates the view only after the call succeeds.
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
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.MainActivity;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.DeviceSwitchListAdapter;
import cn.lanberen.rcuclient.controller.ChangeViewHelper;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.widget.SwitchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceFragment extends BaseFragment implements View.OnClickListener, SwitchView.OnKeySwitchListener {
    /**
     * Static, so the last floor id received by any instance is shared class-wide; when it is
     * empty, the title comes from the device type name instead of the floor name.
     */
    public static String mFloorID = null;
    /**
     * Type filter passed to getData; "light" also pulls in devices of type "GW" (see the filter
     * loop).
     */
    public String mDeviceType = "light";
    private BroadcastReceiver mChangeTypeInfoReceiver;
    private DeviceSwitchListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwitchView mSwitchView;
    /**
     * False while a device request is pending, set true as soon as its callback runs, whatever the
     * result.
     */
    private boolean mIsExecuted;
    private LoadView mLoadView;

    /**
     * Created once in initView and then only cleared and refilled, so the same list object is
     * handed to SwitchView.setKeys on every selection.
     */
    private ArrayList<KeyInfo> keys;

    /**
     * Number of rows shown after the last successful load.
     */
    private int mTitleSize;
    private DeviceInfo mDeviceInfo;
    private String TAG = "DeviceFragment";
    /**
     * True from sending a switch command until its callback runs.
     */
    private boolean mOnChange = false;
    /**
     * Initial title text; after each load it holds whatever was last passed to setTitleName.
     */
    private String mTitleName = "照明开关";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_device_content, null);
        findView(view);
        initView();
        setEvent();
        // Views, adapter and listeners must exist before getData, because its callback writes to
        // mAdapter, mLoadView and mSwitchView.
        getData(mDeviceType, null, mTitleName);
        registerReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView so broadcasts stop calling getData once
        // the fragment is gone.
        unRegisterReceiver();
    }

    private void registerReceiver() {
        mChangeTypeInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mDeviceType = intent.getStringExtra("key_device_type");
                mFloorID = intent.getStringExtra("key_floorId");
                String typeName = intent.getStringExtra("key_device_type_name");
                String floorName = intent.getStringExtra("key_floor_name");
                // A non-empty floor id makes the floor name the title; otherwise the type name is
                // kept. An intent with none of these extras sets mDeviceType and mFloorID to null,
                // typeName falls back to getTitleName(), which gives an empty string, and getData
                // then lists every device.
                if (!TextUtils.isEmpty(mFloorID)) {
                    typeName = floorName;
                }
                if (typeName == null) {
                    typeName = getTitleName();
                }
                getData(mDeviceType, null, typeName);
            }
        };
        // One receiver serves both the type-change and the login action and reads the same extras
        // from each.
        IntentFilter intentFilter = new IntentFilter("device.type.change");
        intentFilter.addAction("com.lanberen.rcuclient.user.login");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mChangeTypeInfoReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mChangeTypeInfoReceiver);
    }

    private void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyler_view);
        mSwitchView = (SwitchView) view.findViewById(R.id.switch_view);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        ViewUtils.setBackgroundResource(view.findViewById(R.id.lly_switch), R.mipmap.device_main_switch_bg);
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Starts empty; rows are added only in the getData callback.
        mAdapter = new DeviceSwitchListAdapter(mBaseActivity, new ArrayList<DeviceInfo>());
        mRecyclerView.setAdapter(mAdapter);
        // Keeps an existing list when the view is created again, so its contents survive until the
        // next load clears them.
        if (keys == null) {
            keys = new ArrayList<>();
        }
        mSwitchView.setOnKeySwitchListener(this);
    }

    /**
     * Maps the five known type codes to display titles; any other value, including null, yields an
     * empty string.
     */
    public String getTitleName() {
        return TextUtils.equals("light", mDeviceType) ? "照明设备" :
                TextUtils.equals("dimmer", mDeviceType) ? "调光设备" :
                        TextUtils.equals("curtain", mDeviceType) ? "窗帘设备" :
                                TextUtils.equals("takePowerSwitch", mDeviceType) ? "取电开关" :
                                        TextUtils.equals("doorbell", mDeviceType) ? "智能门牌显示器" : "";
    }

    public void getData(final String type, String mId, final String titleName) {
        // Nothing is requested when the fragment is detached or its host's fragment manager is
        // already destroyed.
        if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed())
            return;
        // A true result means the device is not configured: the empty state is shown and no
        // request is made.
        boolean isNeedConfig = CommonUtils.getDeviceConfig();
        if (isNeedConfig) {
            //sn错误，设备未配置
            LogUtils.d(TAG, "sn = false");
            mLoadView.loadComplete(2, "暂无可连接设备");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mId);
        mIsExecuted = false;
        String token = CommonUtils.getToken();
        boolean isCloud = CommonUtils.isCloud(getContext());
        LogUtils.d(TAG, "isCloud=" + isCloud);
        LogUtils.d(TAG, "token=" + token);
        // mId is null in every call made from this class, so the request is not narrowed by id
        // here; filtering happens in the callback.
        MiddleController1.getDevice(getContext(), isCloud, mId, null, null, token, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {

            @Override
            public void done(HttpResponseEntity<DevRCUInfo> response) {
                mIsExecuted = true;
                if (response != null && response.isSuccess()) {
                    mLoadView.loadComplete(1, "");
                    LogUtils.d(TAG, "onGetDevice  success");
                    // Adapter and keys are emptied first so repeated loads replace rather than
                    // append.
                    mAdapter.clear();
                    keys.clear();
                    List<DeviceInfo> devicesList = response.getResult().getDevices();

                    // A row is kept when its type equals the requested type, and a "light" request
                    // also keeps "GW" rows. Example: type "light" with devices [light, GW,
                    // curtain] keeps two rows and the title ends in "(2)".
                    for (DeviceInfo device : devicesList) {
                        if (TextUtils.equals(device.getType(), type)) {
                            mAdapter.add(device, mAdapter.getItemCount());
                        } else if (TextUtils.equals(type, "light") && TextUtils.equals(device.getType(), "GW")) {
                            mAdapter.add(device, mAdapter.getItemCount());
                        }
                    }
                    // An empty or null type shows the whole list.
                    if (TextUtils.isEmpty(type)) {
                        mAdapter.addAll(devicesList);
                    }

                    int size = mAdapter.getItemCount();
                    LogUtils.d(TAG, "get_device size = " + size);
                    // The first row becomes the selected device and its keys fill the switch
                    // panel; with no rows the empty message is shown and mDeviceInfo keeps its
                    // previous value.
                    if (size > 0) {
                        DeviceInfo device = mAdapter.getItem(0);
                        keys.addAll(device.getKeys());
                        mDeviceInfo = device;
                    } else {
                        mLoadView.loadComplete(2, getString(R.string.no_data));
                    }

                    mTitleSize = size;
                    // The row count is appended to the given title in parentheses.
                    setTitleName(titleName + "(" + String.valueOf(size) + ")");
                    mSwitchView.setKeys(keys);
                    // Selection is reset to the first row on every load, matching the keys loaded
                    // above.
                    mAdapter.setSelectedPosition(0);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null response gets a fixed message; otherwise the response supplies its
                    // own error text.
                    mLoadView.loadComplete(2, response == null ? "未知错误" : response.getErrorMessage(getContext()));
                }
            }
        });
    }

    public void setTitleName(String mTitleName) {
        // The host must be MainActivity or this cast throws; the title is placed in its slot 2.
        MainActivity mainActivity = (MainActivity) mBaseActivity;
        this.mTitleName = mTitleName;
        mainActivity.setTitleByIndex(this.mTitleName, 2);
    }

    private void setEvent() {
        mAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // Tapping a row makes it the selected device and replaces the switch panel keys
                // with that device's keys.
                mAdapter.setSelectedPosition(position);
                keys.clear();
                DeviceInfo device = mAdapter.getItem(position);
                keys.addAll(device.getKeys());
                mDeviceInfo = device;
                mSwitchView.setKeys(keys);
                mAdapter.notifyDataSetChanged();
            }
        });

        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                refreshData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void refreshData() {
        LogUtils.d(TAG, "refreshData");
        // Reloads with the current type and the stored title text.
        getData(mDeviceType, null, mTitleName);
    }

    @Override
    public void onKeySwitch(final KeyInfo keyInfo, final ArrayList<KeyInfo> keys) {
        final String major = mDeviceType;
        final String type = keyInfo.getType();
        LogUtils.d(TAG, "major=" + major);
        // Without a selected device there is nothing to address, so the tap is dropped.
        if (mDeviceInfo == null) {
            LogUtils.e(TAG, "mDeviceInfo=" + mDeviceInfo);
            return;
        }
        if (mOnChange) showToast(R.string.excuting);
        // The opposite of the key's current status is sent; the key keeps it once the gateway
        // accepts it.
        final boolean status = !keyInfo.isStatus();
        // Set before the request so a second tap during it shows the busy toast.
        mOnChange = true;
        boolean isCloud = CommonUtils.isCloud(getContext());
        LogUtils.d(TAG, "isCloud = " + isCloud);
        new MiddleController1().changeSwitch(getContext(), isCloud, mDeviceInfo, keyInfo, status, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {

            @Override
            public void done(HttpResponseEntity<ResponseInfo> response) {
                // Cleared first so both failure and success end the busy state.
                mOnChange = false;
                if (response == null || !response.isSuccess()) {
                    showToast(response == null ? "未知错误" : response.getErrorMessage(getContext()));
                    return;
                }
                // The key takes the new state only after the gateway accepts it; ChangeViewHelper
                // then redraws using the page's device type and the key's own type.
                keyInfo.setStatus(status ? 1 : 0);
                ChangeViewHelper.changeSwitchView(mSwitchView, keyInfo, keys, major, type);
            }
        });
    }
}
