/*
 * Shows a remote-control panel for a song-machine device and turns each button tap into a key
 * command sent through MiscController. The device arrives as a parcelable argument, so instances
 * should come from getInstance. During onCreateView, initData reads that argument before the
 * listeners are attached. Taps go to onClick, which drops them when there is no device or the tap
 * repeats too quickly. Otherwise it picks the KeyInfo for the tapped view and hands it to
 * doSwitchMis, which vibrates, sends the command and shows the result in a snackbar. A separate
 * touch listener swaps the direction pad's background image while an arrow is held.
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
import cn.lanberen.rcuclient.databinding.FragmentMediaSongMachineBinding;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.HashMap;

public class MediaSongMachineFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MediaSongMachineFragment.class.getSimpleName();
    private FragmentMediaSongMachineBinding mDataBinding;
    private MiscDevice mMediaEntity;

    /**
     * Stores the device under the key "misDevice"; initData reads the same key back, so the two
     * strings must stay identical.
     */
    public static BaseFragment getInstance(MiscDevice entity) {
        BaseFragment baseFragment = new MediaSongMachineFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("misDevice", entity);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container, which receives
        // the returned root.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_song_machine, container, false);
        // Order matters: initData must fill mMediaEntity before any click can arrive, and setEvent
        // relies on the binding inflated above.
        initData();
        initView();
        setEvent();
        return mDataBinding.getRoot();
    }

    private void setEvent() {
        ViewUtils.setOnClickListener(this, mDataBinding.ivSongVolumeAdd, mDataBinding.ivSongVolumeReduce, mDataBinding.ivOperationOk
                , mDataBinding.ivOperationUp, mDataBinding.ivOperationDown, mDataBinding.ivOperationLeft, mDataBinding.ivOperationRight
                , mDataBinding.ivMicAdd, mDataBinding.ivMicReduce, mDataBinding.rlyRepeat, mDataBinding.rlyChOriback, mDataBinding.rlySelectSong
                , mDataBinding.rlyBack, mDataBinding.rlyMore);

        // One listener is shared by the four arrow views; it only changes the container image and
        // leaves sending commands to onClick.
        View.OnTouchListener btnTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    /*
                    按下方向键时更换容器的背景图
                     */
                        RelativeLayout mRlyMusicBtnBg = mDataBinding.rlyContainer;
                        if (v.getId() == R.id.iv_operation_up) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.icon_media_song_up);
                        } else if (v.getId() == R.id.iv_operation_down) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.icon_media_song_bottom);
                        } else if (v.getId() == R.id.iv_operation_left) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.icon_media_song_left);
                        } else if (v.getId() == R.id.iv_operation_right) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.icon_media_song_right);
                        }
                        break;
                    // CANCEL resets the background together with UP, so the pressed image does not
                    // stay if the gesture is taken away from the view before the finger lifts.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mDataBinding.rlyContainer.setBackgroundResource(R.mipmap.icon_media_song_bg);
                        break;
                }
                // Returning false leaves the event unconsumed, so the arrow view still handles the
                // press and fires its click listener; returning true would keep onClick from
                // running for the arrows.
                return false;
            }
        };
        mDataBinding.ivOperationDown.setOnTouchListener(btnTouchListener);
        mDataBinding.ivOperationUp.setOnTouchListener(btnTouchListener);
        mDataBinding.ivOperationRight.setOnTouchListener(btnTouchListener);
        mDataBinding.ivOperationLeft.setOnTouchListener(btnTouchListener);
    }

    private void initView() {

    }

    private void initData() {
        // If the fragment was created without arguments, getArguments() returns null and this line
        // throws; getInstance always supplies them.
        mMediaEntity = getArguments().getParcelable("misDevice");
    }

    //改变开关的状态
    private void doSwitchMis(final MiscDevice device, KeyInfo keyInfo, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {
        // The flag is fixed at true and passed unchanged to changeSwitch.
        Boolean isNow = true;
        // A null keyInfo, when the device getter yields no key, makes the tap do nothing at all:
        // no vibration and no request.
        if (keyInfo != null) {
            performVibrate(); // 按下震动一下
            LogUtils.d(TAG, "keyInfo = " + keyInfo.getName() + keyInfo.getIdent());
            // The cloud flag is read again on every tap and passed through, so a change in that
            // setting applies to the next command.
            boolean isCloud = CommonUtils.isCloud(getContext());
            // Without a caller-supplied callback, a default one reports the outcome; every call in
            // onClick passes null, so this branch is the one taken.
            if (listener == null) {
                MiscController.changeSwitch(getContext(), isCloud, device, keyInfo, isNow, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                    @Override
                    public void done(HttpResponseEntity entity) {
                        // Checks run in order: success first; then error codes at or below
                        // -100001, such as -100002, show the TCP network message; any other code,
                        // such as -5, shows the entity's own message; a null entity shows a plain
                        // failure.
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
                MiscController.changeSwitch(getContext(), isCloud, device, keyInfo, isNow, listener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both guards run before any key lookup, so a rejected fast repeat tap neither vibrates
        // nor sends anything.
        if(mMediaEntity == null || CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Each case asks the device for the KeyInfo of that button, passing the host activity, and
        // sends it with the default callback; an id with no case is only logged.
        switch (v.getId()) {
            case R.id.iv_operation_up:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongUP_PREV(mBaseActivity), null);
                break;
            case R.id.iv_operation_down:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongDOWN_NEXT(mBaseActivity), null);
                break;
            case R.id.iv_operation_left:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongLEFT_FR(mBaseActivity), null);
                break;
            case R.id.iv_operation_right:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongRIGHT_FF(mBaseActivity), null);
                break;
            case R.id.iv_song_volume_add:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongVoidUp(mBaseActivity), null);
                break;
            case R.id.iv_song_volume_reduce:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongVoidDown(mBaseActivity), null);
                break;
            case R.id.rly_back:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongMachineBACK(mBaseActivity), null);
                break;
            case R.id.rly_repeat:
                doSwitchMis(mMediaEntity, mMediaEntity.getRepeat(mBaseActivity), null);
                break;
            case R.id.iv_operation_ok:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongSTART_PAUSE(mBaseActivity), null);
                break;
            case R.id.rly_mute:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongMachineMute(mBaseActivity), null);
                break;
            case R.id.iv_mic_add:
                doSwitchMis(mMediaEntity, mMediaEntity.getMicUp(mBaseActivity), null);
                break;
            case R.id.iv_mic_reduce:
                doSwitchMis(mMediaEntity, mMediaEntity.getMicDown(mBaseActivity), null);
                break;
            case R.id.rly_ch_oriback:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongMachineCH_ORIBACK(mBaseActivity), null);
                break;
            case R.id.rly_selectSong:
                doSwitchMis(mMediaEntity, mMediaEntity.getSongMachineSELECTSOUNG(mBaseActivity), null);
                break;
            case R.id.rly_more:
                doSwitchMis(mMediaEntity, mMediaEntity.getTVMute(mBaseActivity), null);
                break;
            default:
                LogUtils.d(TAG, "default");
                break;
        }
    }
}
