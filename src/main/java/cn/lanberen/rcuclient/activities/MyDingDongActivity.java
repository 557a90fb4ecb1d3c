/*
 * Hosts live video from the cameras linked to the current cloud gateway and offers recording,
 * snapshots, voice talk, mute, pause, clarity and full-screen controls, plus lock and alarm
 * commands for the gateway passed in the launch intent. On startup it reads the cached device's
 * cameras and refreshes them from LeanCloud. Each onResume rebuilds the CameraViewPager player
 * with mHandler, and the pager reports playback and talk events as messages that handleMessage
 * turns into enabled or disabled controls. Local broadcasts either reload the camera list or open
 * the add-camera dialog, and binding a camera sends the broadcast that triggers the reload.
 * Rotation resizes the video area and switches the controls between normal and full-screen
 * styling.
 */
package cn.lanberen.rcuclient.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanberen.camera_base.activities.QRCodeScannerActivity;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.fragment.EZTalkingFragment;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceInfo;
import cn.lanberen.leancloud.entities.AVDeviceKind;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.FileUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ToastUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.constant.CameraConstant;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.camera.fragment.SimpleEditTextFragment4;
import cn.lanberen.rcuclient.camera.widget.CameraViewPager;
import cn.lanberen.rcuclient.controller.CameraController;
import cn.lanberen.rcuclient.controller.LockGWController;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.GateWayEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyDingDongActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Bundle key that startActivity writes the gateway under and onCreate reads it back from, so
     * both sides must use the same key.
     */
    private static final String SER_KEY = "gateWayEntity";


    private LinearLayout mLlySmartHome;
    private RelativeLayout mRlyLock;
    private RelativeLayout mRlyAlarm;
    private RelativeLayout mRlyCamera;
    private RelativeLayout mRlyTalk;
    private RelativeLayout mRlyRecord;
    private ImageView mIvSilent;
    private RelativeLayout mRlyVideo;
    private ImageView mIvPause;
    private TextView mTvClarity;
    private ImageView mIvRecord;
    private ImageView mIvTalk;
    private ImageView mIvFullScreen;
    private PopupWindow mQualityPopupWindow;
    private Handler mHandler;
    /**
     * Cameras handed to the pager in createPlayer. They stay null until getCameraData or
     * getLeanCloudRcu copies them from a cloud gateway's ref devices.
     */
    private List<CameraEntity1> mCameras;
    /**
     * Video level last reported by the pager: set from getVideoLevel on message 1 and from arg1 on
     * message 8, and turned into a label by initClarity.
     */
    private int mCurrentQulityMode;
    private LinearLayout mLlyVideoControl;
    /**
     * Push-to-talk panel. It is non-null only while openEZTalking has added it; closeEZTalking
     * removes it and clears the field.
     */
    private EZTalkingFragment mTalkingFragment;
    /**
     * These views are not looked up in initView; they rely on the BindView annotation with the
     * given ids.
     */
    @BindView(id = R.id.iv_small_camera)
    private ImageView mIvSmallCamera;
    @BindView(id = R.id.iv_small_record)
    private ImageView mIvSmallRecord;
    @BindView(id = R.id.view_pager)
    private CameraViewPager mViewPager;

    /**
     * 海康相关
     */
    private LocalInfo mLocalInfo;
    /**
     * Current orientation. It selects the video size and full-screen styling and decides what the
     * full-screen button and back key do, and onConfigurationChanged keeps it updated.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;


    /**
     * Launches this screen from a fragment with the gateway as a serializable extra; onCreate uses
     * its connected state to enable the lock and alarm rows.
     */
    public static void startActivity(Fragment context, GateWayEntity gateWayEntity) {
        Intent startIntent = new Intent(context.getContext(), MyDingDongActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SER_KEY, gateWayEntity);
        startIntent.putExtras(bundle);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dingdong);
        initAppBarLayout();
        initView();
        getData();
        setEvent();
        // The pager receives this handler in createPlayer and posts its playback and talk events
        // to it, so handleMessage runs on the main thread.
        mHandler = new Handler(this);
        initCamera();
        // Orientation is read before setRealPlaySvLayout so the first layout matches the real
        // rotation, for example when the screen opens in landscape.
        mOrientation = getResources().getConfiguration().orientation;
        setRealPlaySvLayout();
        // Of the four actions, mUpdateUserReceiver acts only on camera.change and add.camera; the
        // other two are received and ignored. The receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.lanberen.rcuclient.user.login");
        intentFilter.addAction("com.lanberen.rcuclient.add.camera");
        intentFilter.addAction("com.lanberen.rcuclient.gateway.change");
        intentFilter.addAction("com.lanberen.rcuclient.camera.change");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, intentFilter);
        // The lock and alarm rows are enabled only when the gateway reports it is connected;
        // otherwise they keep the state the layout gives them.
        mGateWayEntity = (GateWayEntity) getIntent().getSerializableExtra(SER_KEY);
        if (mGateWayEntity != null) {
            boolean isConnect = mGateWayEntity.isConnect();
            if (isConnect) {
                ViewUtils.setEnable(true, mRlyLock, mRlyAlarm);
            }
        }
    }

    private void setEvent() {
    }


    /**
     * Stores the screen size and a 25 dp navigation bar height in the shared LocalInfo for
     * setRealPlaySvLayout. Example: density 3.0 gives ceil(3.0 * 25) = 75 px.
     */
    private void initCamera() {
        mLocalInfo = LocalInfo.getInstance();
        if (mLocalInfo != null) {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
            float density = getResources().getDisplayMetrics().density;
            int heightPixels = (int) Math.ceil((density * 25L));
            mLocalInfo.setNavigationBarHeight(heightPixels);
        }
    }

    private void initView() {
        setTitle("我的叮咚");
        mLlySmartHome = (LinearLayout) findViewById(R.id.lly_smart_home);
        mRlyLock = (RelativeLayout) findViewById(R.id.rly_lock);
        mRlyAlarm = (RelativeLayout) findViewById(R.id.rly_alarm);
        mRlyCamera = (RelativeLayout) findViewById(R.id.rly_camera);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mRlyTalk = (RelativeLayout) findViewById(R.id.rly_talk);
        mRlyRecord = (RelativeLayout) findViewById(R.id.rly_record);
        mIvSilent = (ImageView) findViewById(R.id.iv_silent);
        // The mute icon starts selected, and selected means muted, so the first playback starts
        // without sound.
        mIvSilent.setSelected(true);
        mRlyVideo = (RelativeLayout) findViewById(R.id.rly_video);
        mIvPause = (ImageView) findViewById(R.id.iv_pause);
        mTvClarity = (TextView) findViewById(R.id.tv_clarity);
        mIvRecord = (ImageView) findViewById(R.id.iv_record);
        mIvTalk = (ImageView) findViewById(R.id.iv_talk);
        mLlyVideoControl = (LinearLayout) findViewById(R.id.lly_video_control);
        // A single listener serves all these controls, and onClick dispatches on the view id; the
        // quality popup buttons are registered when the popup is built.
        ViewUtils.setOnClickListener(this, mRlyAlarm, mRlyLock, mRlyCamera, mIvFullScreen, mRlyTalk, mRlyRecord, mIvSilent,
                mIvPause, mTvClarity, mIvSmallCamera);

    }

    /**
     * Both loads run only for a logged-in LeanCloud user; otherwise mCameras stays null.
     */
    public void getData() {
        if (AVUser.getCurrentUser() != null) {
            getCameraData();
            getUnBindCameras();
        }
    }

    /**
     * Every resume starts with all playback controls disabled and the small overlay buttons
     * hidden, then rebuilds the player; message 1 re-enables them once playback succeeds.
     * getCameraData and getLeanCloudRcu also call this method directly to apply a new camera list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRlyCamera.setEnabled(false);
        mRlyRecord.setEnabled(false);
        mRlyTalk.setEnabled(false);
        mIvSilent.setEnabled(false);
        mIvPause.setEnabled(false);
        mTvClarity.setEnabled(false);
        mIvFullScreen.setEnabled(false);
        mIvSmallCamera.setEnabled(false);
        mIvSmallRecord.setEnabled(false);

        mIvSmallCamera.setVisibility(View.GONE);
        mIvSmallRecord.setVisibility(View.GONE);
        createPlayer();
    }

    /**
     * Sizes the video container to a 16:9 area (0.5625 is 9/16) with the video SDK helper, then
     * applies full-screen styling whenever the orientation is not portrait. Example: a 1080 px
     * wide screen requests 607 px of height. In portrait, the navigation bar height from
     * initCamera is subtracted from the available height.
     */
    private void setRealPlaySvLayout() {
        if (mLocalInfo != null) {
            int screenWidth = mLocalInfo.getScreenWidth();
            int screenHeight;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                screenHeight = mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight();
            } else {
                screenHeight = mLocalInfo.getScreenHeight();
            }
            RelativeLayout.LayoutParams realPlaySvlp = Utils.getPlayViewLp(0.5625, mOrientation,
                    mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * 0.5625f), screenWidth, screenHeight);
            // Only width and height are copied into new params, so these replace any rules set on
            // mRlyVideo in the layout file.
            RelativeLayout.LayoutParams svLp = new RelativeLayout.LayoutParams(realPlaySvlp.width, realPlaySvlp.height);
            mRlyVideo.setLayoutParams(svLp);
            fullScreen(mOrientation != Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The old stream is stopped and released before the pager gets the current camera list and
     * handler, so no earlier player keeps running.
     */
    private void createPlayer() {
        mViewPager.stopRealPlay();
        mViewPager.releasePlayer();
        mViewPager.setCameras(this, mCameras, mHandler, true);
        setRealPlaySvLayout();
    }

    /**
     * Each case sets which controls are enabled for the new playback or talk state. arg1 carries
     * the talk error code for 6 and the new video level for 8. Unknown codes fall through, and
     * true is always returned so the message counts as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 播放成功
            case 1:
                // Keeps the display awake while video plays.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (mViewPager != null) {
                    // Restores audio after playback starts: talk resumes if the talk icon is
                    // selected; otherwise sound follows mIvSilent, where selected means muted.
                    if (mIvTalk.isSelected()) {
                        mViewPager.startVoiceTalk();
                    } else {
                        if (!mIvSilent.isSelected()) {
                            mViewPager.openSound();
                        } else {
                            mViewPager.closeSound();
                        }
                        mIvSilent.setEnabled(true);
                    }
                    mCurrentQulityMode = mViewPager.getVideoLevel();
                }
                mRlyCamera.setEnabled(true);
                mRlyRecord.setEnabled(true);
                mRlyTalk.setEnabled(true);
                mTvClarity.setEnabled(true);
                mIvFullScreen.setEnabled(true);
                mIvPause.setEnabled(true);
                // An unselected pause icon means playing; the iv_pause click treats selected as
                // stopped.
                mIvPause.setSelected(false);
                mIvSmallCamera.setEnabled(true);
                mIvSmallRecord.setEnabled(true);
                initClarity();
                // A fresh stream has no active talk, so any leftover talk panel is removed.
                closeEZTalking();
                break;
            // 播放失败
            case 2:
                // On failure, the record marks are cleared and every control, pause included, is
                // disabled with the overlay buttons hidden.
                mIvRecord.setSelected(false);
                mIvSmallRecord.setSelected(false);
                mRlyRecord.setSelected(false);
                mRlyCamera.setEnabled(false);
                mRlyRecord.setEnabled(false);
                mRlyTalk.setEnabled(false);
                mIvSilent.setEnabled(false);
                mIvPause.setEnabled(false);
                mTvClarity.setEnabled(false);
                mIvFullScreen.setEnabled(false);
                mIvSmallCamera.setEnabled(false);
                mIvSmallRecord.setEnabled(false);
                mIvSmallCamera.setVisibility(View.GONE);
                mIvSmallRecord.setVisibility(View.GONE);
                closeEZTalking();
                break;
            // 播放停止
            case 3:
                // On stop, the pause icon is selected and stays enabled so the next tap restarts
                // playback, while the other controls are disabled.
                mIvRecord.setSelected(false);
                mIvSmallRecord.setSelected(false);
                mRlyTalk.setSelected(false);
                mIvPause.setSelected(true);
                mRlyCamera.setEnabled(false);
                mRlyRecord.setEnabled(false);
                mRlyTalk.setEnabled(false);
                mIvSilent.setEnabled(false);
                mTvClarity.setEnabled(false);
                mIvFullScreen.setEnabled(false);
                mIvSmallCamera.setEnabled(false);
                mIvSmallRecord.setEnabled(false);
                mIvSmallCamera.setVisibility(View.GONE);
                mIvSmallRecord.setVisibility(View.GONE);
                closeEZTalking();
                break;
            // 对讲已开启
            case 4:
                // Talk is ready: the dialog shown by the talk tap is dismissed, mute is locked,
                // and the panel is opened for devices without full duplex.
                showToast("对讲已准备好");
                dismissDialog();
                mRlyTalk.setEnabled(true);
                mRlyTalk.setSelected(true);
                mIvSilent.setEnabled(false);
                openEZTalking();
                break;
            // 对讲已关闭
            case 5:
                // Talk has ended: the talk row and mute become usable again.
                mRlyTalk.setEnabled(true);
                mRlyTalk.setSelected(false);
                mIvSilent.setEnabled(true);
                dismissDialog();
                closeEZTalking();
                break;
            // 对讲失败
            case 6:
                mRlyTalk.setEnabled(true);
                // After a failed talk, the audio falls back to the current mute state.
                if (!mIvSilent.isSelected()) {
                    mViewPager.openSound();
                } else {
                    mViewPager.closeSound();
                }
                dismissDialog();
                // Turns the SDK error code into text; an empty result falls back to the generic
                // failure string.
                String talkError = EZCommonUtils.getTalkError(getContext(), msg.arg1);
                if (TextUtils.isEmpty(talkError)) {
                    showToast(R.string.operation_fail);
                } else {
                    showToast(talkError);
                }
                closeEZTalking();
                break;
            // 关闭对讲面板
            case 7:
                closeEZTalking();
                break;
            // 清晰度已切换
            case 8:
                dismissDialog();
                // Takes the level from arg1, which the pager reports after a quality button was
                // chosen.
                mCurrentQulityMode = msg.arg1;
                initClarity();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_small_record:
            case R.id.rly_record:
                // Toggles recording and mirrors the state on the small record button. When
                // recording starts, both buttons are disabled for 2000 ms so a fast second tap
                // cannot stop it at once.
                mIvRecord.setSelected(!mIvRecord.isSelected());
                mIvSmallRecord.setSelected(mIvRecord.isSelected());
                if (mIvRecord.isSelected()) {
                    mViewPager.startLocalRecord();
                    mRlyRecord.setEnabled(false);
                    mIvSmallRecord.setEnabled(false);
                    mIvRecord.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvSmallRecord.setEnabled(true);
                            mRlyRecord.setEnabled(true);
                        }
                    }, 2000);
                    showToast("录像开始");
                } else {
                    mViewPager.stopLocalRecord();
                    // After stopping, FileUtils.scannerFile is given the Video directory so the
                    // new file can be picked up.
                    FileUtils.scannerFile(getContext(), FileUtils.getDirectory("Video"));
                    showToast("录像结束");
                }
                break;
            case R.id.iv_small_camera:
            case R.id.rly_camera:
                // capturePicture reports success. On success, a long custom toast is shown: a
                // white 280 x 50 dp text view placed 202 dp from the top. Elevation is set only on
                // API 21 and above, where setElevation exists.
                if (mViewPager.capturePicture()) {
                    TextView textView = new TextView(getContext());
                    textView.setBackgroundColor(Color.WHITE);
                    textView.setTextColor(getResources().getColor(R.color.color_4f5b1c));
                    textView.setText("截图已经保存到相册中");
                    textView.setWidth(DisplayUtil.dip2px(getContext(), 280));
                    textView.setHeight(DisplayUtil.dip2px(getContext(), 50));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize
                            (R.dimen.font_size_40px));
                    textView.setGravity(Gravity.CENTER);
                    if (Build.VERSION.SDK_INT >= 21) {
                        textView.setElevation(DisplayUtil.dip2px(getContext(), 5));
                    }
                    Toast toast = new Toast(getContext());
                    toast.setView(textView);
                    toast.setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(getContext(), 202));
                    toast.setDuration(Toast.LENGTH_LONG);
                    ToastUtils.show(toast);
                } else {
                    showToast("截图失败");
                }
                break;
            case R.id.tv_clarity:
                showQualityPopupWindow();
                break;
            case R.id.iv_silent:
                // Muting is refused while the talk icon is selected. Otherwise, a selected (muted)
                // icon opens sound and an unselected one closes it, and then the selection flips.
                if (mViewPager != null) {
                    if (mIvTalk.isSelected()) {
                        showToast("视频对讲中, 不允许静音");
                    } else {
                        if (mIvSilent.isSelected()) {
                            mViewPager.openSound();
                        } else {
                            mViewPager.closeSound();
                        }
                        mIvSilent.setSelected(!mIvSilent.isSelected());
                    }
                }
                break;
            // If the icon is selected (stopped), all controls are disabled and playback starts,
            // and message 1 re-enables them. Otherwise the stream is stopped and released. The
            // selection flips in both cases.
            case R.id.iv_pause:
                if (mViewPager != null) {
                    if (mIvPause.isSelected()) {
                        mRlyCamera.setEnabled(false);
                        mRlyRecord.setEnabled(false);
                        mRlyTalk.setEnabled(false);
                        mIvSilent.setEnabled(false);
                        mIvPause.setEnabled(false);
                        mTvClarity.setEnabled(false);
                        mIvFullScreen.setEnabled(false);
                        mIvSmallCamera.setEnabled(false);
                        mIvSmallRecord.setEnabled(false);
                        mIvSmallCamera.setVisibility(View.GONE);
                        mIvSmallRecord.setVisibility(View.GONE);
                        mViewPager.startRealPlay();
                    } else {
                        mViewPager.stopRealPlay();
                        mViewPager.releasePlayer();
                    }
                    mIvPause.setSelected(!mIvPause.isSelected());
                }
                break;
            case R.id.iv_full_screen:
                // This only requests a rotation; onConfigurationChanged updates mOrientation and
                // the layout once the rotation happens.
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.rly_alarm:
                // Lock and alarm need the gateway from the intent; without it a hint is shown and
                // the click ends.
                if (mGateWayEntity == null) {
                    showToast(R.string.smarthome_gataway_info);
                    return;
                }
                openAlarm(mGateWayEntity.getDeviceSn());
                break;
            case R.id.rly_talk:
                // mRlyTalk is disabled until the player answers, so a second tap cannot start or
                // stop talk twice. The dialog is dismissed by message 4, 5 or 6.
                if (mViewPager != null && mRlyTalk.isEnabled()) {
                    mRlyTalk.setEnabled(false);
                    // The talk icon's selection decides whether this tap stops or starts talk.
                    if (mIvTalk.isSelected()) {
                        mViewPager.stopVoiceTalk();
                        showToast("对讲关闭");
                    } else {
                        mViewPager.startVoiceTalk();
                    }
                    showDialog();
                }
                break;
            case R.id.rly_lock:
                if (mGateWayEntity == null) {
                    showToast(R.string.smarthome_gataway_info);
                    return;
                }
                openLock(mGateWayEntity.getDeviceSn());
                break;
            case R.id.btn_quality_hd:
                // Each quality button asks the pager to switch level and closes the popup; the
                // label changes only when message 8 reports the new level.
                mViewPager.setVideoModel(this, EZConstants.EZVideoLevel.VIDEO_LEVEL_HD
                        .getVideoLevel());
                mQualityPopupWindow.dismiss();
                break;
            case R.id.btn_quality_balanced:
                mViewPager.setVideoModel(this, EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED
                        .getVideoLevel());
                mQualityPopupWindow.dismiss();
                break;
            case R.id.btn_quality_fluent:
                mViewPager.setVideoModel(this, EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET
                        .getVideoLevel());
                mQualityPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Maps the stored level to its label; a level that matches none of the three leaves the text
     * as it was.
     */
    private void initClarity() {
        if (mCurrentQulityMode == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET
                .getVideoLevel()) {
            mTvClarity.setText(R.string.quality_fluent);
        } else if (mCurrentQulityMode == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED
                .getVideoLevel()) {
            mTvClarity.setText(R.string.quality_balanced);
        } else if (mCurrentQulityMode == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD
                .getVideoLevel()) {
            mTvClarity.setText(R.string.quality_hd);
        }
    }

    /**
     * A new popup is built on every tap. For cameras where isDhCamera is true, the balanced option
     * is hidden and the popup wraps its content; otherwise it is 150 dp tall. The offsets centre
     * an assumed 50 or 80 dp width on the label and lift the popup above it by its height, the
     * label height and 8 dp. Example: at density 3 with a 40 px label, x = -(150 - 40) / 2 = -55
     * px.
     */
    private void showQualityPopupWindow() {
        if (!mViewPager.isDhCamera()) {
            ViewGroup layoutView = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.realplay_quality_items, null, true);
            mQualityPopupWindow = new PopupWindow(layoutView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getContext(), 150), true);
            // A background drawable is set so the focusable popup can be dismissed by touching
            // outside it.
            mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            ViewUtils.setOnClickListener(this, layoutView.findViewById(R.id.btn_quality_balanced),
                    layoutView.findViewById(R.id.btn_quality_hd),
                    layoutView.findViewById(R.id.btn_quality_fluent));
            mQualityPopupWindow.showAsDropDown(mTvClarity, -(DisplayUtil.dip2px(getContext(), 50) - mTvClarity.getWidth()) / 2
                    , -(DisplayUtil.dip2px(getContext(), 150) + mTvClarity.getHeight() + Utils.dip2px(getContext(), 8)));
        } else {
            ViewGroup layoutView = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.realplay_quality_items, null, true);
            layoutView.findViewById(R.id.btn_quality_balanced).setVisibility(View.GONE);
            ViewUtils.setOnClickListener(this, layoutView.findViewById(R.id.btn_quality_balanced),
                    layoutView.findViewById(R.id.btn_quality_hd),
                    layoutView.findViewById(R.id.btn_quality_fluent));
            mQualityPopupWindow = new PopupWindow(layoutView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mQualityPopupWindow.showAsDropDown(mTvClarity, -(DisplayUtil.dip2px(getContext(), 80) - mTvClarity.getWidth()) / 2
                    , -(DisplayUtil.dip2px(getContext(), 100) + mTvClarity.getHeight() + Utils.dip2px(getContext(), 8)));
        }
    }

    /**
     * Looks up the current camera's talk capability on a background thread. The camera entity is
     * captured on the main thread when the task is created. The panel is added only for
     * TYPE_EZ_C2C cameras whose capability is not full duplex. Pressing and releasing it toggles
     * the voice talk status, and its close button removes it. Full-duplex devices need no panel,
     * and lookup errors are only printed.
     */
    private void openEZTalking() {
        new AsyncTask<Void, Void, Void>()
        {
            private CameraEntity cameraEntity = mViewPager.getCurrentCamera().getCameraEntity();
            @Override
            protected Void doInBackground(Void... params) {
                if (cameraEntity != null && (cameraEntity.getCameraType() == CameraEntity1.TYPE_EZ_C2C)) {
                    try {
                        EZDeviceInfo deviceInfo = EzvizAPI.getInstance().getDeviceInfo(cameraEntity.getSerialNumber());
                        if (deviceInfo != null) {
                            if (deviceInfo.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex) {
                                if (mTalkingFragment == null) {
                                    mTalkingFragment = EZTalkingFragment.getFragment(new EZTalkingFragment.OnTouchBackListener() {
                                        @Override
                                        public void onTalkingDownListener() {
                                            mViewPager.setVoiceTalkStatus(true);
                                        }

                                        @Override
                                        public void onTalkingUpListener() {
                                            mViewPager.setVoiceTalkStatus(false);
                                        }

                                        @Override
                                        public void onCloseListener() {
                                            closeEZTalking();
                                        }
                                    });
                                }
                                // commitAllowingStateLoss lets the add proceed even if the
                                // activity state has already been saved.
                                getSupportFragmentManager().beginTransaction().add(R.id.lly_container, mTalkingFragment).commitAllowingStateLoss();
                            } else {
                                LogUtils.d("", "双通道无需处理");
                            }
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Removes the panel and clears the field so the next openEZTalking builds a fresh one; it does
     * nothing when no panel is shown.
     */
    private void closeEZTalking() {
        if (mTalkingFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mTalkingFragment).commitAllowingStateLoss();
            mTalkingFragment = null;
        }
    }

    /**
     * Request guard: openLock sets it before sending and its callback clears it, so a second lock
     * tap is ignored while a request is pending; openAlarm only checks it and clears it in its
     * callback.
     */
    private boolean isLocked;

    /**
     * Sends an alarm change for the gateway serial number over the cloud or local path chosen by
     * CommonUtils.isCloud, then toasts success or the server's error text.
     */
    public void openAlarm(String deviceSn) {
        if (!isLocked) {
            LockGWController.changeLockAlarm(getContext(), CommonUtils.isCloud(getContext()), deviceSn, true, new
                    OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<ResponseInfo> entity) {
                            isLocked = false;
                            if (entity.isSuccess()) {
                                showToast(R.string.operation_success);
                            } else {
                                showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
        }
    }

    /**
     * For a logged-in user, this stops the stream, clears the record marks, ends talk or closes
     * sound, then releases the player; onResume builds a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (AVUser.getCurrentUser() != null) {
            mViewPager.stopRealPlay();
            if (mIvRecord.isSelected()) {
                mIvRecord.setSelected(false);
                mIvSmallRecord.setSelected(false);
                // Scans the Video directory so a recording still marked as running when the screen
                // stops is picked up.
                FileUtils.scannerFile(getContext(), FileUtils.getDirectory("Video"));
            }
            if (mIvTalk.isSelected()) {
                mViewPager.stopVoiceTalk();
            } else {
                if (!mIvSilent.isSelected()) {
                    mViewPager.closeSound();
                }
            }
            mViewPager.releasePlayer();
        }
    }

    /**
     * Sends an unlock command for the gateway serial number, guarded by isLocked, and toasts the
     * outcome.
     */
    public void openLock(String deviceSn) {
        if (!isLocked) {
            isLocked = true;
            LockGWController.changeLockStatus(getContext(), CommonUtils.isCloud(getContext()), deviceSn, true, new
                    OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<ResponseInfo> entity) {
                            isLocked = false;
                            if (entity.isSuccess()) {
                                showToast(R.string.operation_success);
                            } else {
                                showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
        }
    }

    /**
     * Back in landscape only rotates to portrait. Back in portrait releases the player before
     * leaving. Without a logged-in user, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (AVUser.getCurrentUser() != null) {
            if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mViewPager.stopRealPlay();
                mViewPager.releasePlayer();
                super.onBackPressed();
            }
        }
    }

    /**
     * Records the new orientation, then resizes the video area and switches the full-screen
     * styling to match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        setRealPlaySvLayout();
    }

    @Override
    public void setRequestedOrientation(int screenOrientationPortrait) {
        if (this != null) {
            super.setRequestedOrientation(screenOrientationPortrait);
        }

    }

    /**
     * Toggles the window full-screen flags and restyles the controls. In full screen, the control
     * bar overlays the bottom of the video with right padding of 62.5% of the screen width and
     * uses the _1 icon set. Otherwise the bar sits below the video on white. Example: a 1920 px
     * wide screen gives 1200 px of padding.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            // 隐藏状态栏主要是通过设置FullscreenFlag标记位实现的，而去除则通过清理FullscreenFlag
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            mAppBarLayout.setVisibility(View.GONE);
            mLlyVideoControl.setBackgroundResource(R.mipmap.video_control_bg);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlyVideoControl.getLayoutParams();
            // Passing 0 removes the other rule, so BELOW and ALIGN_BOTTOM are never active at the
            // same time.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rly_video);
            mLlyVideoControl.setLayoutParams(layoutParams);

            mLlyVideoControl.setPadding(0, 0, (int) (getResources().getDisplayMetrics().widthPixels * 0.625), 0);
            mTvClarity.setBackgroundResource(R.color.transparent);
            mIvSilent.setImageResource(R.drawable.silent_bg_1);
            mIvPause.setImageResource(R.drawable.pause_bg_1);
            mIvFullScreen.setImageResource(R.drawable.icon_full_screen_1);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mAppBarLayout.setVisibility(View.VISIBLE);
            mLlyVideoControl.setBackgroundResource(R.color.white);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlyVideoControl.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rly_video);
            mLlyVideoControl.setLayoutParams(layoutParams);
            mLlyVideoControl.setPadding(0, 0, 0, 0);
            mTvClarity.setBackgroundResource(R.drawable.stroke_green_gray_bg_5);
            mIvSilent.setImageResource(R.drawable.silent_bg);
            mIvPause.setImageResource(R.drawable.pause_bg);
            mIvFullScreen.setImageResource(R.drawable.icon_full_screen);
        }
        // The full-screen button shows as selected in landscape, which is the state its click uses
        // to rotate back.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvFullScreen.setSelected(false);
        } else {
            mIvFullScreen.setSelected(true);
        }
    }


    /**
     * For a cached cloud gateway, this loads its cameras and rebuilds the player at once.
     * getLeanCloudRcu(false) then refreshes the cached device without replacing the cameras. A
     * local gateway or no cached device leaves mCameras untouched.
     */
    public void getCameraData() {
        if (AVUser.getCurrentUser() != null) {
            RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
            if (deviceInfo != null && !deviceInfo.isLocalGateway()) {
                mCameras = deviceInfo.getRefDevices();
                mViewPager.stopRealPlay();
                mViewPager.releasePlayer();
                onResume();
            }
            getLeanCloudRcu(false);
        }
    }

    private GateWayEntity mGateWayEntity;
    private List<RcuDeviceEntity> mRcuDevices;
    /**
     * Cloud cameras without a ref, listed by nickname in the add-camera dialog; the list is
     * rebuilt only when a fetch succeeds.
     */
    private List<CameraEntity1> mUnBindCameras = new ArrayList<>();

    /**
     * 获取未绑定的摄像头
     */
    private void getUnBindCameras() {
        // Caches the full camera list under a history key and keeps only the unreferenced cameras;
        // a null or unsuccessful result shows the LeanCloud error instead.
        CameraController.getRcuCameraList(new FunctionCallback<AVBaseInfo<List<CameraEntity1>>>() {
            @Override
            public void done(AVBaseInfo<List<CameraEntity1>> listAVBaseInfo, AVException e) {
                if (listAVBaseInfo != null && listAVBaseInfo.isSuccess()) {
                    mUnBindCameras.clear();
                    List<CameraEntity1> cameraEntities = listAVBaseInfo.getResult();
                    DeviceCacheController.saveHistoryInfo(cameraEntities, "history_camera_entity_list");
                    for (CameraEntity1 entity1 : cameraEntities) {
                        if (!entity1.isHasRef()) {
                            mUnBindCameras.add(entity1);
                        }
                    }
                } else {
                    showToast(LeanCloudUtils.getErrorMessage(getContext(), listAVBaseInfo, e));
                }
            }
        });
    }


    /**
     * Fetches the user's gateways and caches the list. It then finds the entry whose device number
     * matches the cached current device and saves it as the new current device. When
     * isUpdateCamera is true, that entry's cameras replace mCameras and the player is rebuilt. It
     * stops at the first match and returns early for no cached device, a local gateway or an empty
     * list.
     */
    private void getLeanCloudRcu(final boolean isUpdateCamera) {
        WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<RcuDeviceEntity>> listAVBaseInfo, AVException e) {
                if (listAVBaseInfo != null && listAVBaseInfo.isSuccess()) {
                    List<RcuDeviceEntity> result = listAVBaseInfo.getResult();
                    mRcuDevices = result;
                    DeviceCacheController.saveHistoryInfo(result, "history_cloud_rcu_device");
                    RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
                    if (deviceInfo == null || deviceInfo.isLocalGateway() || CommonUtils.isListEmpty(result)) {
                        return;
                    }
                    for (RcuDeviceEntity entity : result) {
                        if (TextUtils.equals(deviceInfo.getDeviceNum(), entity.getDeviceNum())) {
                            DeviceCacheController.saveDeviceInfo(getContext(), entity);
                            if (isUpdateCamera) {
                                mCameras = entity.getRefDevices();
                                mViewPager.stopRealPlay();
                                mViewPager.releasePlayer();
                                onResume();
                            }
                            return;
                        }
                    }
                } else {
                    LeanCloudUtils.showToast(getContext(), listAVBaseInfo, e);
                }
            }
        });
    }

    /**
     * camera.change reloads the cameras with isUpdateCamera true. add.camera opens the type dialog
     * only when a cloud gateway is current, and otherwise shows a hint.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lanberen.rcuclient.camera.change".equals(action)) {
                getLeanCloudRcu(true);
            } else if ("com.lanberen.rcuclient.add.camera".equals(action)) {
                RcuDeviceEntity rcuDevice = DeviceCacheController.getDeviceInfo();
                if (rcuDevice == null) {
                    showToast("请先添加一个当前中控或到我的设备里面切换当前中控");
                } else if (rcuDevice.isLocalGateway()) {
                    showToast("本地中控不能添加摄像头");
                } else {
                    choiceDeviceTypeDialog();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    /**
     * Hook from the base class: pager swiping is disabled whenever isScroll is false.
     */
    @Override
    public void setViewPageScroll(boolean isScroll) {
        if (mViewPager != null) {
            mViewPager.setNoScroll(!isScroll);
        }
    }

    /**
     * The dialog offers two fixed camera types plus the unbound cameras' nicknames in
     * mUnBindCameras order, so the index in onConfirmClick2 maps straight back to that list.
     */
    private void choiceDeviceTypeDialog() {
        List<String> list = new ArrayList<>();
        list.add("萤石摄像机");
        list.add("乐橙摄像机");

        List<String> list2 = new ArrayList<>();
        for (CameraEntity1 entity1 : mUnBindCameras) {
            list2.add(entity1.getNickName());
        }
        final SimpleEditTextFragment4 dialog = SimpleEditTextFragment4.getInstance(list,list2, -1);
        dialog.show(this, "choiceCameraType");
        dialog.setOnClickListener(new SimpleEditTextFragment4.OnClickListener() {
            @Override
            public void onConfirmClick(int check) {
                dialog.dismissAllowingStateLoss();
                // Builds a new camera record with the user's phone number and, when present, the
                // current gateway's number and id, then sets its type and opens the QR scanner.
                RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
                CameraEntity cameraEntity = new CameraEntity();
                cameraEntity.setMobilePhoneNumber(
                        AVUser.getCurrentUser().getMobilePhoneNumber());
                if (deviceInfo != null) {
                    cameraEntity.setGatewaySerialNumber(deviceInfo.getDeviceNum());
                    cameraEntity.setGatewayId(deviceInfo.getId());
                }
                // Index 0 (the first entry) maps to type 4002, and every other index maps to 4004.
                // The scanner result comes back under request code REQUEST_ADD_CAMERA.
                if (check == 0) {
                    cameraEntity.setCameraType(CameraEntity1.TYPE_EZ_C2C);
                } else {
                    cameraEntity.setCameraType(CameraEntity1.TYPE_LC_TC1);
                }
                QRCodeScannerActivity.startActivityForResult(MyDingDongActivity.this, cameraEntity, CameraConstant.REQUEST_ADD_CAMERA);
            }

            @Override
            public void onConfirmClick2(int check) {
                dialog.dismissAllowingStateLoss();
                // An index outside the list, for example after the list changed while the dialog
                // was open, gives an error toast instead of a bind.
                if (mUnBindCameras.size() > check) {
                    bindCamera(mUnBindCameras.get(check), DeviceCacheController.getDeviceInfo());
                } else {
                    showToast("出现异常，请退出刷新！");
                }
            }
        });
    }

    /**
     * Binds an existing camera to the gateway. Kind 4002 needs a stored verify code and goes
     * through addEzCamera. Kinds accepted by AVDeviceKind.isDhCamera go through addCamera. Any
     * other kind is rejected. The loading dialog is dismissed on every path.
     */
    private void bindCamera(CameraEntity1 info, RcuDeviceEntity entity) {
        showDialog();
        if (info.getDeviceKindNum() == 4002) {
            String verifyCode = info.getDeviceCode();
            if (TextUtils.isEmpty(verifyCode)) {
                dismissDialog();
                showToast("获取萤石验证码出错");
            } else {
                new DeviceController().addEzCamera(info.getDeviceNum(), verifyCode, entity.getId(), entity.getDeviceNum(), new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
                    @Override
                    public void done(AVBaseInfo<AVDeviceInfo> avDeviceInfoAVBaseInfo, AVException e) {
                        dismissDialog();
                        if (e == null) {
                            if (avDeviceInfoAVBaseInfo != null && avDeviceInfoAVBaseInfo.isSuccess()) {
                                // Reaches this activity's own receiver, which calls
                                // getLeanCloudRcu(true) to reload the cameras and rebuild the
                                // player.
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(
                                        "com.lanberen.rcuclient.camera.change"));
                                showToast(R.string.gateway_relation_device_success);
                            } else {
                                showToast(avDeviceInfoAVBaseInfo != null ? avDeviceInfoAVBaseInfo.getErrorMessage() :
                                        null);
                            }
                        } else {
                            LeanCloudUtils.showToast(getContext(), e);
                        }
                    }
                });
            }
        } else if (AVDeviceKind.isDhCamera(info.getDeviceKindNum())) {
            new DeviceController().addCamera(info.getDeviceNum(), info.getDeviceKindNum(), entity.getId(), entity.getDeviceNum(), new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
                @Override
                public void done(AVBaseInfo<AVDeviceInfo> avDeviceInfoAVBaseInfo, AVException e) {
                    dismissDialog();
                    if (e == null) {
                        if (avDeviceInfoAVBaseInfo != null && avDeviceInfoAVBaseInfo.isSuccess()) {
                            // Same reload broadcast as the 4002 path, sent after a successful
                            // addCamera.
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(
                                    "com.lanberen.rcuclient.camera.change"));
                            showToast(R.string.gateway_relation_device_success);
                        } else {
                            showToast(avDeviceInfoAVBaseInfo != null ? avDeviceInfoAVBaseInfo.getErrorMessage() :
                                    null);
                        }
                    } else {
                        LeanCloudUtils.showToast(getContext(), e);
                    }
                }
            });
        } else {
            dismissDialog();
            showToast("未知设备类型");
        }
    }
}
