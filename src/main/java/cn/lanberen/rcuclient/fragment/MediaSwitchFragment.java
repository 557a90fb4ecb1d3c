/*
 * Shows the lights, curtains and dimmers of one area, using the MediaEntity passed in the fragment
 * arguments, and sends switch commands for them. onCreateView reads the entity, builds three
 * adapters over empty lists, wires their click and seek-bar listeners, and then asks
 * MiddleController1 for the area's devices. The response callback sorts the devices by type into
 * three lists, stores them on the entity and swaps them into the adapters. Every user action goes
 * through doSwitch, which vibrates and calls DeviceController. Each request callback then updates
 * the local key or device state and shows a snackbar with the result.
 */
package cn.lanberen.rcuclient.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.FullyGridLayoutManager;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.MediaCurtainAdapter;
import cn.lanberen.rcuclient.adapter.MediaDimmerAdapter;
import cn.lanberen.rcuclient.adapter.MediaLightAdapter;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.controller.ChangeViewHelper;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.databinding.FragmentMediaSwitchBinding;
import cn.lanberen.rcuclient.databinding.ItemMediaDimmerBinding;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MediaEntity;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaSwitchFragment extends BaseFragment {
    public static final String TAG = MediaSwitchFragment.class.getSimpleName();


    private FragmentMediaSwitchBinding mDataBinding;
    private MediaLightAdapter mLightAdapter;
    private MediaCurtainAdapter mCurtainAdapter;
    private MediaDimmerAdapter mDimmerAdapter;
    private MediaEntity mMediaEntity;
    /**
     * Seek-bar position captured when a dimmer drag starts. onStopTrackingTouch compares it with
     * the final position to decide whether the level went up or down.
     */
    private int mDimmerProgress ;
    private TextPaint mPaint;

    /**
     * The entity is stored under "media_entity", the same key initData reads back. Creating the
     * fragment any other way leaves it without arguments.
     */
    public static BaseFragment getInstance(MediaEntity entity) {
        MediaSwitchFragment mediaFragment=new MediaSwitchFragment();

        Bundle args=new Bundle();
        args.putParcelable("media_entity",entity);
        mediaFragment.setArguments(args);
        return mediaFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_switch, container, false);

        // The order matters: initData fills mMediaEntity, initView creates the adapters that
        // setEvent dereferences, and only then does getLightButton start the request whose
        // callback fills those adapters.
        initData();

        initView();

        setEvent();

        getLightButton();

        return mDataBinding.getRoot();
    }



    private void setEvent() {

        // 灯具控制
        mLightAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The item is a single KeyInfo. The light list holds one entry per key, not per
                // device (see bindDataView).
                final KeyInfo keyEntity =mLightAdapter.getItem(position);

                // Sends the opposite of the key's current status, with extent -1 for lights. For
                // example, a key whose getStatus() is true is sent false.
                doSwitch(keyEntity.getDeviceId(),String.valueOf(keyEntity.getId()), !keyEntity.getStatus(),-1,new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                            @Override
                            public void done(HttpResponseEntity<ResponseInfo> entity) {
                                if(entity.isSuccess()){
                                    // The local status is flipped only after the server confirms.
                                    // setStatus takes an int, so a key that was on is stored as 0
                                    // and one that was off as 1, before the grid is redrawn.
                                    keyEntity.setStatus(keyEntity.getStatus()?0:1);
                                    mLightAdapter.notifyDataSetChanged();
                                    showSnake(R.string.operation_success);
                                }else{
                                    // Failure leaves the key's status unchanged and shows the
                                    // error text from the response.
                                    showSnake(entity.getErrorMessage(getContext()));
                                }
                            }
                        });
            }
        });

        // 窗帘控制
        mCurtainAdapter.setOnItemClickListener(new MediaCurtainAdapter.OnItemClickListener() {
            @Override
            public void onClickCloseView(ViewHolder holder, int position) {
                // The open, stop and close callbacks pass key indexes 0, 1 and 2. Each curtain
                // device therefore needs at least three keys in that order.
                int clickIndex = 2;
                onCurtainClick(position, clickIndex);
            }

            @Override
            public void onClickOpenView(ViewHolder holder, int position) {
                onCurtainClick(position, 0);
            }

            @Override
            public void onClickStopView(ViewHolder holder, int position) {
                onCurtainClick(position, 1);
            }

            private void onCurtainClick(int position, int clickIndex) {
                final DeviceInfo deviceInfo = mCurtainAdapter.getItem(position);
                List<KeyInfo> keys = deviceInfo.getKeys();
                // Curtains with exactly three keys are added unchanged by bindDataView, so indexes
                // 0 to 2 exist for them. Six-key curtains go through CommonUtils.addNewDevice
                // first.
                final KeyInfo keyEntity = keys.get(clickIndex);

                // Curtain buttons are separate keys, so the status sent is always true and the
                // extent is 0. Which key is pressed selects the action.
                doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true,0,new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                            @Override
                            public void done(HttpResponseEntity<ResponseInfo> entity) {
                                if(entity.isSuccess()){
                                    // On success the snackbar is shown before ChangeViewHelper
                                    // updates the keys and the list is redrawn. On failure nothing
                                    // local changes.
                                    showSnake(R.string.operation_success);

                                    LogUtils.d(TAG,"getType = "+ keyEntity.getType());
                                    // 更新状态
                                    ChangeViewHelper.changeSwitchView(null,keyEntity,keys, "curtain",keyEntity.getType());

                                    mCurtainAdapter.notifyDataSetChanged();
                                }
                                else{
                                    showSnake(entity.getErrorMessage(getContext()));
                                }
                            }
                        });
            }
        });

        // 调光控制
        mDimmerAdapter.setOnItemClickListener(new MediaDimmerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ViewHolder holder, int position) {

            }

            @Override
            public void onClickSwitchView(ViewHolder holder, int position) {
                final DeviceInfo deviceInfo = mDimmerAdapter.getItem(position);
                List<KeyInfo> keys = deviceInfo.getKeys();
                LogUtils.d(TAG, "keys =" + keys);
                // The on/off switch always uses the middle key (index 1). For a W2Dimmer with a
                // single key, all three slots hold that same key, so index 1 resolves to it too.
                final KeyInfo keyEntity = keys.get(1);

                // Sends the inverse of the device's check flag with extent 0. A device whose
                // isCheck() is false is sent true.
                doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), !deviceInfo.isCheck(),0,
                        new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                            @Override
                            public void done(HttpResponseEntity<ResponseInfo> entity) {
                                if (entity != null && entity.isSuccess()) {
                                    showSnake(R.string.operation_success);
                                    LogUtils.d(TAG, "getType = " + keyEntity.getType());

                                    // The check flag is flipped only after a successful response.
                                    deviceInfo.setCheck(deviceInfo.isCheck() ? false : true);
                                    LogUtils.d(TAG, "getType = " + keyEntity.getType());

                                } else {
                                    // Error codes at or below -100001 are treated as network IO
                                    // failures. For example, -100002 shows the TCP IO message,
                                    // while -1 falls to the server's own error message. A null
                                    // response shows the generic failure text.
                                    if (entity != null && entity.getErrorCode() <= -100001) {
                                        // 网络IO错误
                                        showSnake(R.string.tcp_network_io_error);

                                    } else if (entity != null) {
                                        showSnake(entity.getErrorMessage(getContext()));
                                    } else {
                                        showSnake(R.string.operation_fail);
                                    }
                                }

                            }
                        });

            }

            @Override
            public void onStartTrackingTouch(ViewHolder holder, int position) {
                // Assumes MediaDimmerAdapter creates its holders as
                // BindingHolder<ItemMediaDimmerBinding>. Any other holder type would fail this
                // cast.
                ItemMediaDimmerBinding dataBinding = ((BindingHolder<ItemMediaDimmerBinding>) holder).getBinding();
                // Records the starting position so the release handler can tell the direction of
                // the drag.
                mDimmerProgress = dataBinding.seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(ViewHolder holder, int position, int progress) {

            }

            @Override
            public void onStopTrackingTouch(ViewHolder holder, int position, final int progress) {

                final DeviceInfo deviceInfo = mDimmerAdapter.getItem(position);
                List<KeyInfo> keys = deviceInfo.getKeys();
                LogUtils.d(TAG, "keys =" + keys);
                LogUtils.d(TAG, "progress = " + progress);

                // A drag that ends where it started sends nothing.
                if (mDimmerProgress != progress) {
                    // Raising the level uses key 0 and lowering it uses key 2. For example,
                    // starting at 40 and releasing at 70 sends key 0 with extent 70, while
                    // starting at 70 and releasing at 40 sends key 2 with extent 40.
                    int indexPos = 0;

                    if (mDimmerProgress > progress) {
                        indexPos = 2;
                    }

                    final KeyInfo keyEntity = keys.get(indexPos);
                    // The final slider value is passed as the extent, and the status is always
                    // true.
                    doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true,progress,
                            new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                                @Override
                                public void done(HttpResponseEntity<ResponseInfo> entity) {
                                    if (entity != null && entity.isSuccess()) {
                                        showSnake(R.string.operation_success);
                                        // Any successful level change marks the dimmer as on,
                                        // whatever direction the drag went.
                                        deviceInfo.setCheck(true);

                                        LogUtils.d(TAG, "getType = " + keyEntity.getType());

                                    } else {
                                        // Errors are reported with the same three-way split as the
                                        // dimmer switch: network IO codes, server messages, or a
                                        // generic failure for a null response.
                                        if (entity != null && entity.getErrorCode() <= -100001) {
                                            // 网络IO错误
                                            showSnake(R.string.tcp_network_io_error);

                                        } else if (entity != null) {
                                            showSnake(entity.getErrorMessage(getContext()));
                                        } else {
                                            showSnake(R.string.operation_fail);
                                        }
                                    }

                                }
                            });
                }
            }
        });
    }

    private void initView() {

        // 灯具控制
        mDataBinding.recyclerLight.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Don't Nest.
        mDataBinding.recyclerLight.setNestedScrollingEnabled(false);
        mLightAdapter = new MediaLightAdapter(getContext(), new ArrayList<KeyInfo>());
        mDataBinding.recyclerLight.setAdapter(mLightAdapter);

        // 30 dp converted to pixels is used as the spacing in a transparent divider between light
        // cells.
        int centerValue = DisplayUtil.dip2px(getContext(), 30.0F);
        mDataBinding.recyclerLight.addItemDecoration(
                new DividerItemDecoration(2, getResources().getColor(R.color.transparent), centerValue, 0, 0));

        // 窗帘控制
        mCurtainAdapter = new MediaCurtainAdapter(getContext(), new ArrayList<DeviceInfo>());
        // Curtains and dimmers each get one item per row, using the library's
        // FullyGridLayoutManager.
        mDataBinding.recyclerCurtain.setLayoutManager(new FullyGridLayoutManager(getContext(), 1));
        mDataBinding.recyclerCurtain.setAdapter(mCurtainAdapter);

        // 调光控制
        mDataBinding.recyclerDimmer.setLayoutManager(new FullyGridLayoutManager(getContext(), 1));
        mDimmerAdapter = new MediaDimmerAdapter(getContext(), new ArrayList<DeviceInfo>());
        mDataBinding.recyclerDimmer.setAdapter(mDimmerAdapter);

    }

    private void initData() {
        // Requires the fragment to have been built through getInstance. Without arguments
        // getArguments() returns null and this line throws.
        mMediaEntity=getArguments().getParcelable("media_entity");
    }



    /**
     * 获取区域内的设备
     */
    private void getLightButton() {
        // With no entity, no request is made and all three lists stay empty.
        if (mMediaEntity == null) {
            LogUtils.d(TAG, "mMediaEntity  is null");
            return;
        }

        LogUtils.d(TAG, "getLightButton");

        // Only the area name is given as a filter; the other filter arguments are null.
        // DeviceConfig.isSSL() picks the connection mode for this request.
        MiddleController1.getDevice(getContext(), DeviceConfig.isSSL(),
                null, null,mMediaEntity.getAreaName(), null,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DevRCUInfo> entity) {
                        if (entity != null && entity.isSuccess()) {
                            // A successful response is assumed to carry a result with a device
                            // list; bindDataView iterates it directly.
                            bindDataView(entity.getResult().getDevices());
                        } else if (entity != null) {
                            showSnake(entity.getErrorMessage(getContext()));
                        } else {
                            showSnake(R.string.operation_fail);
                        }
                    }


                    // Splits the area's devices into three lists by type string, and reshapes some
                    // of them so the adapters can index keys 0 to 2.
                    private void bindDataView(List<DeviceInfo> devices) {

                        ArrayList<KeyInfo> lightDevice = new ArrayList<>();
                        ArrayList<DeviceInfo> dimmerDevice = new ArrayList<>();
                        ArrayList<DeviceInfo> curtainDevice = new ArrayList<>();

                        for (DeviceInfo info : devices) {

                            List<KeyInfo> keys = info.getKeys();

                            // Devices that report no key list are dropped entirely.
                            if (keys == null) {
                                continue;
                            }

                            // Curtain and W2Curtain devices are kept only with 3 keys (as is) or 6
                            // keys (through CommonUtils.addNewDevice). Devices with any other key
                            // count are skipped.
                            if (TextUtils.equals("curtain", info.getType()) || TextUtils.equals("W2Curtain", info.getType())) {

                                if (keys.size() == 3) {
                                    curtainDevice.add(info);
                                } else if (keys.size() == 6) {
                                    CommonUtils.addNewDevice(curtainDevice, info, keys);
                                }

                            } else if (TextUtils.equals("light", info.getType()) || TextUtils.equals("W2Light", info.getType())) {

                                String deviceId = info.getId();
                                // Every key of a light device becomes its own grid cell. The
                                // parent device id is copied onto each key because the light click
                                // handler addresses the device through keyEntity.getDeviceId().
                                for (KeyInfo keyEntity : keys) {
                                    keyEntity.setDeviceId(deviceId);
                                    lightDevice.add(keyEntity);
                                }

                            } else if (TextUtils.equals("dimmer", info.getType()) || TextUtils.equals("W2Dimmer", info.getType())) {

                                // Dimmer and W2Dimmer devices with 3 or 6 keys follow the same
                                // rule as curtains.
                                if (keys.size() == 3) {
                                    dimmerDevice.add(info);
                                } else if (keys.size() == 6) {
                                    CommonUtils.addNewDevice(dimmerDevice, info, keys);
                                } else {
                                    // Only W2Dimmer devices with 1 or 2 keys are reshaped; a plain
                                    // dimmer with any other count is dropped. Each resulting entry
                                    // repeats one key three times so the handlers' indexes 0, 1
                                    // and 2 all resolve to it.
                                    if (TextUtils.equals("W2Dimmer", info.getType())) {
                                        if (keys.size() == 1) {
                                            LogUtils.d(TAG,"info =" + info);
                                            // A new DeviceInfo is built rather than editing the
                                            // original, with the same id and type and the name
                                            // from getDefaultCurtainKeyName2.
                                            DeviceInfo deviceInfo = new DeviceInfo();
                                            deviceInfo.setId(info.getId());
                                            deviceInfo.setName(info.getDefaultCurtainKeyName2());
                                            deviceInfo.setType(info.getType());

                                            // 三个按键位都使用同一个key
                                            List<KeyInfo> list = new ArrayList<>();
                                            list.add(keys.get(0));
                                            list.add(keys.get(0));
                                            list.add(keys.get(0));
                                            deviceInfo.setKeys(list);
                                            dimmerDevice.add(deviceInfo);
                                        } else if (keys.size() == 2){
                                            // 两个keyinfo，拆成两个设备
                                            DeviceInfo deviceInfo = new DeviceInfo();
                                            deviceInfo.setId(info.getId());
                                            deviceInfo.setName(info.getDefaultCurtainKeyName2());
                                            deviceInfo.setType(info.getType());

                                            // 三个按键位都使用同一个key
                                            List<KeyInfo> list = new ArrayList<>();
                                            list.add(keys.get(0));
                                            list.add(keys.get(0));
                                            list.add(keys.get(0));
                                            deviceInfo.setKeys(list);
                                            dimmerDevice.add(deviceInfo);

                                            DeviceInfo deviceInfo2 = new DeviceInfo();
                                            deviceInfo2.setId(info.getId());
                                            deviceInfo2.setName(info.getDefaultCurtainKeyName2());
                                            deviceInfo2.setType(info.getType());

                                            // 三个按键位都使用同一个key
                                            List<KeyInfo> list2 = new ArrayList<>();
                                            list2.add(keys.get(1));
                                            list2.add(keys.get(1));
                                            list2.add(keys.get(1));
                                            deviceInfo2.setKeys(list2);
                                            dimmerDevice.add(deviceInfo2);
                                        }

                                    }
                                }
                            }
                        }

                        // The sorted lists are also stored on the shared MediaEntity, so whoever
                        // holds that entity sees the same KeyInfo and DeviceInfo objects as the
                        // adapters.
                        mMediaEntity.setLightDevice(lightDevice);
                        mMediaEntity.setDimmerDevice(dimmerDevice);
                        mMediaEntity.setCurtainDevice(curtainDevice);

                        // replaceAll swaps each adapter's contents for the new lists. A repeated
                        // fetch replaces the data rather than appending to it.
                        mLightAdapter.replaceAll(lightDevice);
                        mCurtainAdapter.replaceAll(curtainDevice);
                        mDimmerAdapter.replaceAll(dimmerDevice);
                    }
                });

    }


    /**
     * 网络/直连控制
     *
     * @param extent 亮度调节
     */
    private void doSwitch(String deviceId,String keyId, boolean status,int extent,OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        // 震动反馈
        performVibrate();

        // CommonUtils.isCloud chooses between sending through the network and the direct
        // connection for each call.
        DeviceController.changeSwitch(
                getContext(),
                CommonUtils.isCloud(getContext()),
                deviceId, keyId, status,extent, callback);

    }

}
