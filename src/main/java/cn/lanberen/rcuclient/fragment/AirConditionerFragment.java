/*
 * Shows an air conditioner control screen: it loads the device list for the type, floor and area
 * passed in its arguments, keeps the first device, and turns taps and dial moves into key commands
 * sent through MiscController. The last wind, mode and temperature are kept in the "air_cache"
 * preferences and read back into fields when the view is created, so they survive restarts. Each
 * command method asks the device for a KeyInfo and sends it only when one is returned, showing a
 * toast on failure and enabling the controls on success. Clicks are ignored until the first
 * successful load sets mMiscDevice.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.widget.TemperatureView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The air conditioning controller interface
 */
public class AirConditionerFragment extends BaseFragment implements View.OnClickListener {

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_FLOOR_ID = "key_floor";
    private static final String TAG = AirConditionerFragment.class.getSimpleName();
    private static String KEY_SN = "key_sn";
    private static String KEY_TCP_ADDRESS = "key_tcp_address";
    private static String KEY_TCP_PORT = "key_tcp_port";
    private static String KEY_ADDRESS = "key_address";
    private static String KEY_PORT = "key_port";
    /**
     * Chosen by CommonUtils.isCloud when a load starts and passed to every later changeSwitch
     * call.
     */
    private boolean isCloud;
    /**
     * Set only after a successful response, so getData does nothing afterwards, while a failure
     * leaves reloads possible.
     */
    private boolean isLoadData;
    private LoadView mLoadView;
    private String mAreaName;
    /**
     * First device of the loaded list; null until a load succeeds, and the target of every
     * command.
     */
    private MiscDevice mMiscDevice;
    private String mType, mFloorId;
    TemperatureView mTemperatureView;
    TextView mTvTemperature;
    LinearLayout mLlyCooling, mLlyHeating, mLlyAuto;
    ImageView mIvWind,mIvSwitch;
    TextView mTvWind;
    /**
     * Current temperature in degrees, wind level cycled through 0 to 2, and mode 0 cooling, 1
     * heating or 2 auto as the click handler assigns them.
     */
    private int mTemperature, mWind,mMode;

