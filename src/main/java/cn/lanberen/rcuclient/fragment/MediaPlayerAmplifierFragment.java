/*
 * A fragment that turns taps on seven amplifier buttons into device commands. Those buttons are
 * volume up and down, surround up and down, memory, restore and mute. getInstance stores the
 * MiscDevice in the arguments. onCreateView reads it back before wiring the click listeners.
 * onClick maps each tapped view to the KeyInfo the device returns for that function. doSwitchMis
 * sends that key through MiscController and reports the outcome in a snackbar.
 */
package cn.lanberen.rcuclient.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.databinding.FragmentMediaPlayerAmplifiersBinding;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.HashMap;

public class MediaPlayerAmplifierFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MediaPlayerAmplifierFragment.class.getSimpleName();
    private FragmentMediaPlayerAmplifiersBinding mDataBinding;
    private MiscDevice mMiscDevice;

    /**
     * The key "misDevice" must match the one initData reads, or mMiscDevice stays null and every
     * tap is ignored.
     */
    public static BaseFragment getInstance(MiscDevice entity) {
        BaseFragment baseFragment = new MediaPlayerAmplifierFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("misDevice", entity);
        baseFragment.setArguments(bundle);

        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_player_amplifiers, container, false);
        // initData runs before setEvent, so mMiscDevice is already loaded by the time any click
        // can arrive.
        initData();
        initView();
        setEvent();
        return mDataBinding.getRoot();
    }

    private void setEvent() {
        // Registers this fragment as the listener for all seven views, so each id handled in
        // onClick must be one of these views.
        ViewUtils.setOnClickListener(this,
                mDataBinding.ivVolumeAdd,
                mDataBinding.ivVolumeReduce,
                mDataBinding.ivSurroundVolumeAdd,
                mDataBinding.ivSurroundVolumeReduce,
                mDataBinding.tvMemory,
                mDataBinding.tvRestore,
                mDataBinding.rlyMute);
    }

    private void initView() {


    }

    private void initData() {
        // Relies on a Bundle set by getInstance; with no "misDevice" entry the field is null and
        // onClick does nothing.
        mMiscDevice = getArguments().getParcelable("misDevice");
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while the device is missing or when CommonUtils.isFastDoubleClick()
        // reports a repeat, so no command is sent twice in quick succession.
        if (mMiscDevice != null && !CommonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_volume_add:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierVOL_UP(getActivity()), null);
                    break;
                case R.id.iv_volume_reduce:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierVOL_DOWN(getActivity()), null);
                    break;
                case R.id.iv_surround_volume_add:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierSURROUND_UP(getActivity()), null);
                    break;
                case R.id.iv_surround_volume_reduce:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierSURROUND_DOWN(getActivity()), null);
                    break;
                case R.id.tv_memory:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierMEMORY(getActivity()), null);
                    break;
                case R.id.tv_restore:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierRESTORER(getActivity()), null);
                    break;
                case R.id.rly_mute:
                    doSwitchMis(mMiscDevice, mMiscDevice.getTVMute(getActivity()), null);
                    break;
            }
        }
    }

    /**
     * Does nothing when keyInfo is null. Otherwise it vibrates, logs the key and picks cloud or
     * direct delivery from CommonUtils.isCloud before calling changeSwitch.
     */
    private void doSwitchMis(MiscDevice device, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {

        // Always true here, and passed straight to changeSwitch.
        boolean isSendMsgOnMainThread = true;

        if (keyInfo != null) {
            performVibrate();
            LogUtils.d(TAG, "keyInfo = " + keyInfo.getName() + keyInfo.getIdent());
            boolean cloud = CommonUtils.isCloud(getContext());
            if (listener == null) {
                MiscController.changeSwitch(getContext(), cloud, device, keyInfo, isSendMsgOnMainThread, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                    @Override
                    public void done(HttpResponseEntity entity) {
                        // Outcome mapping: success shows operation_success. A code at or below
                        // -100001, e.g. -100003, shows the TCP I/O error. Any other code, e.g. -2,
                        // shows the entity's own message. A null entity shows operation_fail.
                        if (entity != null && entity.isSuccess()) {
                            showSnake(R.string.operation_success);
                        } else if (entity != null && entity.getErrorCode() <= -100001) {
                            showSnake(R.string.tcp_network_io_error);
                        } else if (entity != null) {
                            showSnake(entity.getErrorMessage(getContext()));
                        } else {
                            showSnake(R.string.operation_fail);
                        }
                    }
                });
            } else {
                // A caller-supplied listener replaces the default snackbar handling entirely.
                MiscController.changeSwitch(getContext(), cloud, device, keyInfo, isSendMsgOnMainThread, listener);
            }
        }
    }
}
