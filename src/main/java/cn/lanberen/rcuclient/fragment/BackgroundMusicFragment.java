/*
 * Controls a room's background music device: on view creation it reads the type, floor and area
 * name arguments, asks MiscController for the matching devices and keeps the first one. Each
 * button or seek bar release builds a KeyInfo from that device and passes it through switchMusic
 * to MiscController.changeSwitch. Power and play/pause state are tracked locally in two flags that
 * change only in success callbacks, and the play icon follows the play flag. Until the device has
 * loaded, every control does nothing, because each handler checks mMiscDevice first.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.lanberen.lib.annotation.BindView;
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

/**
 * 房间背景音乐控制
 */
public class BackgroundMusicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag for the KeyInfo and cloud-mode messages written by switchMusic.
     */
    private static final String TAG = BackgroundMusicFragment.class.getSimpleName();
    private LoadView mLoadView;
    @BindView(id = R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(id = R.id.iv_song_play)
    ImageView mIvSongPlay;
    /**
     * First device from the last successful load; it stays null on failure or an empty list, which
     * keeps all controls inactive.
     */
    private MiscDevice mMiscDevice;
    private String mFloodId;
    private String mType;
    private String mAreaName;
    /**
     * Starts false, so the first power click sends the "on" command.
     */
    private Boolean isMusicStatue = false;//音乐开关状态
    private Boolean isMusicPlayStatue = false;//音乐播放暂停状态
    /**
     * Latest seek bar progress, sent as the volume value when the user lifts their finger.
     */
    private int mVoiceNum = 0;
    /**
     * Re-read from CommonUtils before every request, so a change between cloud and local mode
     * applies without reloading.
     */
    private boolean isCloud;
    @BindView(id = R.id.iv_mute)
    ImageView mIvMute;
    @BindView(id = R.id.iv_music_onoff)
    ImageView mIvMusicOnOff;
    //上一首
    @BindView(id = R.id.iv_song_before)
    ImageView mIvSongBefore;
    //下一首
    @BindView(id = R.id.iv_song_next)
    ImageView mIvSongNext;

    /**
     * Needs the arguments Bundle set by getInstance; a fragment created without it gets null from
     * getArguments and fails here.
     */
    private void initView(View view) {
        // The seek bar and play icon are looked up directly because setEvent and the play/pause
        // callbacks use these fields.
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        mIvSongPlay = (ImageView) view.findViewById(R.id.iv_song_play);
        // These keys must match the ones written in getInstance.
        mFloodId = getArguments().getString("key_floor");
        mType = getArguments().getString("key_type");
        mAreaName = getArguments().getString("key_area_name");
        //设置点击事件
        ViewUtils.setOnClickListener(this,
                view.findViewById(R.id.iv_mute),
                view.findViewById(R.id.iv_music_onoff),
                view.findViewById(R.id.iv_song_before),
                view.findViewById(R.id.iv_song_play),
                view.findViewById(R.id.iv_song_next));
    }

    /**
     * 获取一个设备对象
     *
     * @param type
     * @param floorId
     * @param areaName
     * @return
     */
    public static Fragment getInstance(String type, String floorId, String areaName) {
        // Stores the three strings under the keys that initView reads back.
        BackgroundMusicFragment fragment = new BackgroundMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_type", type);
        bundle.putString("key_floor", floorId);
        bundle.putString("key_area_name", areaName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View
    onCreateView(LayoutInflater
                         inflater, @Nullable ViewGroup container,
                 @Nullable Bundle
                         savedInstanceState) {
        View root =
                inflater.inflate(R.layout.fragment_background_music, container, false);
        // mLoadView must be assigned before setEvent and getData, because both use it.
        mLoadView = (LoadView) root.findViewById(R.id.load_view);
        // initView runs before setEvent, which attaches a listener to mSeekBar and needs it set.
        initView(root);
        setEvent();
        // Starts the device load; the controls stay inactive until its callback sets mMiscDevice.
        getData();
        return root;
    }

    private void setEvent() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar musicSeekBar, int progress, boolean isStartTrackingTouch) {
                // Only records the value; nothing is sent while the thumb is moving.
                mVoiceNum = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 1 is sent as 0, for example dragging to 1 sends volume 0, while 2
                // and above are sent unchanged.
                if (mVoiceNum == 1) {
                    mVoiceNum = 0;
                }
                // A release before the device has loaded is ignored, and the bar keeps its
                // position without sending anything.
                if (mMiscDevice != null) {
                    switchMusic(mMiscDevice.getMusicSetVoice(mVoiceNum, mBaseActivity, false), null);
                }
            }
        });

        // Reload repeats the same request with the same arguments.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    /**
     * 得到数据
     */
    private void getData() {
        // Chooses whether MiscController goes through the cloud or the local host for this
        // request.
        isCloud = CommonUtils.isCloud(getContext());
        MiscController.getMiscDevice(this.getContext(), isCloud, mType, mFloodId, mAreaName, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
            @Override
            public void done(HttpResponseEntity<BaseMisDevice> entity) {
                // The load view is given code 2 with a message when the request fails and code 1
                // once a device is available.
                if (entity == null || !entity.isSuccess()) {
                    mLoadView.loadComplete(2, entity.getErrorMessage(mBaseActivity));
                } else {
                    BaseMisDevice baseMisDevice = entity.getResult();
                    ArrayList<MiscDevice> devices = baseMisDevice == null ? null : baseMisDevice.getDevices();
                    if (devices == null || devices.isEmpty()) {
                        mLoadView.loadComplete(2, "暂无设备");
                    } else {
                        // Only the first device in the list is controlled; any others are ignored.
                        mMiscDevice = devices.get(0);
                        mLoadView.loadComplete(1, "");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks before a device has loaded are ignored.
        if (mMiscDevice != null) {
            switch (v.getId()) {
                case R.id.iv_mute:
                    // Mute keeps no local state, so switchMusic's default callback only shows a
                    // toast.
                    switchMusic(mMiscDevice.getMusicMute(mBaseActivity), null);
                    break;
                case R.id.iv_music_onoff:

                    // On or off is chosen from the local flag, not from the device. The flag flips
                    // only on success, so after a failed request the next click sends the same
                    // command again.
                    if (isMusicStatue) {
                        switchMusic(mMiscDevice.getMusicOff(mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                            @Override
                            public void done(HttpResponseEntity entity) {
                                if (entity.isSuccess()) {
                                    showToast("操作成功");
                                    // Switching off also clears the play flag and resets the icon,
                                    // so the next play click sends "play".
                                    isMusicStatue = false;
                                    isMusicPlayStatue = false;
                                    mIvSongPlay.setImageResource(R.drawable.icon_song_play);

                                } else {
                                    showToast(entity.getErrorMessage(getContext()));
                                }
                            }
                        });
                    } else {
                        switchMusic(mMiscDevice.getMusicOn(mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                            @Override
                            public void done(HttpResponseEntity entity) {
                                if (entity.isSuccess()) {
                                    showToast("操作成功");
                                    // Switching on marks the music as playing, so the icon changes
                                    // to stop and the next play click sends "stop".
                                    isMusicStatue = true;
                                    isMusicPlayStatue = true;
                                    //修改 播放、暂停状态
                                    mIvSongPlay.setImageResource(R.drawable.icon_song_stop);

                                } else {
                                    showToast(entity.getErrorMessage(getContext()));
                                }
                            }
                        });
                    }
                    break;
                case R.id.iv_song_before:
                    // Previous and next track change no local state and use the default toast
                    // callback.
                    switchMusic(mMiscDevice.getMusicSongBefore(mBaseActivity), null);
                    break;
                case R.id.iv_song_play:
                    // Toggles between stop and play from the local flag. Each branch flips the
                    // flag and icon only when the response reports success.
                    if (isMusicPlayStatue == true) {
                        switchMusic(mMiscDevice.getMusicSongStop(mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                            @Override
                            public void done(HttpResponseEntity entity) {
                                if (entity.isSuccess()) {
                                    showToast("操作成功");
                                    isMusicPlayStatue = false;
                                    mIvSongPlay.setImageResource(R.drawable.icon_song_play);

                                } else {
                                    showToast(entity.getErrorMessage(getContext()));
                                }
                            }
                        });
                    } else {
                        switchMusic(mMiscDevice.getMusicSongPlay(mBaseActivity), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                            @Override
                            public void done(HttpResponseEntity entity) {
                                if (entity.isSuccess()) {
                                    showToast("操作成功");
                                    isMusicPlayStatue = true;
                                    mIvSongPlay.setImageResource(R.drawable.icon_song_stop);

                                } else {
                                    showToast(entity.getErrorMessage(getContext()));
                                }
                            }
                        });
                    }

                    break;
                case R.id.iv_song_next:
                    switchMusic(mMiscDevice.getMusicSongNext(mBaseActivity), null);
                    break;

            }
        }
    }

    /**
     * A null KeyInfo means nothing is sent and no toast appears. Otherwise the command goes out
     * with either the caller's callback or a default one.
     */
    private void switchMusic(KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {
        LogUtils.d(TAG, "keyInfo"+keyInfo);
        if (keyInfo != null) {
            // Refreshed on each command, so the route follows the current connection mode.
            isCloud = CommonUtils.isCloud(getContext());
            LogUtils.d(TAG, "isCloud = "+isCloud);
            // With no listener, a default callback shows success or the error text. A
            // caller-supplied listener replaces it and must show its own feedback.
            if (listener == null) {
                MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
                        if (entity.isSuccess()) {
                            showToast("操作成功");
                        } else {
                            showToast(entity.getErrorMessage());
                        }
                    }
                });
            } else {
                MiscController.changeSwitch(getContext(), isCloud, mMiscDevice, keyInfo, true, listener);
            }
        }
    }
}