    /**
     * Stores type, floor id and area name in the arguments; initView reads them back and needs
     * these arguments to be present.
     */
    public static Fragment getInstance(String type, String floorId, String contentName) {
        AirConditionerFragment airConditionerFragment = new AirConditionerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_FLOOR_ID, floorId);
        bundle.putString("key_area_name", contentName);
        airConditionerFragment.setArguments(bundle);
        return airConditionerFragment;
    }

    /**
     * Copies the arguments into fields; it must run before getData, which sends mType, mFloorId
     * and mAreaName in the request.
     */
    private void initView() {
        Bundle bundle = getArguments();
        mType = bundle.getString(KEY_TYPE);
        mFloorId = bundle.getString(KEY_FLOOR_ID);
        mAreaName = bundle.getString("key_area_name");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_air_condition, container, false);
        mLoadView = (LoadView) mainView.findViewById(R.id.load_view);
        mLlyCooling = (LinearLayout) mainView.findViewById(R.id.lly_cooling);
        mLlyHeating = (LinearLayout) mainView.findViewById(R.id.lly_heating);
        mLlyAuto = (LinearLayout) mainView.findViewById(R.id.lly_auto);
        mTemperatureView = (TemperatureView) mainView.findViewById(R.id.temperature_view);
        mTvTemperature = (TextView) mainView.findViewById(R.id.tv_temperature);
        mIvWind = (ImageView) mainView.findViewById(R.id.iv_wind);
        mIvSwitch = (ImageView) mainView.findViewById(R.id.iv_switch);
        mTvWind = (TextView) mainView.findViewById(R.id.tv_wind);

        ViewUtils.setOnClickListener(this, mIvSwitch, mLlyCooling, mLlyHeating, mLlyAuto, mIvWind);
        // Restore cached settings; mode defaults to 2 (auto), and wind and temperature default to
        // 0 when nothing was saved.
        mWind = PreferenceUtils.getInt(getContext(),"air_cache","wind",0);
        mMode = PreferenceUtils.getInt(getContext(),"air_cache","mode",2);
        mTemperature = PreferenceUtils.getInt(getContext(),"air_cache","temperature",0);
        // Arguments are read before getData starts the request that uses them.
        initView();
        getData();
        setEvent();
        return mainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setEvent() {
        // Reload calls getData again, which returns at once if a load has already succeeded.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
        mTemperatureView.setSeekBarChangeListener(new TemperatureView.OnSeekChangeListener() {
            @Override
            public void onProgressChange(TemperatureView view, int progress, boolean fromUser) {
                // Map the 0..306 dial progress onto the temperature range starting at 16 degrees
                mTemperature = (int) (progress / 306.0 * mMiscDevice.getTemperatureCount(mMode) + 16);
                // The value above, for example progress 153 with a count of 14, gives 153 / 306.0
                // * 14 + 16 = 23, and the cast truncates toward zero.
                mTvTemperature.setText(mTemperature + "°");
                // Only user drags are cached and sent; other progress changes just update the
                // label.
                if (fromUser) {
                    PreferenceUtils.putInt(getContext(),"air_cache","temperature",mTemperature);
                    switchTemperature(mTemperature, true);
                }
            }
        });
    }

    private void getData() {
        if (!isLoadData) {
            isCloud = CommonUtils.isCloud(getContext());
            MiscController.getMiscDevice(getContext(), isCloud, mType, mFloorId, mAreaName, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                @Override
                public void done(HttpResponseEntity<BaseMisDevice> entity) {
                    if (entity != null && entity.isSuccess()) {
                        isLoadData = true;
                        BaseMisDevice baseMisDevice = entity.getResult();
                        // A null result or an empty device list is reported as no device rather
                        // than as a success.
                        ArrayList<MiscDevice> miscDevices = baseMisDevice == null ? null : baseMisDevice.getDevices();
                        if (miscDevices != null && !miscDevices.isEmpty()) {
                            // Only the first device is controlled; any others in the list are
                            // ignored.
                            mMiscDevice = miscDevices.get(0);
                            mLoadView.loadComplete(1, "");
                        } else {
                            mLoadView.loadComplete(2, "暂无设备");
                        }
                    } else {
                        // A null entity shows an empty message.
                        mLoadView.loadComplete(2, entity == null ? "" : entity.getErrorMessage(getContext()));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until a device has loaded, since each command reads mMiscDevice.
        if (mMiscDevice != null) {
            switch (v.getId()) {
                case R.id.iv_switch:
                    // The request asks for the opposite of the current selection, and the button
                    // flips immediately without waiting for the response.
                    switchAir(!v.isSelected());
                    v.setSelected(!v.isSelected());
                    break;
                case R.id.lly_cooling:
                    mLlyHeating.setSelected(false);
                    mLlyAuto.setSelected(false);
                    mLlyCooling.setSelected(true);
                    // Each mode button selects itself, clears the other two, sends the mode with a
                    // toast and caches the new mode.
                    mMode = 0;
                    switchModel(0, true);
                    PreferenceUtils.putInt(getContext(), "air_cache", "mode",mMode);
                    break;
                case R.id.lly_heating:
                    mMode = 1;
                    switchModel(1, true);
                    mLlyHeating.setSelected(true);
                    mLlyAuto.setSelected(false);
                    mLlyCooling.setSelected(false);
                    PreferenceUtils.putInt(getContext(), "air_cache", "mode",mMode);
                    break;
                case R.id.lly_auto:
                    mMode =2;
                    switchModel(2, true);
                    mLlyHeating.setSelected(false);
                    mLlyAuto.setSelected(true);
                    mLlyCooling.setSelected(false);
                    PreferenceUtils.putInt(getContext(), "air_cache", "mode",mMode);
                    break;
                case R.id.iv_wind:
                    // Until switchWind has marked the button selected, a press resends the current
                    // level; later presses advance it, so level 2 becomes (2 + 1) % 3 = 0.
                    if (v.isSelected()) {
                        mWind = (mWind + 1) % 3;
                    }
                    switchWind(mWind, true);
                    mTvWind.setText(getWind());
                    mIvWind.setImageResource(getWindBackground());
                    // The level is cached before the response arrives, so it is kept even if the
                    // request fails.
                    PreferenceUtils.putInt(getContext(),"air_cache","wind",mWind);
                    break;
            }
        }
    }

    /**
     * Positions the dial for the cached temperature against the new mode's range before sending,
     * then sends the mode key only when the device returns one; reminder controls the success
     * toast.
     */
    private void switchModel(int model, final boolean reminder) {
        KeyInfo keyInfo = mMiscDevice.getAirModel(model, mBaseActivity, reminder);
        // Uses the same 16 degree offset and 306 dial span as the progress listener, with the
        // range of the mode being set.
        mTemperatureView.setCurrentValue((int) ((mTemperature - 16) / mMiscDevice.getTemperatureCount(model) * 306.0));
        if (keyInfo != null) {
            MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                @Override
                public void done(HttpResponseEntity entity) {
                    // On success all six controls are enabled; on failure the device's error
                    // message is shown.
                    if (entity.isSuccess()) {
                        if (reminder)
                            showToast("操作成功");
                        ViewUtils.setEnable(true, mIvSwitch, mLlyCooling, mLlyHeating, mLlyAuto, mTemperatureView, mIvWind);
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }
                }
            });
        }
    }

    /**
     * Sends power on or off; a successful power-on also replays the cached wind, mode and
     * temperature and restores the dial, labels and mode selection, so the unit comes back in its
     * last state.
     */
    private void switchAir(final boolean switchStatus) {
        KeyInfo keyInfo = mMiscDevice.getSwitch(switchStatus, mBaseActivity);
        Log.d(TAG, "keyInfo" + keyInfo);
        if (keyInfo != null) {
            MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                @Override
                public void done(HttpResponseEntity entity) {
                    if (entity.isSuccess()) {
                        showToast("操作成功");
                        ViewUtils.setEnable(true, mIvSwitch, mLlyCooling, mLlyHeating, mLlyAuto, mTemperatureView, mIvWind);
                        // Only power-on restores state; a successful power-off just shows the
                        // toast and enables the controls.
                        if (switchStatus) {
                            // Restore the cached wind, mode and temperature once the unit is on
                            mTemperatureView.setCurrentValue((int) ((mTemperature - 16) / mMiscDevice.getTemperatureCount(mMode) * 306.0));
                            mTvTemperature.setText(mTemperature+"°");
                            mTvWind.setText(getWind());
                            mIvWind.setImageResource(getWindBackground());
                            // Replayed with reminder false so that only the power toast appears.
                            switchWind(mWind,false);
                            switchModel(mMode, false);
                            switchTemperature(mTemperature, false);
                            // Any mode other than 0 or 1 falls into the auto selection.
                            if (mMode == 0) {
                                mLlyHeating.setSelected(false);
                                mLlyAuto.setSelected(false);
                                mLlyCooling.setSelected(true);
                            } else if (mMode == 1) {
                                mLlyHeating.setSelected(true);
                                mLlyAuto.setSelected(false);
                                mLlyCooling.setSelected(false);
                            } else {
                                mLlyHeating.setSelected(false);
                                mLlyAuto.setSelected(true);
                                mLlyCooling.setSelected(false);
                            }
                        }
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }
                }
            });
        }
    }

    /**
     * Sends the temperature for the current mode; it is called from the dial for user drags and
     * from the power-on replay.
     */
    private void switchTemperature(int temperature, final boolean reminder) {
        KeyInfo keyInfo = mMiscDevice.getTemperature(mMode, temperature, mBaseActivity, reminder);
        if (keyInfo != null) {
            MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                @Override
                public void done(HttpResponseEntity entity) {
                    if (entity.isSuccess()) {
                        if (reminder)
                            showToast("操作成功");
                        ViewUtils.setEnable(true, mIvSwitch, mLlyCooling, mLlyHeating, mLlyAuto, mTemperatureView, mIvWind);
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }
                }
            });
        }
    }

    /**
     * Marks the wind button selected before sending, which lets the next click in onClick advance
     * the level.
     */
    private void switchWind(int wind, final boolean reminder) {
        mIvWind.setSelected(true);
        KeyInfo keyInfo = mMiscDevice.getWind(wind, mBaseActivity, reminder);
        if (keyInfo != null) {
            MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                @Override
                public void done(HttpResponseEntity entity) {
                    if (entity.isSuccess()) {
                        if (reminder)
                            showToast("操作成功");
                        ViewUtils.setEnable(true, mIvSwitch, mLlyCooling, mLlyHeating, mLlyAuto, mTemperatureView, mIvWind);
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }
                }
            });
        }
    }


    /**
     * Label for mWind levels 0 to 2; any other value gives an empty string.
     */
    public String getWind() {
        switch (mWind) {
            case 0:
                return "风速：一级";
            case 1:
                return "风速：二级";
            case 2:
                return "风速：三级";
            default:
                return "";
        }
    }

    /**
     * Icon for the wind level, shifted one step: level 0 uses icon_wind_02, and any value outside
     * 0 to 2 falls back to icon_wind_01.
     */
    public int getWindBackground() {
        switch (mWind) {
            case 0:
                return R.mipmap.icon_wind_02;
            case 1:
                return R.mipmap.icon_wind_03;
            case 2:
                return R.mipmap.icon_wind_04;
            default:
                return R.mipmap.icon_wind_01;
        }
    }

}
