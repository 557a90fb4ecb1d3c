/*
 * Shows and drives one dimmer key of a room device: the factory stores the device, a W2 flag and a
 * key id as fragment arguments, and onCreateView binds the views, reads those arguments and
 * registers a receiver for pushed status messages. Taps on the light, decrease and increase icons
 * go to one of two changeSwitchCgi overloads. W2 dimmers send an on/off code or a brightness
 * level, and other devices send one of the device's three keys. Each request's callback updates
 * the shared mDeviceInfo and view selection only after the server reports success. The receiver
 * registered in onCreateView must be unregistered in onDestroyView, so the two stay paired.
 */
package cn.lanberen.simple.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.W2Controller;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.entities.ScreenEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.widget.SeekArc;

import java.util.ArrayList;
import java.util.List;

public class SpaceDimmerFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = SpaceDimmerFragment.class.getSimpleName();
    /**
     * Shared by the receiver, the click handlers and both request callbacks; it is null when the
     * arguments carry no device, and initView is then skipped.
     */
    private DeviceInfo mDeviceInfo;
    private RecyclerView mRecyclerView;
    private boolean isW2Dimmer;
    /**
     * One-based key number. The receiver reads key status index mKeyId - 1, and W2 requests send
     * it as the key id.
     */
    private int mKeyId;

    /**
     * The argument keys written here are the ones initData reads back, so renaming one side breaks
     * the other.
     */
    public static BaseFragment getInstance(DeviceInfo deviceInfo, boolean isW2Dimmer, int id) {
        BaseFragment dimmerFragment = new SpaceDimmerFragment();
        Bundle args = new Bundle();
        args.putParcelable("rcu_device_entity", deviceInfo);
        args.putBoolean("key_device_type", isW2Dimmer);
        args.putInt("key_id", id);
        dimmerFragment.setArguments(args);
        return dimmerFragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_space_dimming, container, false);
        // ViewUtils.findView runs before the listeners are set and before initData touches the
        // @BindView fields below.
        ViewUtils.findView(this, v);
        ViewUtils.setOnClickListener(this, mIvLight, mIvDecrease, mIvIncrease);
        initData();
        getContext().registerReceiver(mBroadcastReceiver,
                new IntentFilter("cn.lanberen.mina.MESSAGE_RECEIVED"));
        return v;
    }

    /**
     * Requires mDeviceInfo to be non-null, which initData checks before calling it.
     */
    private void initView() {
        if (isW2Dimmer) {
        }
        if (isW2Dimmer) {

            // W2 dimmers keep their on state in the check flag, which the receiver and the W2
            // callback also write; other devices use the status flag.
            mIvLight.setSelected(mDeviceInfo.isCheck());
        } else {
            mIvLight.setSelected(mDeviceInfo.isStatus());
        }
        mTvName.setText(mDeviceInfo.getDeviceAndKeyName());
    }

    /**
     * Reacts only to type-2 messages whose address equals this device's id. For example, with
     * mKeyId 2 it copies key status index 1 into the check flag and mirrors it on the light icon.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.lanberen.mina.MESSAGE_RECEIVED")) {
                ScreenEntity screenEntity =
                        intent.getParcelableExtra("ScreenEntity");
                if (screenEntity != null && screenEntity.getType() == 2) {
                    String id = screenEntity.getAddress();
                    LogUtils.d("devlog", "mDeviceInfo = " + String.valueOf(mDeviceInfo)
                            + ",mKeyId =" + mKeyId);
                    if (mDeviceInfo != null && TextUtils.equals(id, mDeviceInfo.getId())) {
                        LogUtils.d(TAG + "_devlog", mDeviceInfo.getId() + ",id"  + mKeyId + ",s =" + mDeviceInfo.isCheck());
                        mDeviceInfo.setCheck(screenEntity.getKeyStatus(mKeyId - 1));
                        if (LogUtils.DEBUG) {
                            LogUtils.d(TAG + "_devlog1", mDeviceInfo.getId() + ",id =" + mKeyId + ",isStatus =" + mDeviceInfo.isCheck());
                        }
                        mIvLight.setSelected(mDeviceInfo.isCheck());
                    }
                }
            }
        }
    };

    /**
     * Runs from onCreateView after the views are bound, so initView can set them directly.
     */
    private void initData() {
        mDeviceInfo =
                (DeviceInfo) getArguments().getParcelable("rcu_device_entity");
        isW2Dimmer = getArguments().getBoolean("key_device_type");
        mKeyId = getArguments().getInt("key_id");

        if (mDeviceInfo != null) {
            initView();
        }
        doSearchStatus();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the status each time the fragment becomes visible, for example when a pager
        // shows it.
        if (isVisibleToUser) {
            doSearchStatus();
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @BindView(id = R.id.iv_light)
    private ImageView mIvLight;

    @BindView(id = R.id.iv_decrease)
    private ImageView mIvDecrease;

    @BindView(id = R.id.iv_increase)
    private ImageView mIvIncrease;

    @BindView(id = R.id.seek_arc)
    private SeekArc mSeekArc;

    @BindView(id = R.id.tv_name)
    private TextView mTvName;

    /**
     * Only W2 dimmers are queried, with a one-element id list. A missing device adds a null id.
     */
    public void doSearchStatus() {
        if (isW2Dimmer) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(mDeviceInfo != null ? mDeviceInfo.getId() : null);
            W2Controller.querySwitchStatus(deviceIds, "",
                    new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<DeviceTypeRCUInfo> deviceTypeRCUInfoHttpResponseEntity) {
                            if (deviceTypeRCUInfoHttpResponseEntity != null
                                    && deviceTypeRCUInfoHttpResponseEntity.isSuccess()) {
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // The light's selection is toggled before the request, so changeSwitchCgi reads
        // view.isSelected() as the requested state. The selection flips back only through later
        // updates.
        switch (v.getId()) {
            case R.id.iv_light:
                mIvLight.setSelected(!mIvLight.isSelected());
                if (isW2Dimmer) {
                    // Selected after the toggle means "turn on", sent as 888; otherwise 999 turns
                    // it off.
                    changeSwitchCgi(v, mDeviceInfo, v.isSelected() ? 888 : 999, mKeyId);
                } else {
                    // Non-W2 devices map the light to key index 1, decrease to index 2 and
                    // increase to index 0.
                    changeSwitchCgi(v, mDeviceInfo, mDeviceInfo.getKeys().get(1));
                }
                break;
            case R.id.iv_decrease:
                mIvDecrease.setSelected(true);
                if (isW2Dimmer) {
                    // Steps brightness by 10; changeSwitchCgi clamps the result. For example, 15 -
                    // 10 = 5 is sent as 10.
                    changeSwitchCgi(v, mDeviceInfo, mDeviceInfo.getValue() - 10, mKeyId);
                } else {
                    changeSwitchCgi(v, mDeviceInfo, mDeviceInfo.getKeys().get(2));
                }
                break;
            case R.id.iv_increase:
                mIvIncrease.setSelected(true);
                if (isW2Dimmer) {
                    changeSwitchCgi(v, mDeviceInfo, mDeviceInfo.getValue() + 10, mKeyId);
                } else {
                    changeSwitchCgi(v, mDeviceInfo, mDeviceInfo.getKeys().get(0));
                }
                break;
        }
    }

    // 888 switches the light on, 999 switches it off; any other value is a brightness level
    private void changeSwitchCgi(View view, DeviceInfo deviceInfo, int value, int keyId) {
        LogUtils.d("devlog", "devlog " + value);
        // The on/off codes pass through unclamped. Other values are kept in 10..100, so 105
        // becomes 100.
        if (value != 888 && value != 999) {
            if (value < 10) {
                value = 10;
            } else if (value > 100) {
                value = 100;
            }
        }

        // The callback captures the clamped value, so the stored brightness matches what was sent.
        final int val = value;
        showDialog();
        DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()),
                deviceInfo.getId(), String.valueOf(keyId), view.isSelected(), val,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                        // The progress dialog opened above is closed whether or not the request
                        // succeeded.
                        dismissDialog();
                        if (entity.isSuccess()) {
                            if (val == 888) {
                                deviceInfo.setCheck(true);
                                view.setSelected(true);
                            } else if (val == 999) {
                                deviceInfo.setCheck(false);
                                view.setSelected(false);
                            } else {
                                // A level change also counts as "on", so the light icon is
                                // selected and the new level is stored.
                                deviceInfo.setCheck(true);
                                mIvLight.setSelected(true);
                                deviceInfo.setValue(val);
                            }
                            showToast("操作成功");
                        } else {
                            showToast(entity.getErrorMessage(getContext()));
                        }
                    }
                });
    }

    /**
     * Sends the chosen key's id with the view's selection as its state. On success it rewrites the
     * three key statuses locally to match.
     */
    private void changeSwitchCgi(View view, DeviceInfo deviceInfo, KeyInfo keyInfo) {
        showDialog();
        DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()),
                deviceInfo.getId(), String.valueOf(keyInfo.getId()), view.isSelected(),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                        dismissDialog();
                        if (entity.isSuccess()) {
                            // For the light (key 1), keys 0 and 2 take the same status as key 1.
                            if (view == mIvLight) {
                                keyInfo.setStatus(view.isSelected() ? 1 : 0);
                                deviceInfo.getKeys().get(0).setStatus(keyInfo.isStatus() ? 1 : 0);
                                deviceInfo.getKeys()
                                        .get(2)
                                        .setStatus(!keyInfo.isStatus() ? 0 : 1);
                            } else {
                                // Decrease (key 2) clears keys 2 and 0 and sets key 1. Increase
                                // (key 0) clears keys 0 and 2 and sets key 1.
                                if (view == mIvDecrease) {
                                    keyInfo.setStatus(0);
                                    deviceInfo.getKeys().get(0).setStatus(0);
                                    deviceInfo.getKeys().get(1).setStatus(1);
                                } else {
                                    keyInfo.setStatus(0);
                                    deviceInfo.getKeys().get(1).setStatus(1);
                                    deviceInfo.getKeys().get(2).setStatus(0);
                                }
                            }
                            showToast("操作成功");
                        } else {
                            showToast(entity.getErrorMessage(getContext()));
                        }
                    }
                });
    }
}
