/*
 * Turns taps on the HD player control screen into key commands for the HD player device held by
 * the MediaEntity passed in the fragment arguments. onClick maps each view id to one KeyInfo
 * getter on that device and sends it through doSwitchMis, which vibrates, picks cloud or local
 * mode and calls MiscController.changeSwitch, reporting the outcome in a snackbar. A separate
 * touch listener on the four arrow keys swaps the shared container background while an arrow is
 * held. It restores the default image on release, and the click still goes through onClick.
 */
package cn.lanberen.rcuclient.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.databinding.FragmentMediaHdPlayerBinding;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MediaEntity;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.HashMap;

/**
 * 媒体---高清播放器
 */

public class MediaHDPlayerFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MediaHDPlayerFragment.class.getSimpleName();
    /**
     * Read once in initData; if it or its HD player device is null, every click only shows a
     * warning snackbar.
     */
    private MediaEntity mMediaEntity;
    /**
     * Created in onCreateView; every view that setEvent and the touch listener use comes from this
     * binding.
     */
    private FragmentMediaHdPlayerBinding mDataBinding;

    public MediaHDPlayerFragment() {
    }

    /**
     * The MediaEntity is stored under "media_entity", the same key initData reads, so the fragment
     * must be built through this method to find its device.
     */
    public static BaseFragment getInstance(MediaEntity mediaEntity) {
        BaseFragment baseFragment = new MediaHDPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_entity", mediaEntity);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before setEvent, so mMediaEntity is already loaded when listeners are
        // attached; initView currently does nothing.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_hd_player, container, false);
        initData();
        initView();
        setEvent();
        return mDataBinding.getRoot();
    }

    private void setEvent() {
        // Every view here sends its click to onClick; a view added here without a matching case
        // only logs "default" and sends nothing.
        ViewUtils.setOnClickListener(this, mDataBinding.llyInOutWarehouse, mDataBinding.llyFastBack, mDataBinding.llyFastForward
                , mDataBinding.llyMenu, mDataBinding.llyMute, mDataBinding.llyPause, mDataBinding.llyPlay
                , mDataBinding.rlyNumber, mDataBinding.rlyAudioTrack, mDataBinding.rlyBack, mDataBinding.rlyRepeat
                , mDataBinding.rlySetting, mDataBinding.rlySubtitle
                , mDataBinding.ivOperationDown, mDataBinding.ivOperationLeft, mDataBinding.ivOperationOk
                , mDataBinding.ivOperationRight, mDataBinding.ivOperationUp,
                mDataBinding.tvNext, mDataBinding.tvPrevious, mDataBinding.tvVolumeAdd, mDataBinding.tvVolumeReduce,
                mDataBinding.llyPower);
        // Pressing an arrow swaps the shared container background to the image for that direction;
        // ACTION_UP or ACTION_CANCEL puts back the default image.
        View.OnTouchListener btnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the action matters: ACTION_DOWN picks a direction image, and ACTION_UP or
                // ACTION_CANCEL restores the default. Other actions, such as ACTION_MOVE, leave
                // the background as it is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // One container is shared by all four arrows, so only the most recent
                        // press decides its image.
                        RelativeLayout mRlyMusicBtnBg = mDataBinding.rlyContainer;
                        // Ids other than the four arrows fall through without changing the
                        // background, though only arrows get this listener.
                        if (v.getId() == R.id.iv_operation_up) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.hd_palay_btn_top);
                        } else if (v.getId() == R.id.iv_operation_down) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.hd_palay_btn_bottom);
                        } else if (v.getId() == R.id.iv_operation_left) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.hd_palay_btn_left);
                        } else if (v.getId() == R.id.iv_operation_right) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.hd_palay_btn_right);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // ACTION_CANCEL is handled like ACTION_UP so the pressed image does not stay
                    // behind when the gesture is taken away, for example by a scrolling parent.
                    case MotionEvent.ACTION_CANCEL:
                        mDataBinding.rlyContainer.setBackgroundResource(R.mipmap.icon_hd_play_btn_bg);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and the tap still reaches onClick to send the arrow key.
                return false;
            }
        };
        // Only the four arrow keys get the background effect; OK and the other buttons have no
        // pressed image here.
        mDataBinding.ivOperationDown.setOnTouchListener(btnTouchListener);
        mDataBinding.ivOperationUp.setOnTouchListener(btnTouchListener);
        mDataBinding.ivOperationRight.setOnTouchListener(btnTouchListener);
        mDataBinding.ivOperationLeft.setOnTouchListener(btnTouchListener);
    }


    private void initView() {

    }

    private void initData() {
        mMediaEntity = getArguments().getParcelable("media_entity");
    }

    @Override
    public void onClick(View view) {
        // Both the entity and its HD player are checked before the switch, because every case
        // calls getHDPlayer() and then a getter on its result.
        if (mMediaEntity == null || mMediaEntity.getHDPlayer() == null) {
            // Shows a fixed text saying the HD player device could not be obtained, and sends
            // nothing.
            showSnake("未能获取到高清播放器设备");
            return;
        } else {
            // Each case follows the same pattern: log, ask the HD player for the KeyInfo of that
            // button, and send it with a null callback so doSwitchMis shows the default success or
            // failure snackbar.
            switch (view.getId()) {
                //返回
                case R.id.rly_back:
                    LogUtils.d(TAG, "lly_fast_forward");
                    // The return key comes from getReturn, a general MiscDevice getter rather than
                    // an HD-player-named one.
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getReturn(getActivity()), null);
                    break;
                //音轨
                case R.id.rly_audio_track:
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDplayerAudioTrack(getActivity()), null);
                    break;
                //字幕
                case R.id.rly_subtitle:
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerSubTitle(getActivity()), null);
                    break;
                //静音
                case R.id.lly_mute:
                    LogUtils.d(TAG, "lly_fast_forward");
                    // Mute is sent using the key from getTVMute.
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getTVMute(getActivity()), null);
                    break;
                //play
                case R.id.lly_play:
                    LogUtils.d(TAG, "play");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerPlay(getActivity()), null);
                    break;
                //pause
                case R.id.lly_pause:
                    LogUtils.d(TAG, "lly_pause");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerPause(getActivity()), null);
                    break;
                case R.id.lly_fast_back:
                    //退
                    LogUtils.d(TAG, "lly_fast_back");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerFastRewind(getActivity()), null);
                    break;
                case R.id.lly_fast_forward:
                    //进
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerFastForward(getActivity()), null);
                    break;
                case R.id.rly_setting:
                    //setup
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerSETUP(getActivity()), null);
                    break;
                case R.id.iv_operation_up:
                    //up
                    LogUtils.d(TAG, "iv_operation_up");
                    // The click sends the up key; the pressed background for this button is
                    // handled separately by the touch listener.
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerUp(getActivity()), null);
                    break;
                case R.id.rly_repeat:
                    //重复
                    LogUtils.d(TAG, "lly_fast_forward");
                    // Repeat also uses a general getter, getRepeat, like the return key above.
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getRepeat(getActivity()), null);
                    break;
                case R.id.iv_operation_down:
                    //down
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerDown(getActivity()), null);
                    break;
                case R.id.iv_operation_left:
                    //left
                    LogUtils.d(TAG, "iv_operation_left");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerLeft(getActivity()), null);
                    break;
                case R.id.iv_operation_right:
                    //右
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerRight(getActivity()), null);
                    break;
                case R.id.lly_menu:
                    //碟片菜单
                    LogUtils.d(TAG, "lly_menu");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerDiscMenu(getActivity()), null);
                    break;
                case R.id.lly_in_out_warehouse:
                    //进出仓
                    LogUtils.d(TAG, "lly_in_out_warehouse");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerInOut(getActivity()), null);
                    break;
                case R.id.iv_operation_ok:
                    //OK
                    LogUtils.d(TAG, "iv_operation_ok");
                    // OK sends its key but has no touch listener, so its press does not change the
                    // container background.
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerOK(getActivity()), null);
                    break;
                case R.id.tv_next:
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDplayerNext(getActivity()), null);
                    break;
                case R.id.tv_previous:
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDplayerPrev(getActivity()), null);
                    break;
                case R.id.tv_volume_add:
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerVOL_UP(getActivity()), null);
                    break;
                case R.id.tv_volume_reduce:
                    LogUtils.d(TAG, "lly_fast_forward");
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDPlayerVOL_DOWN(getActivity()), null);
                    break;
                case R.id.lly_power:
                    // Power is the only case that sends without logging first.
                    doSwitchMis(mMediaEntity.getHDPlayer(), mMediaEntity.getHDPlayer().getHDplayerPower(getActivity()), null);
                    break;
                default:
                    // Reached only by a view registered in setEvent that has no case here; nothing
                    // is sent.
                    LogUtils.d(TAG, "default");
                    break;
            }
        }

    }

    /**
     * Does nothing when keyInfo is null, so a getter that returns null for a button makes that tap
     * silent: no vibration and no request. Otherwise it vibrates, logs the key's name and ident,
     * and decides local or cloud with CommonUtils.isCloud. The boolean passed to changeSwitch is
     * always true. Every call from onClick passes a null listener, so the built-in handler below
     * reports the result.
     */
    private void doSwitchMis(MiscDevice miscDevice, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {
        Boolean aBoolean = true;
        if (keyInfo != null) {
            performVibrate();
            LogUtils.d(TAG, "keyInfo = " + keyInfo.getName() + keyInfo.getIdent());
            boolean isCloud = CommonUtils.isCloud(getContext());
            // With no caller callback, this handler reports the result itself; a caller that
            // passes a listener gets the raw response and shows nothing here.
            if (listener == null) {
                MiscController.changeSwitch(getContext(), isCloud, miscDevice, keyInfo, aBoolean, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity httpResponseEntity) {
                        if (httpResponseEntity != null && httpResponseEntity.isSuccess()) {
                            showSnake(R.string.operation_success);
                        } else {
                            // Any error code at or below -100001, such as -100002, is shown as a
                            // TCP network I/O error. Higher codes show the response's own message,
                            // and a null response shows the generic failure string.
                            if (httpResponseEntity != null && httpResponseEntity.getErrorCode() <= -100001) {
                                showSnake(R.string.tcp_network_io_error);
                            } else if (httpResponseEntity != null) {
                                showSnake(httpResponseEntity.getErrorMessage(getContext()));
                            } else {
                                showSnake(R.string.operation_fail);
                            }
                        }
                    }
                });
            } else {
                MiscController.changeSwitch(getContext(), isCloud, miscDevice, keyInfo, aBoolean, listener);
            }
        }
    }
}
