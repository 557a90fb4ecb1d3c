/*
 * Remote-control panel for one set-top box and TV, built from the type, floor id and area name
 * passed to getInstance. onCreateView reads those arguments, then getData asks MiscController for
 * the matching devices and keeps only the first one in mMiscDevice. Each of the thirteen buttons
 * then looks up its KeyInfo on that device and hands it to switchTv, which sends it through
 * MiscController.changeSwitch using the cloud flag saved by getData. The two power buttons keep
 * their own on/off flags and flip them only when the reply succeeds. Clicks do nothing until a
 * device has loaded.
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
import cn.lanberen.lib.utils.LogUtils;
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

public class STBFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = STBFragment.class.getSimpleName();
    private String mAreaName;
    private LoadView mLoadView;
    private boolean isCloud;
    private String mFloodId;
    private String mType;
    public MiscDevice mMiscDevice;
    private Boolean isTopBoxStatue = false;
    private Boolean isTvStatue = false;

    /**
     * Builds the fragment with its three values in the arguments bundle; initView reads them back
     * under the same keys, so the keys here and there must stay matched.
     */
    public static Fragment getInstance(String type,String id,String areaname){
         STBFragment stbFragment = new STBFragment();
         Bundle bundle = new Bundle();
         bundle.putString("key_type",type);
         bundle.putString("key_floor",id);
         bundle.putString("key_area_name", areaname);
         stbFragment.setArguments(bundle);
         return stbFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stb, container, false);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        // initView must run before getData, because it fills mType, mFloodId and mAreaName from
        // the arguments and getData sends those three fields in its request.
        initView(view);
        getData();
        return view;
    }

    private void getData() {
        // The cloud flag is kept in a field and not only used here, because switchTv later reuses
        // it for every key it sends.
        isCloud = CommonUtils.isCloud(getContext());
        MiscController.getMiscDevice(getContext(),isCloud, mType, mFloodId, mAreaName, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
            @Override
            public void done(final HttpResponseEntity<BaseMisDevice> entity) {
                if (entity!=null&&entity.isSuccess()){
                    BaseMisDevice result = entity.getResult();
                    // A successful reply may still carry no result, so a null result is treated
                    // the same as an empty device list.
                    ArrayList<MiscDevice> miscDevices = result == null ? null : result.getDevices();
                    if (miscDevices !=null&&!miscDevices.isEmpty()){
                        // Only the first device is used; any further devices in the reply are
                        // ignored by this panel.
                        mMiscDevice = miscDevices.get(0);
                        // A found device completes the load view with 1 and an empty message; an
                        // empty list completes it with 2 and a no-device message.
                        mLoadView.loadComplete(1,"");
                    }else {
                        mLoadView.loadComplete(2,"暂无设备");
                    }
                }else {
                    // An unsuccessful reply completes the load view with 2 and the entity's error
                    // message, resolved against the host activity.
                    mLoadView.loadComplete(2,entity.getErrorMessage(mBaseActivity));
                }
            }
        });
    }

    private void initView(View view) {
        // These reads rely on getInstance having set the arguments; the same keys must be used
        // there.
        mFloodId = getArguments().getString("key_floor");
        mType = getArguments().getString("key_type");
        mAreaName = getArguments().getString("key_area_name");
        // One listener serves all thirteen buttons, and onClick tells them apart by view id, so a
        // new button needs both an entry here and a case in onClick.
        ViewUtils.setOnClickListener(
                this,
                view.findViewById(R.id.iv_box_onoff),
                view.findViewById(R.id.iv_menu),
                view.findViewById(R.id.iv_tv_onoff),
                view.findViewById(R.id.iv_voice_add),
                view.findViewById(R.id.iv_voice_reduce),
                view.findViewById(R.id.iv_pgup),
                view.findViewById(R.id.iv_pgdn),
                view.findViewById(R.id.iv_operation_down),
                view.findViewById(R.id.iv_operation_right),
                view.findViewById(R.id.iv_operation_left),
                view.findViewById(R.id.iv_operation_up),
                view.findViewById(R.id.iv_ok),
                view.findViewById(R.id.iv_back));

    }

    @Override
    public void onClick(View view) {
        //目前所有的都是点击一次
        if (mMiscDevice==null){
            // Until getData has stored a device, every button press returns here. This covers
            // presses made before the reply arrives and presses after a reply that held no device.
            return;
        }
        switch (view.getId()){
            case R.id.iv_back://返回
                // Keys without their own status pass a null callback, so switchTv falls back to
                // its default callback, which only shows a toast.
                KeyInfo tVBack = mMiscDevice.getTVBack(mBaseActivity);
                switchTv(tVBack, null);
                break;
            case R.id.iv_voice_add://音量+
                KeyInfo volUp = mMiscDevice.getTVVolUp(mBaseActivity);
                switchTv(volUp, null);
                break;
            case R.id.iv_voice_reduce://音量-
                KeyInfo volDown = mMiscDevice.getTVVolDown(mBaseActivity);
                switchTv(volDown, null);
                break;
            case R.id.iv_operation_up:  //上
                KeyInfo tVUp = mMiscDevice.getTVUp(mBaseActivity);
                switchTv(tVUp,null);
                break;
            case R.id.iv_operation_down:  //下
                KeyInfo tVDown = mMiscDevice.getTVDown(mBaseActivity);
                switchTv(tVDown,null);
                break;
            case R.id.iv_operation_left:  //左
                KeyInfo tVLeft = mMiscDevice.getTVLeft(mBaseActivity);
                switchTv(tVLeft, null);
                break;
            case R.id.iv_operation_right:  //右
                KeyInfo tVRight = mMiscDevice.getTVRight(mBaseActivity);
                switchTv(tVRight, null);
                break;
            case R.id.iv_box_onoff:  //机顶盒开关
                // isTopBoxStatue starts false, so the first press sends the power-on key. The flag
                // is set only inside the success branch of the reply. If the power-on reply fails,
                // the flag stays false and the next press sends power-on again instead of
                // power-off.
                if (isTopBoxStatue){
                    KeyInfo setTopBoxOFF = mMiscDevice.getSetTopBoxOFF(mBaseActivity);
                    // A custom callback is passed here so the flag can be updated. It replaces
                    // switchTv's default callback, so it has to show its own toasts.
                    switchTv(setTopBoxOFF, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                        @Override
                        public void done(HttpResponseEntity entity) {
                            if (entity.isSuccess()) {
                                showToast("操作成功");
                                isTopBoxStatue = false;
                            } else {
                                showToast(entity.getErrorMessage());
                            }
                        }
                    });
                }else{
                    KeyInfo setTopBoxPowOn = mMiscDevice.getSetTopBoxPowOn(mBaseActivity);
                    switchTv(setTopBoxPowOn, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                        @Override
                        public void done(HttpResponseEntity entity) {
                            if (entity.isSuccess()) {
                                showToast("操作成功");
                                isTopBoxStatue = true;
                            } else {
                                showToast(entity.getErrorMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.iv_menu:  //机顶盒设置开关
                KeyInfo tvMenu = mMiscDevice.getTvMenu(mBaseActivity);
                switchTv(tvMenu, null);
                break;
            case R.id.iv_tv_onoff:  //电视开关
                // The TV power button follows the same rule as the set-top box button, using
                // isTvStatue: off is sent only after a successful on, and the flag changes only on
                // a successful reply.
                if (isTvStatue) {
                    KeyInfo tvPowOFF = mMiscDevice.getTvPowOFF(mBaseActivity);
                    switchTv(tvPowOFF, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                        @Override
                        public void done(HttpResponseEntity entity) {
                            if (entity.isSuccess()) {
                                showToast("操作成功");
                                isTvStatue = false;
                            } else {
                                showToast(entity.getErrorMessage());
                            }
                        }
                    });
                }else{
                    KeyInfo tvPowOn = mMiscDevice.getTvPowOn(mBaseActivity);
                    switchTv(tvPowOn, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                        @Override
                        public void done(HttpResponseEntity entity) {
                            if (entity.isSuccess()) {
                                showToast("操作成功");
                                isTvStatue =true;
                            } else {
                                showToast(entity.getErrorMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.iv_pgup:  //按频道加
                KeyInfo volChannelup = mMiscDevice.getTVChannelUp(mBaseActivity);
                switchTv(volChannelup, null);
                break;
            case R.id.iv_pgdn:  //按频道减
                KeyInfo volChanneldown = mMiscDevice.getTVChannelDown(mBaseActivity);
                switchTv(volChanneldown, null);
                break;
            case R.id.iv_ok:  //中间按钮 确认
                KeyInfo tVOK = mMiscDevice.getTVOK(mBaseActivity);
                switchTv(tVOK, null);

                break;
        }
    }

    private void switchTv(KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> callback) {
        // The status sent is true for every key from this panel; only the KeyInfo differs from one
        // button to the next.
        Boolean status = true;
        LogUtils.d(TAG,"keyInfo"+keyInfo);
        // When the device has no KeyInfo for the pressed button, the getter returns null and
        // nothing is sent, with no toast.
        if (keyInfo != null) {
            // With no callback from the caller, a default one reports success or the error message
            // as a toast. Otherwise the caller's callback is used instead of the default, not as
            // well as it.
            if (callback==null){
                MiscController.changeSwitch(getContext(),isCloud,mMiscDevice, keyInfo, status, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
                        if (entity.isSuccess()) {
                            showToast("操作成功");
                        } else {
                            showToast(entity.getErrorMessage());
                        }
                    }
                });
            }else{
                MiscController.changeSwitch(getContext(),isCloud,mMiscDevice, keyInfo, status, callback);
            }


        }
    }

}
