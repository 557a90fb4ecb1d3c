/*
 * Remote-control screen for the first device of a given type found in a floor and area.
 * getInstance stores the type, floor id and area name in the arguments; onCreateView reads them in
 * initView, wires the remote buttons to onClick and calls getData. getData asks MiscController for
 * matching devices and keeps the first one. Each button takes its KeyInfo from that device and
 * sends it through switchTv, which calls MiscController.changeSwitch; until a device has loaded,
 * the buttons do nothing. The power button chooses between the on and off keys using a flag that
 * flips only when the command reports success.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 电视相关
 */

public class TVFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in each getData call and reused by switchTv, so commands go the same way, cloud or not,
     * as the last load.
     */
    private boolean isCloud;
    private String mFloodId;

    /**
     * Null until a load returns a non-empty device list; onClick and switchTv read it.
     */
    public MiscDevice mMiscDevice;
    /**电视开关机状态*/
    private Boolean isTopBoxStatue = false;
    private Boolean isTvStatue = false;
    private LoadView mLoadView;
    private String mType;
    private String mAreaName;
    /**
     * The three keys must match those read in initView.
     */
    public static Fragment getInstance(String type,String floodId,String areaName) {
        TVFragment tvFragment = new TVFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_type", type);
        bundle.putString("key_floor", floodId);
        bundle.putString("key_area_name", areaName);
        tvFragment.setArguments(bundle);
        return tvFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated with its container for layout params but not attached, since the
        // fragment manager attaches it.
        View view = inflater.inflate(R.layout.fragment_television, container, false);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        initView(view);
        setEvent();
        getData();
        return view;
    }

    private void initView(View v) {
        // Arguments are read here, so initView has to run before getData, which sends these
        // values.
        mFloodId = getArguments().getString("key_floor");
        mType = getArguments().getString("key_type");
        mAreaName = getArguments().getString("key_area_name");
        // Every remote button gets this fragment as listener; onClick tells them apart by view id.
        ViewUtils.setOnClickListener(this,
                v.findViewById(R.id.iv_box_onoff),
                v.findViewById(R.id.iv_menu),
                v.findViewById(R.id.iv_source),
                v.findViewById(R.id.iv_voice_add),
                v.findViewById(R.id.iv_voice_reduce),
                v.findViewById(R.id.iv_pgup),
                v.findViewById(R.id.iv_pgdn),
                v.findViewById(R.id.iv_operation_down),
                v.findViewById(R.id.iv_operation_right),
                v.findViewById(R.id.iv_operation_left),
                v.findViewById(R.id.iv_operation_up),
                v.findViewById(R.id.iv_ok),
                v.findViewById(R.id.iv_back));
    }


    private void setEvent() {
        // A reload repeats the whole device query with the same arguments.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    private void getData() {
        isCloud = CommonUtils.isCloud(getContext());
        MiscController.getMiscDevice(getContext(), isCloud, mType, mFloodId, mAreaName, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
            @Override
            public void done(HttpResponseEntity<BaseMisDevice> entity) {
                if (entity != null && entity.isSuccess() ) {
                    BaseMisDevice result = entity.getResult();
                    // A successful reply without a result body is treated as an empty list.
                    ArrayList<MiscDevice> miscDevices = result==null?null:result.getDevices();
                    if (miscDevices != null && !miscDevices.isEmpty()) {
                        // Only the first matching device is controlled; any others are ignored.
                        mMiscDevice = miscDevices.get(0);
                        mLoadView.loadComplete(1, "");
                    } else {
                        // A successful reply with no devices shows the no-devices text as a
                        // failure state.
                        mLoadView.loadComplete(2, "暂无设备");
                    }
                } else {
                    mLoadView.loadComplete(2, entity.getErrorMessage(getContext()));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks before a device has loaded are ignored, so switchTv never runs with a null
        // mMiscDevice.
        if(mMiscDevice!=null)
        switch (view.getId()) {
            case R.id.iv_back:
                switchTv(mMiscDevice.getTVBack(mBaseActivity), null);
                break;
            case R.id.iv_voice_add:
                switchTv(mMiscDevice.getTVVolUp(mBaseActivity), null);
                break;
            case R.id.iv_voice_reduce:
                switchTv(mMiscDevice.getTVVolDown(mBaseActivity), null);
                break;
            case R.id.iv_operation_up:
                switchTv(mMiscDevice.getTVUp(mBaseActivity), null);
                break;
            case R.id.iv_operation_down:
                switchTv(mMiscDevice.getTVDown(mBaseActivity), null);
                break;
            case R.id.iv_operation_left:
                switchTv(mMiscDevice.getTVLeft(mBaseActivity), null);
                break;
            case R.id.iv_operation_right:
                switchTv(mMiscDevice.getTVRight(mBaseActivity), null);
                break;
            case R.id.iv_box_onoff:
                // The flag starts false, so the first press sends power-on; on success it turns
                // true and the next press sends power-off, while a failed command keeps the flag
                // and the next press retries the same key.
                if (!isTopBoxStatue) {
                    switchTv(mMiscDevice.getTvPowOn(mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                        @Override
                        public void done(HttpResponseEntity entity) {
                            if (entity.isSuccess()) {
                                showToast("操作成功");
                                isTopBoxStatue = true;
                            } else {
                                showToast("操作失败");
                            }
                        }
                    });
                } else {
                    switchTv(mMiscDevice.getTvPowOFF(mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                        @Override
                        public void done(HttpResponseEntity entity) {
                            if (entity.isSuccess()) {
                                showToast("操作成功");
                                isTopBoxStatue = false;
                            } else {
                                showToast("操作失败");
                            }
                        }
                    });
                }
                break;
            case R.id.iv_menu:
                switchTv(mMiscDevice.getTvMenu(mBaseActivity), null);
                break;
            case R.id.iv_pgup:
                switchTv(mMiscDevice.getTVChannelUp(mBaseActivity), null);
                break;
            case R.id.iv_pgdn:
                switchTv(mMiscDevice.getTVChannelDown(mBaseActivity), null);
                break;
            case R.id.iv_ok:
                switchTv(mMiscDevice.getTVOK(mBaseActivity), null);
                break;
            case R.id.iv_source:
                // Source gets its own callback, which clears isTvStatue when the command succeeds.
                switchTv(mMiscDevice.getTVSource(mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
                        if (entity.isSuccess()) {
                            showToast("操作成功");
                            isTvStatue = false;
                        } else {
                            showToast("操作失败");
                        }
                    }
                });
                break;
        }
    }
    /**
     * Sends one key of the current device; callers that pass no listener get a default callback
     * that only shows a success or failure toast.
     */
    private void switchTv(KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {
        // Every key is sent with the switch direction set to true.
        Boolean switchUp = true;
        // A null key sends nothing and shows no toast.
        if (keyInfo != null) {
            if (listener == null) {
                MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, switchUp, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
                        if (entity.isSuccess()) {
                            showToast("操作成功");
                        } else {
                            showToast("操作失败");
                        }
                    }
                });
            } else {
                // The caller's callback replaces the default, so it must show its own toasts, as
                // the power and source callbacks do.
                MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, switchUp, listener);
            }
        }
    }

}
