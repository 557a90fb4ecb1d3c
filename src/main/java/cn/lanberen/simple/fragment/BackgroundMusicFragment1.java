/*
 * Controls one background-music device for a room from a remote-control screen. When the view is
 * created, it looks up "backgroudMusic" devices for the room named in the arguments through
 * MiscController.getMiscDevice and keeps the returned list, showing progress in a LoadView that
 * can retry the fetch. Each button click acts on the first device in that list: onClick picks the
 * KeyInfo for the pressed button and passes it to changeSwitch, which shows a progress dialog and
 * sends the key through MiscController.changeSwitch. The play and set-top-box buttons keep local
 * on/off state, which flips only after a successful reply. Clicks made before a list arrives do
 * nothing.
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

public class BackgroundMusicFragment1 extends BaseFragment implements View.OnClickListener {
    private String mRoomName;
    private LoadView mLoadView;
    private ImageView mIvBack;
    /**
     * Devices from the last successful fetch; only index 0 is ever controlled. The list is
     * released only in onDestroy, so a view recreated on the same instance reuses it and getData
     * skips the fetch.
     */
    private List<MiscDevice> mMiscDeviceList;//数据
    private LinearLayout mLlSetTopBox;
    private ImageView mIvOperationUp;
    private ImageView mIvOperationLeft;
    private ImageView mIvOperationDown;
    private ImageView mIvOperationRight;
    private ImageView mIvOperationPlay;
    private TextView mTvBluetooth;
    /**
     * Volume level tracked only on this side. It starts at 0 and changes only in the volume steps
     * of onClick, when the device has no plain up or down key, and it is never read back from the
     * device here.
     */
    private int mVoiceNum = 0;//音量设置值
    private RelativeLayout mRlyMusicBtnBg;
    /**
     * True after a successful play request and false after a successful stop. It decides which key
     * the play button sends and which icon it shows.
     */
    private Boolean isMusicPlayStatue = false;//控制音乐的播放状态
    /**
     * Toast text chosen when the play button is pressed and read in that request's callback. A
     * second press before the reply arrives replaces it.
     */
    private String state;
    private boolean mUseCloud;
    private String mRcuID;


    /**
     * The area name is put into the Bundle after setArguments, and this still works because the
     * fragment keeps that same Bundle object; getData reads the name back as mRoomName.
     */
    public static BackgroundMusicFragment1 getInstance(String areaName) {
        BackgroundMusicFragment1 musicFragment = new BackgroundMusicFragment1();
        Bundle args = new Bundle();
        musicFragment.setArguments(args);
        args.putString("key_area_name", areaName);
        return musicFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. findView must run first because getData may call mLoadView,
        // and setEvent needs every view already found.
        View view = inflater.inflate(R.layout.fragment_bgm, null);
        findView(view);
        getData();
        setEvent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the list is gone, so only a new view on a fresh state fetches again; until
        // then, recreated views reuse the held list.
        mMiscDeviceList = null;
    }

    private void findView(View view) {
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        mLlSetTopBox = (LinearLayout) view.findViewById(R.id.ll_set_top_box);
        mIvOperationUp = (ImageView) view.findViewById(R.id.iv_operation_up);
        mIvOperationLeft = (ImageView) view.findViewById(R.id.iv_operation_left);
        mIvOperationDown = (ImageView) view.findViewById(R.id.iv_operation_down);
        mIvOperationRight = (ImageView) view.findViewById(R.id.iv_operation_right);
        mIvOperationPlay = (ImageView) view.findViewById(R.id.iv_operation_play);
        mRlyMusicBtnBg = (RelativeLayout) view.findViewById(R.id.rly_music_btn_bg);
        mTvBluetooth = (TextView) view.findViewById(R.id.tv_bluetooth);
        mIvBack = (ImageView) view.findViewById(R.id.iv_back);

    }


    /**
     * Fetches only when no devices are held; with a held list it marks the load view complete at
     * once. Without arguments nothing happens, and the load view stays as inflated.
     */
    private void getData() {
        Bundle args = getArguments();
        if (args != null) {
            mRoomName = args.getString("key_area_name");
            if (mMiscDeviceList == null || mMiscDeviceList.size() <= 0) {
                getDeviceInfo();
            } else {
                mLoadView.loadComplete(1, "");
            }
        }
    }

    public void setEvent() {
        // Pressing a direction button swaps the shared ring background to that direction's image,
        // and release or cancel restores the plain one. Returning false leaves the event
        // unconsumed, so the view's own click handling still reaches onClick.
        View.OnTouchListener btnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v.getId() == R.id.iv_operation_up) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.music_btn_top);
                        } else if (v.getId() == R.id.iv_operation_down) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.music_btn_bottom);
                        } else if (v.getId() == R.id.iv_operation_left) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.music_btn_left);
                        } else if (v.getId() == R.id.iv_operation_right) {
                            mRlyMusicBtnBg.setBackgroundResource(R.mipmap.music_btn_right);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mRlyMusicBtnBg.setBackgroundResource(R.mipmap.music_btn_bg);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mRlyMusicBtnBg.setBackgroundResource(R.mipmap.music_btn_bg);
                        break;
                }
                return false;
            }
        };

        // The set-top-box, play, Bluetooth and back views get click handling only, with no
        // background swap.
        mLlSetTopBox.setOnClickListener(this);
        mIvOperationUp.setOnClickListener(this);
        mIvOperationUp.setOnTouchListener(btnTouchListener);
        mIvOperationLeft.setOnClickListener(this);
        mIvOperationLeft.setOnTouchListener(btnTouchListener);
        mIvOperationDown.setOnClickListener(this);
        mIvOperationDown.setOnTouchListener(btnTouchListener);
        mIvOperationRight.setOnClickListener(this);
        mIvOperationRight.setOnTouchListener(btnTouchListener);
        mIvOperationPlay.setOnClickListener(this);
        mTvBluetooth.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // A retry from the load view repeats the whole device fetch.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getDeviceInfo();
            }
        });

    }

    /**
     * 获取背景音乐设备
     */
    private void getDeviceInfo() {
        mLoadView.startLoading();
        // Whether the request goes through the cloud is decided on each call by
        // CommonUtils.isCloud; the device type string and mRoomName select the devices.
        MiscController.getMiscDevice(getContext(), CommonUtils.isCloud(getContext()), "backgroudMusic", "", mRoomName, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
            @Override
            public void done(HttpResponseEntity<BaseMisDevice> entity) {
                // On success the list is replaced and load status 1 is shown. Otherwise status 2
                // shows the error text, and any earlier list stays in place, so buttons keep
                // targeting it.
                if (entity != null && entity.isSuccess()) {
                    mMiscDeviceList = entity.getResult().getDevices();
                    mLoadView.loadComplete(1, "");
                } else {
                    String error = entity.getErrorMessage(mBaseActivity);
                    mLoadView.loadComplete(2, error);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Until a fetch succeeds, and after onDestroy, every button is ignored without feedback.
        if (mMiscDeviceList == null || mMiscDeviceList.size() == 0) {
            return;
        }
        MiscDevice miscDevice = mMiscDeviceList.get(0);

        switch (v.getId()) {
            case R.id.iv_back:
                changeSwitch(miscDevice, miscDevice.getTVBack(mBaseActivity), null);
                break;
            case R.id.ll_set_top_box:
                // 机顶盒
                KeyInfo keyInfo2;
                // The layout's selected flag stands for the box being on: when selected it sends
                // the off key, otherwise the on key. The flag flips only when the request
                // succeeds.
                if (mLlSetTopBox.isSelected()) {
                    keyInfo2 = miscDevice.getMusicOff(mBaseActivity);
                } else {
                    keyInfo2 = miscDevice.getMusicOn(mBaseActivity);
                }
                changeSwitch(miscDevice, keyInfo2, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> entity) {
                        // A custom callback replaces changeSwitch's default one, so it must close
                        // the dialog itself.
                        dismissDialog();
                        if (entity != null && entity.isSuccess()) {
                            showToast(R.string.operation_success);
                            mLlSetTopBox.setSelected(!mLlSetTopBox.isSelected());
                        } else {
                            showToast(entity.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
            case R.id.iv_operation_up:
                // 音量 加
                KeyInfo keyInfo3 = miscDevice.getMusicVOL_UP(mBaseActivity);
                // A device without a volume-up key is driven by absolute levels: mVoiceNum is
                // raised one step at a time and getMusicSetVoice is asked for that level until it
                // returns a key. From 0 the loop asks for 1, 2 and so on, stopping at the first
                // level that has a key and leaving mVoiceNum there. If no level up to 31 has one,
                // mVoiceNum ends at 31 and later presses skip the loop.
                if (keyInfo3 == null) {
                    for (int i = mVoiceNum; i < 31; i++) {
                        keyInfo3 = miscDevice.getMusicSetVoice(++mVoiceNum, mBaseActivity, false);
                        if (keyInfo3 != null) {
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                // Null here means there is neither a volume-up key nor any higher level with a
                // key.
                if (keyInfo3 == null) {
                    showToast("声音已开到最大");
                } else {
                    changeSwitch(miscDevice, keyInfo3, null);
                }
                break;
            case R.id.iv_operation_down:
                // 音量 减
                KeyInfo keyInfo4 = miscDevice.getMusicVOL_DOWN(mBaseActivity);
                // Mirrors the up case. Each pass lowers mVoiceNum by one before asking, for
                // mVoiceNum + 1 passes in all, so from 2 it asks for 1, 0 and -1 and keeps the
                // first level that has a key.
                if (keyInfo4 == null) {
                    for (int i = mVoiceNum; i > -1; i--) {
                        keyInfo4 = miscDevice.getMusicSetVoice(--mVoiceNum, mBaseActivity, false);
                        if (keyInfo4 != null) {
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                if (keyInfo4 == null) {
                    showToast("声音已开到最小");
                } else {
                    changeSwitch(miscDevice, keyInfo4, null);
                }
                break;
            case R.id.iv_operation_left:
                // 上一首
                changeSwitch(miscDevice, miscDevice.getMusicSongBefore(mBaseActivity), null);
                break;
            case R.id.iv_operation_right:
                //下一首
                changeSwitch(miscDevice, miscDevice.getMusicSongNext(mBaseActivity), null);
                break;
            case R.id.iv_operation_play:
                // 播放\暂停
                KeyInfo keyInfo;
                // The key is chosen from the current state, which changes only in the callback
                // after a success.
                if (isMusicPlayStatue)//暂停
                {
                    keyInfo = miscDevice.getMusicSongStop(mBaseActivity);
                    state = "停止成功";
                } else {//播放
                    keyInfo = miscDevice.getMusicSongPlay(mBaseActivity);
                    state = "播放成功";
                }
                changeSwitch(miscDevice, keyInfo, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> entity) {
                        dismissDialog();
                        if (entity != null && entity.isSuccess()) {
                            showToast(state);
                            isMusicPlayStatue = !isMusicPlayStatue;
                            // While playing, the icon shows the stop image; otherwise it shows the
                            // play image.
                            mIvOperationPlay.setImageResource(isMusicPlayStatue ? R.drawable.music_stop : R.drawable.music_play);
                        } else {
                            showToast(entity.getErrorMessage(mBaseActivity));
                        }
                    }
                });
                break;
            case R.id.tv_bluetooth:
                changeSwitch(miscDevice, miscDevice.getBLUETOOTH(mBaseActivity), null);
                break;
        }
    }

    /**
     * 根据情况开关
     *
     * @param miscDevice     设备
     * @param keyInfo        开关
     * @param okHttpCallback 回调
     */
    private void changeSwitch(MiscDevice miscDevice, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> okHttpCallback) {
        // A null key sends nothing, shows no dialog and gives no message.
        if (keyInfo != null) {
            if (okHttpCallback == null) {
                // Default reply handling: close the dialog, then show a success toast or the error
                // text.
                okHttpCallback = new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> entity) {
                        dismissDialog();
                        if (entity != null && entity.isSuccess()) {
                            showToast(R.string.operation_success);
                        } else {
                            showToast(entity.getErrorMessage(mBaseActivity));
                        }
                    }
                };
            }
            // The dialog opens before the request so that every callback path has one to dismiss.
            showDialog();
            MiscController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), miscDevice, keyInfo, true, okHttpCallback);
        }
    }
}
