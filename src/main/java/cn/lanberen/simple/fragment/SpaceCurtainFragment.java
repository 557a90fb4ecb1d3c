/*
 * Shows one or two curtains on a room control panel as open, stop and close buttons, and sends
 * taps to the device as switch commands. Keys 0 to 2 of the device belong to the first curtain and
 * keys 3 to 5 to the second. Key states change in two ways: through a broadcast carrying a device
 * status frame, or through a successful switch call. Both paths write into the shared DeviceInfo
 * key list and then call initView to redraw the button selection from it. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, so it runs only while the view
 * exists.
 */
package cn.lanberen.simple.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.W2Controller;
import cn.lanberen.rcuclient.databinding.FragmentSpaceCurtainBinding;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.entities.ScreenEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.view.model.SpaceCurtainModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 开合帘
 */
public class SpaceCurtainFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = SpaceCurtainFragment.class.getSimpleName();

    /**
     * The unsuffixed layouts drive keys 0, 1 and 2, and the layouts ending in 1 drive keys 3, 4
     * and 5; initView and onClick both depend on this index mapping.
     */
    @BindView(id = R.id.rly_close)
    private RelativeLayout mRlyClose;
    @BindView(id = R.id.rly_close1)
    private RelativeLayout mRlyClose1;
    @BindView(id = R.id.rly_open)
    private RelativeLayout mRlyOpen;
    @BindView(id = R.id.rly_open1)
    private RelativeLayout mRlyOpen1;
    @BindView(id = R.id.rly_stop)
    private RelativeLayout mRlyStop;
    @BindView(id = R.id.rly_stop1)
    private RelativeLayout mRlyStop1;
    private RecyclerView mRecyclerView;
    private DeviceInfo mDeviceInfo;
    /**
     * Set once the first status query has been sent, so setUserVisibleHint knows it may query
     * again; it stays false for types other than W2Curtain.
     */
    private boolean mIsLoaded = false;
    private List<String> deviceIds;
    /**
     * Status frames are used only when their type is 0x03 and their address equals this device's
     * id; frames for other devices on the same action are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.lanberen.mina.MESSAGE_RECEIVED")){
                ScreenEntity entity = intent.getParcelableExtra("ScreenEntity");
                if (entity != null && entity.getType() == 0x03){
                    String srcAddr = entity.getAddress();
                    LogUtils.d(TAG, "address = " + srcAddr);
                    if (mDeviceInfo != null && TextUtils.equals(srcAddr, mDeviceInfo.getId())) {
                        List<KeyInfo> keyInfos = mDeviceInfo.getKeys();
                        if (!CommonUtils.isListEmpty(keyInfos)){
                            for (int i=0; i<keyInfos.size(); i++){
                                // Key i takes its status from bit i of the frame, for as many keys
                                // as the device has.
                                keyInfos.get(i).setStatus(entity.getKeyStatus(i) ? 1 : 0);
                            }
                            // The stop key is derived, not read: it is on whenever open or close
                            // of the same curtain is on. Example: open=1, close=0 gives stop=1,
                            // and open=0, close=0 gives stop=0. The else-if is the exact negation,
                            // so stop always equals open OR close.
                            if (keyInfos.size() > 2) {
                                if (keyInfos.get(0).isStatus() || keyInfos.get(2).isStatus()){
                                    keyInfos.get(1).setStatus(1);
                                }else if (!keyInfos.get(0).isStatus() && !keyInfos.get(2).isStatus()){
                                    keyInfos.get(1).setStatus(0);
                                }
                            }
                            if (keyInfos.size() > 5) {
                                if (keyInfos.get(3).isStatus() || keyInfos.get(5).isStatus()) {
                                    keyInfos.get(4).setStatus(1);
                                } else if (!keyInfos.get(3).isStatus() && !keyInfos.get(5).isStatus()) {
                                    keyInfos.get(4).setStatus(0);
                                }
                            }
                        }
                        // Redraws the buttons from the updated key list; no network call is made.
                        initView();
                    }
                }
            }
        }
    };
    FragmentSpaceCurtainBinding binding;

    /**
     * Stores the device in the arguments under "rcu_device_entity", which initData reads back.
     * Without it, getArguments() in initData would return null.
     */
    public static BaseFragment getInstance(DeviceInfo deviceInfo){
        BaseFragment fragment = new SpaceCurtainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("rcu_device_entity", deviceInfo);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because initView needs it to hide the second curtain, and
        // initData needs it to set the label model.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_space_curtain,container,false);
        // Runs before initData, because initData and initView use the annotated layout fields.
        ViewUtils.findView(this, binding.getRoot());
        initData();
        // Registered against the fragment's context; onDestroyView unregisters it, so create and
        // destroy must stay paired.
        getContext().registerReceiver(mBroadcastReceiver, new IntentFilter("cn.lanberen.mina.MESSAGE_RECEIVED"));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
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

    private void initData() {
        mDeviceInfo = getArguments().getParcelable("rcu_device_entity");
        if (mDeviceInfo != null){
            deviceIds = new ArrayList<>();
            LogUtils.d(TAG, "mType = " + mDeviceInfo.getType());
            // Only W2Curtain devices get a status query on load; other types show whatever key
            // states arrived in the arguments.
            if (mDeviceInfo.getType().equals("W2Curtain")){
                LogUtils.d(TAG, "getId = " + mDeviceInfo.getId());
                deviceIds.add(mDeviceInfo.getId());
                //请求
                if (!mIsLoaded) {
                    doSearchStatus(deviceIds);
                    mIsLoaded = true;
                }
            }
            initView();
            SpaceCurtainModel spaceCurtainModel;
            // W2Curtain gets fixed open/close labels. Other types take their labels from the key
            // names at indices 0, 3, 2 and 5, which are open1, open2, close1 and close2.
            if ("W2Curtain".equals(mDeviceInfo.getType())) {
                spaceCurtainModel = new SpaceCurtainModel(
                        mDeviceInfo.getDefaultCurtainKeyName2(),mDeviceInfo.getDefaultCurtainKeyName4(),mDeviceInfo.getName(), "开","开","关","关");
            } else {
                spaceCurtainModel = new SpaceCurtainModel(
                        mDeviceInfo.getDefaultCurtainKeyName2(),mDeviceInfo.getDefaultCurtainKeyName4(),mDeviceInfo.getName(), mDeviceInfo.getDefaultCurtainKeyName(0),mDeviceInfo.getDefaultCurtainKeyName(3),
                        mDeviceInfo.getDefaultCurtainKeyName(2),mDeviceInfo.getDefaultCurtainKeyName(5));
            }
            binding.setModel(spaceCurtainModel);
        }
        // Listeners are attached even when no device was passed; onClick would then fail on the
        // null mDeviceInfo.
        ViewUtils.setOnClickListener(this, mRlyOpen, mRlyOpen1, mRlyStop,mRlyStop1, mRlyClose, mRlyClose1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-queries status each time the page becomes visible, but only after initData has built
        // deviceIds and sent the first query. Before that, deviceIds may still be null.
        if (isVisibleToUser && mIsLoaded) {
            doSearchStatus(deviceIds);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        // Each button's selected state mirrors its key's status. Indices past the end of the list
        // leave the button unselected.
        List<KeyInfo> keyInfos = mDeviceInfo.getKeys();
        if (!CommonUtils.isListEmpty(keyInfos)){
            mRlyOpen.setSelected(keyInfos.size() > 0 ? keyInfos.get(0).isStatus() : false);
            mRlyStop.setSelected(keyInfos.size() > 1 ? keyInfos.get(1).isStatus() : false);
            mRlyClose.setSelected(keyInfos.size() > 2 ? keyInfos.get(2).isStatus() : false);
            mRlyOpen1.setSelected(keyInfos.size() > 3 ? keyInfos.get(3).isStatus() : false);
            mRlyStop1.setSelected(keyInfos.size() > 4 ? keyInfos.get(4).isStatus() : false);
            mRlyClose1.setSelected(keyInfos.size() > 5 ? keyInfos.get(5).isStatus() : false);
            // With three or fewer keys the device has a single curtain, so the second row is
            // hidden. It is never shown again here, even if keys are added later.
            if (keyInfos.size() <= 3){
                binding.rlyCurtain1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开或关闭开关
     */
    private void changeSwitchCgi(final View v, final DeviceInfo deviceInfo) {
        showDialog();
        DeviceController.changeSwitch(getContext(),CommonUtils.isCloud(getContext()), deviceInfo.getId(), String.valueOf(deviceInfo.getKeys().get(0).getId()), !v.isSelected(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> httpResponseEntity) {
                dismissDialog();

                if (httpResponseEntity.isSuccess()){
                    v.setSelected(!v.isSelected());
                    deviceInfo.getKeys().get(0).setStatus(!v.isSelected() ? 0 : 1);
                    showToast("操作成功");
                } else {
                    showToast(httpResponseEntity.getErrorMessage(getContext()));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Open and close send a command only when they are not already selected; stop sends one
        // every time. The first curtain needs at least 3 keys and the second at least 6, otherwise
        // an error toast is shown.
        List<KeyInfo> keyInfos = mDeviceInfo.getKeys();
        switch (v.getId()) {
            case R.id.rly_open:
                if (keyInfos == null || keyInfos.size() < 3) {
                    showToast("面板错误，请重新添加");
                    return;
                }
                if (!v.isSelected()) {
                    // Arguments are the target key, the stop key of the same curtain, and the
                    // opposite key that must go off when the target goes on.
                    changeSwitchCgi(v, mDeviceInfo, keyInfos.get(0), keyInfos.get(1), keyInfos.get(2));
                }
                break;
            case R.id.rly_stop:
                if (keyInfos == null || keyInfos.size() < 3) {
                    showToast("面板错误，请重新添加");
                    return;
                }
                // Stop passes its own key twice and no opposite key; the callback handles stop by
                // view id instead.
                changeSwitchCgi(v, mDeviceInfo, keyInfos.get(1), keyInfos.get(1), null);
                break;
            case R.id.rly_close:
                if (keyInfos == null || keyInfos.size() < 3) {
                    showToast("面板错误，请重新添加");
                    return;
                }
                if (!v.isSelected()) {
                    changeSwitchCgi(v, mDeviceInfo, keyInfos.get(2), keyInfos.get(1), keyInfos.get(0));
                }
                break;
            case R.id.rly_open1:
                if (keyInfos == null || keyInfos.size() < 6) {
                    showToast("面板错误，请重新添加");
                    return;
                }
                if (!v.isSelected()) {
                    changeSwitchCgi(v, mDeviceInfo, keyInfos.get(3), keyInfos.get(4), keyInfos.get(5));
                }
                break;
            case R.id.rly_stop1:
                if (keyInfos == null || keyInfos.size() < 6) {
                    showToast("面板错误，请重新添加");
                    return;
                }
                changeSwitchCgi(v, mDeviceInfo, keyInfos.get(4), keyInfos.get(4), null);
                break;
            case R.id.rly_close1:
                if (keyInfos == null || keyInfos.size() < 6) {
                    showToast("面板错误，请重新添加");
                    return;
                }
                if (!v.isSelected()) {
                    changeSwitchCgi(v, mDeviceInfo, keyInfos.get(5), keyInfos.get(4), keyInfos.get(3));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Requests that keyInfo be set to the inverse of the view's selection. Dialog and toast
     * bracket the call, and the local state changes only after success.
     */
    private void changeSwitchCgi(final View v, final DeviceInfo deviceInfo, final KeyInfo keyInfo, final KeyInfo keyInfo1, final KeyInfo keyInfo2) {
        showDialog();
        DeviceController.changeSwitch(getContext(),CommonUtils.isCloud(getContext()), deviceInfo.getId(), String.valueOf(keyInfo.getId()), !v.isSelected(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> httpResponseEntity) {
                dismissDialog();
                if (httpResponseEntity.isSuccess()) {
                    // A successful stop clears all three keys of that curtain, whatever the
                    // request sent.
                    if (v.getId() == R.id.rly_stop) {
                        v.setSelected(false);
                        mDeviceInfo.getKeys().get(0).setStatus(0);
                        mDeviceInfo.getKeys().get(1).setStatus(0);
                        mDeviceInfo.getKeys().get(2).setStatus(0);
                    } else if (v.getId() == R.id.rly_stop1){
                        v.setSelected(false);
                        mDeviceInfo.getKeys().get(3).setStatus(0);
                        mDeviceInfo.getKeys().get(4).setStatus(0);
                        mDeviceInfo.getKeys().get(5).setStatus(0);
                    } else {
                        // Example: tapping open while close is on sends true for key 0. On success
                        // keys 0 and 1 become 1, and key 2 is cleared because key 0 is now on.
                        v.setSelected(!v.isSelected());
                        keyInfo.setStatus(v.isSelected() ? 1 : 0);
                        keyInfo1.setStatus(!v.isSelected() ? 0 : 1);
                        if (keyInfo2 != null) {
                            if (keyInfo.isStatus()) {
                                keyInfo2.setStatus(0);
                            }
                        }
                    }
                    showToast("操作成功");
                    // Redraws every button, so the opposite button and the stop button follow the
                    // new key states.
                    initView();
                } else {
                    showToast(httpResponseEntity.getErrorMessage(getContext()));
                }
            }
        });
    }
    public void doSearchStatus(List<String> deviceIds) {
        // The empty string is passed as the second query argument. The callback only logs a
        // failure, and the response body is not applied to the keys here.
        W2Controller.querySwitchStatus(deviceIds, "", new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> deviceTypeRCUInfoHttpResponseEntity) {
                if (deviceTypeRCUInfoHttpResponseEntity == null || !deviceTypeRCUInfoHttpResponseEntity.isSuccess()) {
                    LogUtils.d(TAG, "获取W2状态失败");
                }
            }
        });
    }
}
