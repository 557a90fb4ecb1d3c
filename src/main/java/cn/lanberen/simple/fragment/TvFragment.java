/*
 * Remote-control screen for an infrared set-top box, or a TV when the room has no set-top box.
 * onCreateView binds the widgets, starts the device lookup and wires the listeners, in that order.
 * getDeviceInfo stores the devices it finds in mMiscDeviceList, and onClick reads that list: it
 * sends key commands only to its first entry. Each button picks a KeyInfo from that MiscDevice and
 * passes it to changeSwitch. changeSwitch shows a dialog, sends the key through MiscController,
 * and leaves closing the dialog to the callback. The two power rows keep their on/off guess in the
 * view's selected state and flip it only when a command succeeds.
 */
package cn.lanberen.simple.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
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
 * tv界面
 */
public class TvFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvVolumeIncrease;
    private TextView mTvVolumeReduce;
    private TextView mTvProgrammeIncrease;
    private TextView mTvProgrammeReduce;
    private TextView mTvMenu;
    private ImageView mTvBack;
    private TextView mTvHome;
    private ImageView mIvOperationUp;
    private ImageView mIvOperationLeft;
    private ImageView mIvOperationDown;
    private ImageView mIvOperationRight;
    private ImageView mIvOperationOk;
    /**
     * Set again on each getDeviceInfo call and used for both the set-top-box lookup and the TV
     * lookup; changeSwitch reads CommonUtils.isCloud itself rather than this field.
     */
    private boolean mUseCloud;
    /**
     * Read from the fragment arguments and passed as the room filter to both device lookups.
     */
    private String mRoomName;
    private RelativeLayout mRlyBtnBg;
    /**
     * Its selected state stands for "TV assumed on" and decides whether the next tap sends power
     * off or power on.
     */
    private LinearLayout mLLTvOnOff;
    private LinearLayout mLlSetTopBox;
    private LoadView mLoadView;
    private String mRcuID;
    /**
     * Holds the set-top-box devices, or the TV devices after the fallback. While it is null or
     * empty, every button click does nothing. It is cleared in onDestroy.
     */
    private List<MiscDevice> mMiscDeviceList;

    /**
     * The "key_area_name" key must match the key that getData reads the room name from.
     */
    public static TvFragment getInstance(String areaName) {
        TvFragment tvFragment = new TvFragment();
        Bundle bundle = new Bundle();
        tvFragment.setArguments(bundle);
        bundle.putString("key_area_name", areaName);
        return tvFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv, null);
        // findView has to run first, because getData uses mLoadView and setEvent attaches
        // listeners to the views it binds.
        findView(view);
        getData();
        setEvent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the list is cleared here, getData skips the network request only when the view
        // is rebuilt while this instance is still alive and the list is non-empty.
        mMiscDeviceList = null;
    }

    private void findView(View view) {
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        mTvVolumeIncrease = (TextView) view.findViewById(R.id.tv_volume_increase);
        mTvVolumeReduce = (TextView) view.findViewById(R.id.tv_volume_reduce);
        mTvProgrammeIncrease = (TextView) view.findViewById(R.id.tv_programme_increase);
        mTvProgrammeReduce = (TextView) view.findViewById(R.id.tv_programme_reduce);
        mTvMenu = (TextView) view.findViewById(R.id.tv_menu);
        mTvBack = (ImageView) view.findViewById(R.id.iv_back);
        mTvHome = (TextView) view.findViewById(R.id.tv_home);
        mIvOperationUp = (ImageView) view.findViewById(R.id.iv_operation_up);
        mIvOperationLeft = (ImageView) view.findViewById(R.id.iv_operation_left);
        mIvOperationDown = (ImageView) view.findViewById(R.id.iv_operation_down);
        mIvOperationRight = (ImageView) view.findViewById(R.id.iv_operation_right);
        mIvOperationOk = (ImageView) view.findViewById(R.id.iv_operation_ok);
        mRlyBtnBg = (RelativeLayout) view.findViewById(R.id.rly_btn_bg);
        mLLTvOnOff = (LinearLayout) view.findViewById(R.id.ll_tv_on_off);
        mLlSetTopBox = (LinearLayout) view.findViewById(R.id.ll_set_top_box);
    }

    /**
     * The room name comes from the fragment arguments under "key_area_name". A device list that is
     * already non-empty marks loading complete without a new request.
     */
    private void getData() {
        Bundle arguments = getArguments();
        // Without arguments, no request is made and the load view stays in whatever state the
        // layout gave it.
        if (arguments != null) {
            mRoomName = arguments.getString("key_area_name");
            if (mMiscDeviceList != null && mMiscDeviceList.size() > 0) {
                // In this file, code 1 with an empty message marks a successful load, and code 2
                // with an error text marks a failed one.
                mLoadView.loadComplete(1, "");
            } else {
                getDeviceInfo();
            }

        }
    }

    private void setEvent() {
        mTvVolumeIncrease.setOnClickListener(this);
        mTvVolumeReduce.setOnClickListener(this);
        mTvProgrammeIncrease.setOnClickListener(this);
        mTvProgrammeReduce.setOnClickListener(this);
        mTvMenu.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        // The direction ring has one background image that is swapped to show which arrow is
        // pressed. The listener returns false, so the event is not consumed and the same tap still
        // reaches onClick.
        View.OnTouchListener btnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v.getId() == R.id.iv_operation_up) {
                            mRlyBtnBg.setBackgroundResource(R.mipmap.tv_btn_top);
                        } else if (v.getId() == R.id.iv_operation_down) {
                            mRlyBtnBg.setBackgroundResource(R.mipmap.tv_btn_bottom);
                        } else if (v.getId() == R.id.iv_operation_left) {
                            mRlyBtnBg.setBackgroundResource(R.mipmap.tv_btn_left);
                        } else if (v.getId() == R.id.iv_operation_right) {
                            mRlyBtnBg.setBackgroundResource(R.mipmap.tv_btn_right);
                        }
                        break;
                    // Both release and cancel restore the plain ring, so the highlight does not
                    // stay on when a press is aborted, for example by dragging off the arrow.
                    case MotionEvent.ACTION_UP:
                        mRlyBtnBg.setBackgroundResource(R.mipmap.tv_btn_bg);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mRlyBtnBg.setBackgroundResource(R.mipmap.tv_btn_bg);
                        break;
                }
                return false;
            }
        };
        mIvOperationUp.setOnClickListener(this);
        mIvOperationUp.setOnTouchListener(btnTouchListener);
        mIvOperationLeft.setOnClickListener(this);
        mIvOperationLeft.setOnTouchListener(btnTouchListener);
        mIvOperationDown.setOnClickListener(this);
        mIvOperationDown.setOnTouchListener(btnTouchListener);
        mIvOperationRight.setOnClickListener(this);
        mIvOperationRight.setOnTouchListener(btnTouchListener);
        // The OK button gets no touch listener, so pressing it leaves the ring background
        // unchanged.
        mIvOperationOk.setOnClickListener(this);
        mLLTvOnOff.setOnClickListener(this);
        mLlSetTopBox.setOnClickListener(this);
        // Reload runs the whole lookup again, starting with the set-top box and then trying the
        // TV.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getDeviceInfo();
            }
        });
    }

    private void getDeviceInfo() {
        // The loading state is shown before the asynchronous request; each path of the callbacks
        // below ends it with loadComplete.
        mLoadView.startLoading();
        mUseCloud = CommonUtils.isCloud(getContext());
        // First lookup: devices of type "IR_STB" in this room, with an empty string for the second
        // filter.
        MiscController.getMiscDevice(getContext(), mUseCloud, "IR_STB", "", mRoomName
                , new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                    @Override
                    public void done(HttpResponseEntity<BaseMisDevice> entity) {
                        if (entity == null || !entity.isSuccess()) {
                            String error = entity.getErrorMessage(mBaseActivity);
                            // Code 2 with the message makes the load view show the failure, and
                            // the reload listener can then retry.
                            mLoadView.loadComplete(2, error);
                            return;
                        }
                        // Replaces any earlier list. A non-empty result ends the lookup here, and
                        // the TV is not queried.
                        mMiscDeviceList = entity.getResult().getDevices();
                        if (mMiscDeviceList != null && mMiscDeviceList.size() > 0) {
                            mLoadView.loadComplete(1, "");
                        } else {
                            // no set-top box in this room, fall back to the TV
                            MiscController.getMiscDevice(getContext(), mUseCloud, "IR_TV", "", mRoomName
                                    , new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                                        @Override
                                        public void done(HttpResponseEntity<BaseMisDevice> entity) {
                                            if (entity == null || !entity.isSuccess()) {
                                                String error = entity.getErrorMessage(mBaseActivity);
                                                mLoadView.loadComplete(2, error);
                                                return;
                                            }
                                            // The TV result is stored even when it is empty, and
                                            // the load is still marked complete with code 1. In
                                            // that case the screen shows its loaded state, but
                                            // clicks return early in onClick.
                                            mMiscDeviceList = entity.getResult().getDevices();
                                            mLoadView.loadComplete(1, "");
                                        }
                                    });
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {
        // Guards against clicks before a lookup has succeeded or after it found no device.
        if (mMiscDeviceList == null || mMiscDeviceList.size() == 0) {
            return;
        }
        // Only the first device is controlled, even when the room returns several.
        MiscDevice miscDevice = mMiscDeviceList.get(0);
        switch (v.getId()) {
            case R.id.tv_volume_increase:
                changeSwitch(miscDevice, miscDevice.getTVVolUp(mBaseActivity), null);
                break;
            case R.id.tv_volume_reduce:
                changeSwitch(miscDevice, miscDevice.getTVVolDown(mBaseActivity), null);
                break;
            case R.id.tv_programme_increase:
                changeSwitch(miscDevice, miscDevice.getTVChannelUp(mBaseActivity), null);
                break;
            case R.id.tv_programme_reduce:
                changeSwitch(miscDevice, miscDevice.getTVChannelDown(mBaseActivity), null);
                break;
            case R.id.tv_menu:
                changeSwitch(miscDevice, miscDevice.getTvMenu(mBaseActivity), null);
                break;
            case R.id.iv_back:
                changeSwitch(miscDevice, miscDevice.getTVBack(mBaseActivity), null);
                break;
            case R.id.tv_home:
                changeSwitch(miscDevice, miscDevice.getHomeOK(mBaseActivity), null);
                break;
            case R.id.iv_operation_up:
                changeSwitch(miscDevice, miscDevice.getTVUp(mBaseActivity), null);
                break;
            case R.id.iv_operation_down:
                changeSwitch(miscDevice, miscDevice.getTVDown(mBaseActivity), null);
                break;
            case R.id.iv_operation_left:
                changeSwitch(miscDevice, miscDevice.getTVLeft(mBaseActivity), null);
                break;
            case R.id.iv_operation_right:
                changeSwitch(miscDevice, miscDevice.getTVRight(mBaseActivity), null);
                break;
            case R.id.iv_operation_ok:
                changeSwitch(miscDevice, miscDevice.getTVOK(mBaseActivity), null);
                break;
            case R.id.ll_tv_on_off:
                KeyInfo keyInfo;
                // Example: the row starts unselected, so a tap sends power on. After a success it
                // becomes selected, and the next tap sends power off. If a command fails, the
                // selection stays, and the same command is sent again on the next tap.
                if (mLLTvOnOff.isSelected()) {
                    keyInfo = miscDevice.getTvPowOFF(mBaseActivity);
                } else {
                    keyInfo = miscDevice.getTvPowOn(mBaseActivity);
                }
                changeSwitch(miscDevice, keyInfo, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> entity) {
                        // This callback replaces the default one in changeSwitch, so it has to
                        // close the dialog that changeSwitch opened.
                        dismissDialog();
                        if (entity == null || !entity.isSuccess()) {
                            showToast(entity.getErrorMessage(mBaseActivity));
                        } else {
                            showToast(R.string.operation_success);
                            // The row is toggled only after a successful response, so the shown
                            // power state follows only confirmed commands.
                            mLLTvOnOff.setSelected(!mLLTvOnOff.isSelected());
                        }
                    }
                });
                break;
            case R.id.ll_set_top_box:
                KeyInfo key;
                // Works like the TV power row: selected means the box is assumed on, so the next
                // tap sends the off key.
                if (mLlSetTopBox.isSelected()) {
                    key = miscDevice.getSetTopBoxOFF(mBaseActivity);
                } else {
                    key = miscDevice.getSetTopBoxPowOn(mBaseActivity);
                }
                changeSwitch(miscDevice, key, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> entity) {
                        dismissDialog();
                        if (entity == null || !entity.isSuccess()) {
                            showToast(entity.getErrorMessage(mBaseActivity));
                        } else {
                            showToast(R.string.operation_success);
                            // As with the TV row, the row is flipped only after the command is
                            // confirmed.
                            mLlSetTopBox.setSelected(!mLlSetTopBox.isSelected());
                        }
                    }
                });
                break;
        }
    }

    /**
     * When the key is null, for example when the device has no code for that button, nothing is
     * sent and no dialog or toast appears. When the callback is null, a default is used that
     * closes the dialog and shows a toast with either the error or a success message. Any callback
     * passed in must call dismissDialog itself.
     */
    private void changeSwitch(MiscDevice miscDevice, KeyInfo key, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> okHttpCallback) {
        if (key != null) {
            if (okHttpCallback == null) {
                okHttpCallback = new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> entity) {
                        dismissDialog();
                        if (entity == null || !entity.isSuccess()) {
                            showToast(entity.getErrorMessage(mBaseActivity));
                        } else {
                            showToast(R.string.operation_success);
                        }
                    }
                };
            }
            // The dialog is opened just before the asynchronous send and stays up until the
            // callback runs.
            showDialog();
            // Cloud mode is read again for every command, so a change in that setting takes effect
            // without a new device lookup.
            MiscController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), miscDevice, key, true, okHttpCallback);
        }
    }


}
