/*
 * Shows the devices of one type in one area as a pull-to-refresh list and sends switch commands
 * when their keys are tapped. The type and area come from the fragment arguments. initTypeView
 * picks a list adapter for the type and wires its click listeners. getData fetches the area's
 * devices and keeps only those whose type matches. Each click handler calls doSwitch and, on a
 * successful reply, updates the device's local key or check state and redraws. mAdapter is shared
 * by loading and by every click handler, so it is set before the first fetch is started.
 */
package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.ChangeViewHelper;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.databinding.FragmentSimpleRoutineDeviceBinding;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.adapter.SimpleCurtainDeviceAdapter;
import cn.lanberen.simple.adapter.SimpleDimmerDeviceAdapter;
import cn.lanberen.simple.adapter.SimpleLightDeviceAdapter;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the light adapter's click interface itself, so light-like rows land in onItemClick
 * and onItemLightClick below; curtain and dimmer adapters get anonymous listeners instead.
 */
public class SimpleDeviceTypeRoutineFragment extends BaseFragment implements SimpleLightDeviceAdapter.OnItemClickListener {

    private static final String TAG = "SimpleDeviceTypeRoutineFragment";
    /**
     * Assigned only in initTypeView, and its concrete class depends on mType; for a type that none
     * of the branches there names, it is never assigned.
     */
    private BaseAdapter1 mAdapter;
    private FragmentSimpleRoutineDeviceBinding mBinding;
    /**
     * Has three roles: it picks the adapter, it is the type filter sent with the device query, and
     * it is the exact-match filter applied to the returned list.
     */
    private String mType;
    private String mAreaName;

