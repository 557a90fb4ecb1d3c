/*
 * Shows a remote control panel for the air conditioner in one room. It fetches the room's devices
 * through MiscController, and each tap then sends a single key press for the device at the chosen
 * list position. onCreateView runs findView, getData and setEvent in that order, because getData
 * and setEvent use the views that findView binds. Mode, wind speed, wind direction and temperature
 * are kept in fields shared by all click handlers. A tap moves the field to the next value the
 * device has a key for; mode, speed and direction change their labels only after the server
 * reports success, while temperature is put back if the request fails.
 */
package cn.lanberen.simple.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * One onClick serves all six controls and tells them apart by view id, so a new control needs both
 * a listener in setEvent and a case in the switch.
 */
public class AirConditioningFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the device query; while it is null or empty, every tap is ignored, and onDestroy
     * clears it.
     */
    private List<MiscDevice> mMiscDeviceList;

    private int mCurrentAirModel = 0;  //当前空调模式   0：制冷   1：制热    2：自动   3：除湿
    private int mCurrentWindSpeed = 2;  //当前风速     0：小     1:中        2:大
    private int mCurrentWindDirection = 0;      //当前风向   0:下  1:中  2:上
    /**
     * The temperature buttons only move this within 11 to 39; the cached preference value is
     * loaded as it is, with no range check.
     */
    private int mTemperature = 26;  //当前温度
    private String mRoomName;
    private String mRcuID;

    private TextView mTvModel;
    private TextView mTvWindDirection;
    private TextView mTvWindSpeed;
    private ImageView mIvOnOff;
    private ImageView mIvTemperatureIncrease;
    private ImageView mIvTemperatureReduce;
    private ImageView mIvModelImage;
    private TextView mTvModelCurrent;
    private ImageView mIvWindSpeedImage;
    private TextView mTvWindSpeedCurrent;
    private TextView mTvTemperature;
    private RelativeLayout mRlyAirConditioning;
    private ImageView mIvWindDirectionImage;
    private TextView mTvWindDirectionCurrent;
    private LoadView mLoadView;

    /**
     * Chooses which device type is queried: "ACControlor" when true, "IR_A/C" otherwise.
     */
    private boolean isControlor = false;
    /**
     * Index of the device to control; if the fetched list is shorter than this, the first device
     * is used instead.
     */
    private int position = 0;

    /**
     * Leaves out "position", so getData reads the Bundle default of 0 and this overload controls
     * the first device.
     */
    public static AirConditioningFragment1 getInstance(String roomName, boolean isControlor) {
        AirConditioningFragment1 fragment = new AirConditioningFragment1();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        arguments.putString("key_area_name", roomName);
        arguments.putBoolean("isControlor", isControlor);
        return fragment;
    }

    public static AirConditioningFragment1 getInstance(String roomName, boolean isControlor, int position) {
        AirConditioningFragment1 fragment = new AirConditioningFragment1();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        arguments.putString("key_area_name", roomName);
        arguments.putInt("position", position);
        arguments.putBoolean("isControlor", isControlor);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getData must come after findView because it can call mLoadView right away, and setEvent
        // needs every view already bound.
        View view = inflater.inflate(R.layout.fragment_air_conditioning, null);
        findView(view);
        getData();
        setEvent();
        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing the list means that if this instance is created again, getData fetches the
        // devices anew instead of reusing the old result.
        super.onDestroy();
        mMiscDeviceList = null;
    }

    private void findView(View view) {
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        mTvModel = (TextView) view.findViewById(R.id.tv_model);
        mTvWindDirection = (TextView) view.findViewById(R.id.tv_wind_direction);
        mTvWindSpeed = (TextView) view.findViewById(R.id.tv_wind_speed);
        mIvOnOff = (ImageView) view.findViewById(R.id.iv_on_off);
        mIvTemperatureIncrease = (ImageView) view.findViewById(R.id.iv_temperature_increase);
        mIvTemperatureReduce = (ImageView) view.findViewById(R.id.iv_temperature_reduce);
        mIvModelImage = (ImageView) view.findViewById(R.id.iv_model_image);
        mTvModelCurrent = (TextView) view.findViewById(R.id.tv_model_current);
        mIvWindSpeedImage = (ImageView) view.findViewById(R.id.iv_wind_speed_image);
        mTvWindSpeedCurrent = (TextView) view.findViewById(R.id.tv_wind_speed_current);
        mTvTemperature = (TextView) view.findViewById(R.id.tv_temperature);
        mRlyAirConditioning = (RelativeLayout) view.findViewById(R.id.rly_air_conditioning);
        mIvWindDirectionImage = (ImageView) view.findViewById(R.id.iv_wind_direction_image);
        mTvWindDirectionCurrent = (TextView) view.findViewById(R.id.tv_wind_direction_current);
    }

    private void getData() {
        Bundle arguments = getArguments();
        // With no arguments the room name stays null and no fetch starts, so the panel stays
        // inactive until the user reloads.
        if (arguments != null) {
            mRoomName = arguments.getString("key_area_name");
            isControlor = arguments.getBoolean("isControlor", false);
            position = arguments.getInt("position");
            // Reuses a list the instance still holds when its view is rebuilt; only a missing or
            // empty list triggers a network request.
            if (mMiscDeviceList != null&&mMiscDeviceList.size()>0) {
                mLoadView.loadComplete(1, "");
            } else {
                getDeviceInfo();
            }

        }
        // Restores speed, mode and temperature from the "air_cache" preferences, with defaults 2,
        // 0 and 26. Wind direction is not restored and starts at 0. Labels are not refreshed here;
        // they change only after a successful command.
        mCurrentWindSpeed = PreferenceUtils.getInt(mBaseActivity, "air_cache", "wind", 2);
        mCurrentAirModel = PreferenceUtils.getInt(mBaseActivity, "air_cache", "mode", 0);
        mTemperature = PreferenceUtils.getInt(mBaseActivity, "air_cache", "temperature", 26);
    }

    private void setEvent() {
        mTvModel.setOnClickListener(this);
        mTvWindDirection.setOnClickListener(this);
        mTvWindSpeed.setOnClickListener(this);
        mIvOnOff.setOnClickListener(this);
        mIvTemperatureIncrease.setOnClickListener(this);
        mIvTemperatureReduce.setOnClickListener(this);

        // The load view's retry action repeats the same device query.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getDeviceInfo();
            }
        });
    }

    //获取空调设备信息
    private void getDeviceInfo() {
        // On success the load view gets status 1 with empty text; on failure it gets status 2 with
        // the server's error message.
        mLoadView.startLoading();
        // The third argument is the device type chosen by isControlor, and the room name narrows
        // the query to the fragment's room.
        MiscController.getMiscDevice(getContext(), CommonUtils.isCloud(getContext()), isControlor ?
                        "ACControlor" : "IR_A/C", "", mRoomName,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                    @Override
                    public void done(HttpResponseEntity<BaseMisDevice> response) {
                        if (response != null && response.isSuccess()) {
                            BaseMisDevice result = response.getResult();
                            // Replaces any earlier list, so later taps use the latest query
                            // result.
                            mMiscDeviceList = result.getDevices();
                            mLoadView.loadComplete(1, "");
                        } else {
                            String errorMsg = response.getErrorMessage(mBaseActivity);
                            mLoadView.loadComplete(2, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Taps before the device list has arrived do nothing.
        if (mMiscDeviceList == null || mMiscDeviceList.size() == 0) {
            return;
        }
        MiscDevice miscDevice;
        // Example: with position 2 and a list of two devices, the check fails and device 0 is
        // controlled.
        if (mMiscDeviceList.size() > position) {
            miscDevice = mMiscDeviceList.get(position);
        } else {
            miscDevice = mMiscDeviceList.get(0);
        }
        switch (v.getId()) {
            case R.id.iv_on_off:
                showDialog();
                // The selected state of the power icon stands in for the power state, so the
                // requested state is the opposite of what the icon shows.
                boolean nowOn = !mIvOnOff.isSelected();
                final MiscDevice device = miscDevice;
                // device is a final copy so the nested callbacks can use it once the request
                // finishes.
                changeSwitch(miscDevice, miscDevice.getSwitch(nowOn, mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> response) {
                        dismissDialog();
                        if (response != null && response.isSuccess()) {
                            showToast(R.string.operation_success);
                            //先开机 当前模式 当前风 当前温度  再关机
                            if (!mIvOnOff.isSelected()) {
                                mIvOnOff.setSelected(true);
                                mRlyAirConditioning.setVisibility(View.VISIBLE);
                                changeSwitch(device, device.getAirModel(mCurrentAirModel, mBaseActivity, true), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                                    @Override
                                    public void done(HttpResponseEntity<HashMap> response) {

                                    }
                                });
                                setAirModel();
                                changeSwitch(device, device.getWind(mCurrentWindSpeed, mBaseActivity, true), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                                    @Override
                                    public void done(HttpResponseEntity<HashMap> response) {

                                    }
                                });
                                setWindSpeed();
                                // The temperature key depends on the current mode as well as the
                                // degree value.
                                changeSwitch(device, device.getTemperature(mCurrentAirModel, mTemperature, mBaseActivity, true), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                                    @Override
                                    public void done(HttpResponseEntity<HashMap> response) {

                                    }
                                });
                                mTvTemperature.setText(mTemperature + "°");
                            } else {
                                // Switching off hides the settings panel; the cached fields stay
                                // as they are, so the next switch-on sends them again.
                                mIvOnOff.setSelected(false);
                                mRlyAirConditioning.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(response.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
            case R.id.tv_model://调整模式
                KeyInfo airModelKey = null;
                // Tries each of the four modes at most once, wrapping from 3 back to 0, and stops
                // at the first one the device has a key for. Example: starting at 1 with no keys
                // for 2 and 3, it tries 2, then 3, then settles on 0. If no mode has a key, four
                // steps bring the field back to where it started.
                for (int i = 0; i < 4; i++) {
                    if (mCurrentAirModel == 3) {               //0：制冷   1：制热    2：自动   3：除湿
                        mCurrentAirModel = 0;
                    } else {
                        mCurrentAirModel++;
                    }
                    // The field moves before the request is sent, and the success handler draws
                    // its label from this same value.
                    airModelKey = miscDevice.getAirModel(mCurrentAirModel, mBaseActivity, false);
                    if (airModelKey != null) {
                        break;
                    }
                }
                if (airModelKey == null) {
                    Snackbar.make(mBaseActivity.getWindow().getDecorView(), "未能获取到模式按键", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                showDialog();
                changeSwitch(miscDevice, airModelKey, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> response) {
                        dismissDialog();
                        if (response != null && response.isSuccess()) {
                            showToast(R.string.operation_success);
                            setAirModel();
                        } else {
                            showToast(response.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
            case R.id.tv_wind_direction://调整风向
                KeyInfo directionKey = null;
                // Same cycle as mode, but over three directions 0 to 2; with no key at all, three
                // steps bring the field back to its old value.
                for (int i = 0; i < 3; i++) {
                    if (mCurrentWindDirection == 2) {
                        mCurrentWindDirection = 0;
                    } else {
                        mCurrentWindDirection++;
                    }
                    directionKey = miscDevice.getDirection(mCurrentWindDirection, mBaseActivity, false);
                    if (directionKey != null) {
                        break;
                    }
                }
                if (directionKey == null) {
                    showToast("暂无此功能");
                    return;
                }

                changeSwitch(miscDevice, directionKey, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> response) {
                        dismissDialog();
                        if (response != null && response.isSuccess()) {
                            showToast(R.string.operation_success);
                            // Updates the direction label from the value already saved in
                            // mCurrentWindDirection.
                            setWindDirection();
                        } else {
                            showToast(response.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
            case R.id.iv_temperature_increase://调整温度（+）
                KeyInfo temperatureIncrease = null;
                // Keeps the starting value so a failed request can put it back; the field is
                // changed before sending so the success handler can display it.
                final int previousTemperatureUp = mTemperature;
                // Searches upward for the next degree the device has a key for in the current
                // mode, skipping gaps. Example: at 26 with no key for 27 but one for 28, it sends
                // 28 and the field becomes 28. If there is no key up to 39, the field stays
                // unchanged.
                for (int i = mTemperature + 1; i < 40; i++) {
                    temperatureIncrease = miscDevice.getTemperature(mCurrentAirModel, i, mBaseActivity, false);
                    if (temperatureIncrease != null) {
                        mTemperature = i;
                        break;
                    }
                }
                if (temperatureIncrease == null) {
                    showToast("温度已升至最大");
                    return;
                }
                showDialog();
                changeSwitch(miscDevice, temperatureIncrease, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> response) {
                        dismissDialog();
                        if (response != null && response.isSuccess()) {
                            showToast(R.string.operation_success);
                            mTvTemperature.setText(mTemperature + "°");
                        } else {
                            mTemperature = previousTemperatureUp;
                            showToast(response.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
            case R.id.iv_temperature_reduce://调整温度（-）
                KeyInfo temperatureReduce = null;
                final int previousTemperatureDown = mTemperature;
                // Same search going downward, stopping above 10. Example: at 17 with keys only for
                // 16 and lower, it picks 16.
                for (int i = mTemperature - 1; i > 10; i--) {
                    temperatureReduce = miscDevice.getTemperature(mCurrentAirModel, i, mBaseActivity, false);
                    if (temperatureReduce != null) {
                        mTemperature = i;
                        break;
                    }
                }
                if (temperatureReduce == null) {
                    showToast("温度已升至最小");
                    return;
                }
                showDialog();
                changeSwitch(miscDevice, temperatureReduce, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> response) {
                        dismissDialog();
                        if (response != null && response.isSuccess()) {
                            showToast(R.string.operation_success);
                            mTvTemperature.setText(mTemperature + "°");
                        } else {
                            mTemperature = previousTemperatureDown;
                            showToast(response.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
            case R.id.tv_wind_speed://调整风速
                KeyInfo windSpeedKey = null;
                // Cycles speed through 0 to 2, wrapping from 2 to 0. setWindSpeed's branch for 3
                // can only be reached when the field already holds 3 from somewhere else, such as
                // the cache.
                for (int i = 0; i < 3; i++) {
                    if (mCurrentWindSpeed == 2) {
                        mCurrentWindSpeed = 0;
                    } else {
                        mCurrentWindSpeed++;
                    }
                    windSpeedKey = miscDevice.getWind(mCurrentWindSpeed, mBaseActivity, false);
                    if (windSpeedKey != null) {
                        break;
                    }
                }
                if (windSpeedKey == null) {
                    Snackbar.make(mBaseActivity.getWindow().getDecorView(), "未能获取到风速按键", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                showDialog();
                changeSwitch(miscDevice, windSpeedKey, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> response) {
                        dismissDialog();
                        if (response != null && response.isSuccess()) {
                            showToast(R.string.operation_success);
                            setWindSpeed();
                        } else {
                            showToast(response.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends one key press for the device, with true always passed as the fourth argument. A null
     * key means no request is made and the callback never runs. A null callback is replaced by a
     * default one that closes the dialog and shows the result.
     */
    private void changeSwitch(MiscDevice device, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> callback) {
        if (keyInfo != null) {
            if (callback == null) {
                callback = new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> response) {
                        dismissDialog();
                        if (response != null && response.isSuccess()) {
                            showToast(R.string.operation_success);
                        } else {
                            showToast(response.getErrorMessage(mBaseActivity));
                        }
                    }
                };
            }
            MiscController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), device, keyInfo, true, callback);
        }
    }

    /**
     * Turns mode 0 to 3 into an icon and a label; any other value leaves both as they are.
     */
    private void setAirModel() {
        if (mCurrentAirModel == 0) {
            mIvModelImage.setImageResource(R.mipmap.ic_cool_normal);
            mTvModelCurrent.setText(R.string.cool);
        } else if (mCurrentAirModel == 1) {
            mIvModelImage.setImageResource(R.mipmap.ic_hot_normal);
            mTvModelCurrent.setText(R.string.heat);
        } else if (mCurrentAirModel == 2) {
            mIvModelImage.setImageResource(R.mipmap.ic_auto_normal);
            mTvModelCurrent.setText(R.string.auto);
        } else if (mCurrentAirModel == 3) {
            mIvModelImage.setImageResource(R.mipmap.ic_dehumidify_normal);
            mTvModelCurrent.setText(R.string.dehumidify);
        }
    }


    /**
     * Turns wind speed into a label and icon; value 3 reuses the generic wind speed label and the
     * auto icon.
     */
    private void setWindSpeed() {
        if (mCurrentWindSpeed == 0) {
            mTvWindSpeedCurrent.setText(R.string.wind_speed_slow);
            mIvWindSpeedImage.setImageResource(R.mipmap.ic_wind_speed_small);
        } else if (mCurrentWindSpeed == 1) {
            mTvWindSpeedCurrent.setText(R.string.wind_speed_middle);
            mIvWindSpeedImage.setImageResource(R.mipmap.ic_wind_speed_middle);
        } else if (mCurrentWindSpeed == 2) {
            mTvWindSpeedCurrent.setText(R.string.wind_speed_fast);
            mIvWindSpeedImage.setImageResource(R.mipmap.ic_wind_speed_big);
        } else if (mCurrentWindSpeed == 3) {   //自动，没有此按键
            mTvWindSpeedCurrent.setText(R.string.wind_speed);
            mIvWindSpeedImage.setImageResource(R.mipmap.ic_auto_normal);
        }
    }

    /**
     * Turns direction 0 to 2 into a label and icon; any other value leaves them as they are.
     */
    private void setWindDirection() {
        if (mCurrentWindDirection == 0) {
            mTvWindDirectionCurrent.setText(R.string.wind_direction_down);
            mIvWindDirectionImage.setImageResource(R.mipmap.ic_wind_direction_bottom);

        } else if (mCurrentWindDirection == 1) {
            mTvWindDirectionCurrent.setText(R.string.wind_direction_middle);
            mIvWindDirectionImage.setImageResource(R.mipmap.ic_wind_direction_center);

        } else if (mCurrentWindDirection == 2) {
            mTvWindDirectionCurrent.setText(R.string.wind_direction_up);
            mIvWindDirectionImage.setImageResource(R.mipmap.ic_wind_direction_top);

        }
    }
}