    /**
     * 创建fragment实例
     *
     * @param type     　设备类型
     * @param areaName 区域名字
     */
    public static SimpleDeviceTypeRoutineFragment newInstant(String type, String areaName) {
        // The bundle keys written here must match the ones initView reads back, since arguments
        // are the only way the type and area reach the fragment.
        SimpleDeviceTypeRoutineFragment fragment = new SimpleDeviceTypeRoutineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_device_type", type);
        bundle.putString("key_area_name", areaName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView reads the arguments and creates mAdapter, and getData's
        // callback and the refresh listener both rely on mAdapter, mType and mAreaName already
        // being set.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_routine_device, container, false);
        initView();
        getData();
        setEvent();
        return mBinding.getRoot();
    }

    private void setEvent() {
        mBinding.refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top reloads the list; a pull from the bottom starts the
                // layout's gesture but triggers nothing here.
                if (direction == SwipyRefreshLayoutDirection.TOP)
                    getData();
            }
        });
    }

    private void initView() {
        // Assumes the fragment was built through newInstant; otherwise getArguments can return
        // null and this line throws.
        mAreaName = getArguments().getString("key_area_name");
        mType = getArguments().getString("key_device_type");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initTypeView();
    }

    /**
     * 根据设备 type 初始化不同 view
     */
    private void initTypeView() {
        //灯
        if (TextUtils.equals(mType, "light") || TextUtils.equals(mType, "GW") || TextUtils.equals(mType, "doorbell")
                || TextUtils.equals(mType, "takePowerSwitch")) {
            // The four types on this branch share one adapter, and taps on their keys come back to
            // onItemLightClick through this fragment.
            mAdapter = new SimpleLightDeviceAdapter(getContext(), new ArrayList<DeviceInfo>());
            ((SimpleLightDeviceAdapter) mAdapter).setOnItemClickListener(this);
        } else if (TextUtils.equals(mType, "curtain")) {
            //窗帘
            mAdapter = new SimpleCurtainDeviceAdapter(getContext(), new ArrayList<DeviceInfo>());
            ((SimpleCurtainDeviceAdapter) mAdapter).setOnItemClickListener(new SimpleCurtainDeviceAdapter.OnItemClickListener() {
                @Override
                public void onCurtainClick(ViewHolder holder, int position, final int clickIndex) {
                    // getItem is not typed as DeviceInfo, so the row is checked and cast before
                    // its keys are used; any other row only logs.
                    if (mAdapter.getItem(position) instanceof DeviceInfo) {
                        final DeviceInfo deviceInfo = (DeviceInfo) mAdapter.getItem(position);
                        final List<KeyInfo> keys = deviceInfo.getKeys();
                        // clickIndex is the index of the tapped curtain key in the device's key
                        // list and must be less than the list size.
                        final KeyInfo keyEntity = keys.get(clickIndex);
                        // Curtain keys are always sent with status true; the key that was tapped,
                        // not the status, decides the action.
                        doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true,
                                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                    @Override
                                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                                        if (entity.isSuccess()) {
                                            showToast(R.string.operation_success);
                                            LogUtils.d(TAG, "getType = " + keyEntity.getType());
                                            // Passes the tapped key and the device's whole key
                                            // list, so any state ChangeViewHelper changes in those
                                            // shared objects shows up after the redraw on the next
                                            // line.
                                            ChangeViewHelper.changeSwitchView(null, keyEntity, keys, "curtain", keyEntity.getType());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(entity.getErrorMessage(getContext()));
                                        }
                                    }
                                });
                    } else {
                        LogUtils.d(TAG, "onLightItemClick error");
                    }
                }
            });
        } else if (TextUtils.equals(mType, "dimmer")) {
            // Dimmer handlers read keys by fixed index: for the first channel, 0 raises, 1 toggles
            // and 2 lowers, tracked by check; for the second channel, 3 raises, 4 toggles and 5
            // lowers, tracked by check1. A device therefore needs six keys for every button to
            // work.
            mAdapter = new SimpleDimmerDeviceAdapter(getContext(), new ArrayList<DeviceInfo>());
            ((SimpleDimmerDeviceAdapter) mAdapter).setOnItemClickListener(new SimpleDimmerDeviceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ViewHolder holder, int position) {

                }

                @Override
                public void onDimmerAddClick(ViewHolder holder, int position) {
                    if (mAdapter.getItem(position) instanceof DeviceInfo) {
                        final DeviceInfo deviceInfo = (DeviceInfo) mAdapter.getItem(position);
                        // Key 0 is the first channel's raise key; the status sent is always true.
                        final KeyInfo keyEntity = deviceInfo.getKeys().get(0);
                        doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true,
                                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                    @Override
                                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                                        if (entity.isSuccess()) {
                                            showToast(R.string.operation_success);
                                            // A successful raise marks the first channel as on, so
                                            // the row reads as lit without waiting for a reload.
                                            deviceInfo.setCheck(true);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(entity.getErrorMessage(getContext()));
                                        }
                                    }
                                });
                    } else {
                        LogUtils.d(TAG, "onLightItemClick error");
                    }
                }

                @Override
                public void onDimmerReduceClick(ViewHolder holder, int position) {
                    if (mAdapter.getItem(position) instanceof DeviceInfo) {
                        final DeviceInfo deviceInfo = (DeviceInfo) mAdapter.getItem(position);
                        // Key 2 is the first channel's lower key; like raise, it sends true and
                        // then marks the channel on.
                        final KeyInfo keyEntity = deviceInfo.getKeys().get(2);
                        doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true,
                                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                    @Override
                                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                                        if (entity.isSuccess()) {
                                            showToast(R.string.operation_success);
                                            deviceInfo.setCheck(true);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(entity.getErrorMessage(getContext()));
                                        }
                                    }
                                });
                    } else {
                        LogUtils.d(TAG, "onLightItemClick error");
                    }
                }

                @Override
                public void onDimmerItemClick(ViewHolder holder, int position) {
                    if (mAdapter.getItem(position) instanceof DeviceInfo) {
                        final DeviceInfo lightInfo = (DeviceInfo) mAdapter.getItem(position);
                        final List<KeyInfo> keys = lightInfo.getKeys();
                        // Toggles the first channel: it sends the opposite of isCheck through key
                        // 1 and flips isCheck only after success. Example: isCheck false sends
                        // true; on success isCheck becomes true, and on failure it stays false.
                        doSwitch(lightInfo.getId(), String.valueOf(keys.get(1).getId()), !lightInfo.isCheck(),
                                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                    @Override
                                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                                        if (entity.isSuccess()) {
                                            showToast(R.string.operation_success);
                                            lightInfo.setCheck(!lightInfo.isCheck());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(entity.getErrorMessage(getContext()));
                                        }
                                    }
                                });
                    } else {
                        LogUtils.d(TAG, "onDimmerItemClick error");
                    }
                }

                @Override
                public void onDimmerAddClick1(ViewHolder holder, int position) {
                    if (mAdapter.getItem(position) instanceof DeviceInfo) {
                        final DeviceInfo deviceInfo = (DeviceInfo) mAdapter.getItem(position);
                        // Key 3 raises the second channel; success sets check1 rather than check,
                        // so only the second channel's indicator changes.
                        final KeyInfo keyEntity = deviceInfo.getKeys().get(3);
                        doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true,
                                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                    @Override
                                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                                        if (entity.isSuccess()) {
                                            showToast(R.string.operation_success);
                                            deviceInfo.setCheck1(true);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(entity.getErrorMessage(getContext()));
                                        }
                                    }
                                });
                    } else {
                        LogUtils.d(TAG, "onLightItemClick error");
                    }
                }

                @Override
                public void onDimmerReduceClick1(ViewHolder holder, int position) {
                    if (mAdapter.getItem(position) instanceof DeviceInfo) {
                        final DeviceInfo deviceInfo = (DeviceInfo) mAdapter.getItem(position);
                        // Key 5 lowers the second channel; index 4 is skipped here because it is
                        // that channel's toggle key.
                        final KeyInfo keyEntity = deviceInfo.getKeys().get(5);
                        doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true,
                                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                    @Override
                                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                                        if (entity.isSuccess()) {
                                            showToast(R.string.operation_success);
                                            deviceInfo.setCheck1(true);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(entity.getErrorMessage(getContext()));
                                        }
                                    }
                                });
                    } else {
                        LogUtils.d(TAG, "onLightItemClick error");
                    }
                }

                @Override
                public void onDimmerItemClick1(ViewHolder holder, int position) {
                    if (mAdapter.getItem(position) instanceof DeviceInfo) {
                        final DeviceInfo lightInfo = (DeviceInfo) mAdapter.getItem(position);
                        final List<KeyInfo> keys = lightInfo.getKeys();
                        // Same toggle pattern as the first channel, but it uses key 4 and the
                        // check1 flag.
                        doSwitch(lightInfo.getId(), String.valueOf(keys.get(4).getId()), !lightInfo.isCheck1(),
                                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                    @Override
                                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                                        if (entity.isSuccess()) {
                                            showToast(R.string.operation_success);
                                            lightInfo.setCheck1(!lightInfo.isCheck1());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(entity.getErrorMessage(getContext()));
                                        }
                                    }
                                });
                    } else {
                        LogUtils.d(TAG, "onDimmerItemClick error");
                    }
                }
            });
        }
        mBinding.recyclerView.setAdapter(mAdapter);
    }



    /**
     * 获取设备列表
     */
    public void getData() {
        // The cloud flag and the token are read anew on every call, so a reload follows the
        // current connection mode; the area name and type narrow the query.
        MiddleController1.getDevice(getContext(), CommonUtils.isCloud(getContext()), null, mType, mAreaName, CommonUtils.getToken(),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DevRCUInfo> entity) {
                        // The refresh spinner is stopped first, whatever the outcome, so a failed
                        // pull does not leave it spinning.
                        mBinding.refreshLayout.setRefreshing(false);
                        if (entity != null && entity.isSuccess()) {
                            // Marked as loaded before filtering, then switched to the empty state
                            // below if nothing survives the filter.
                            mBinding.loadView.loadComplete(1, "");
                            LogUtils.d(TAG, "onGetDevice  success");
                            // Clearing first makes a pull-to-refresh replace the rows rather than
                            // append duplicates.
                            mAdapter.clear();
                            List<DeviceInfo> devicesList = entity.getResult().getDevices();
                            // Keeps only exact type matches, appended at the current end so server
                            // order is kept. Example: 5 devices returned, 2 with a matching type,
                            // gives 2 rows.
                            for (DeviceInfo info : devicesList) {
                                if (TextUtils.equals(info.getType(), mType))
                                    mAdapter.add(info, mAdapter.getItemCount());
                            }
                            int size = mAdapter.getItemCount();
                            LogUtils.d(TAG, "get_device size = " + size);
                            // Zero matching devices, even on a successful reply, shows the no-data
                            // message instead of an empty list.
                            if (!(size > 0)) {
                                mBinding.loadView.loadComplete(2, mBinding.getRoot().getResources().getString(R.string.no_data));
                            }
                        } else {
                            // A null reply also lands here and shows an empty message, because
                            // there is no error text to read.
                            mBinding.loadView.loadComplete(2, entity != null ? entity.getErrorMessage(getContext()) : "");
                        }
                    }
                });

    }


    /**
     * 开关
     *
     * @param deviceId devuuid
     * @param status   {true:开  false:关}
     */
    private void doSwitch(String deviceId, String keyId, boolean status, OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        // Every switch command in this fragment goes through here, so the cloud or local route is
        // chosen at the moment of the tap.
        DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), deviceId, keyId, status, callback);
    }


    /**
     * Tapping a whole row does nothing; only key taps, through onItemLightClick, send commands.
     */
    @Override
    public void onItemClick(ViewHolder holder, int position) {

    }

    @Override
    public void onItemLightClick(ViewHolder holder, int parentPosition, int position) {
        // parentPosition selects the device row and position selects the key inside that device's
        // key list.
        if (mAdapter.getItem(parentPosition) instanceof DeviceInfo) {
            final DeviceInfo lightInfo = (DeviceInfo) mAdapter.getItem(parentPosition);
            final KeyInfo keyEntity = lightInfo.getKeys().get(position);
            final String type = keyEntity.getType();
            // Sends the opposite of the key's current status. The local key state is updated only
            // through ChangeViewHelper after a successful reply, so a failure leaves the row as it
            // was.
            doSwitch(lightInfo.getId(), String.valueOf(keyEntity.getId()), !keyEntity.getStatus(),
                    new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<ResponseInfo> entity) {
                            if (entity.isSuccess()) {
                                ChangeViewHelper.changeSwitchView(null, keyEntity, lightInfo.getKeys(),
                                        "light", keyEntity.getType());
                                if (TextUtils.equals(type, "scene")) {

                                }
                                mAdapter.notifyDataSetChanged();
                                showToast(R.string.operation_success);
                            } else {
                                showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
        }
    }

}
