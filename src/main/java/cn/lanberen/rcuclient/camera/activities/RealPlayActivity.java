/*
 * Hosts live video for one camera. The camera record from the intent is copied into the entity the
 * player factory accepts, and the returned fragment is placed in the video area on each resume and
 * released on each pause. The fragment reports playback, talk and quality events through a Handler
 * bound to this activity, and those messages enable the controls and keep sound, talk and quality
 * state in sync. The selection flags on the talk, silent and record icons are state shared by the
 * click handler, the message handler and onPause. Orientation changes resize the video area and
 * switch between full-screen and normal layouts, and a local broadcast keeps the title and
 * nickname current after a rename.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.leancloud.entities.AVDeviceKind;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.FileUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.camera.base.BaseCameraFragment;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.camera.fragment.DHMediaFragment;
import cn.lanberen.rcuclient.camera.fragment.EZPlayerFragment;

import com.videogo.openapi.EZConstants;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;

public class RealPlayActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    private static final String TAG = RealPlayActivity.class.getSimpleName();
    /**
     * Read by the layout code, the full-screen toggle and the back handling. It is set in onCreate
     * and onConfigurationChanged.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Assigned only when the factory returns a BaseCameraFragment. Otherwise it stays null or
     * keeps the previous player.
     */
    private BaseCameraFragment mBaseCameraFragment;
    private RelativeLayout mRlyVideo;
    private ImageView mIvCamera;
    private ImageView mIvRecord;
    private ImageView mIvTalk;
    private ImageView mIvSilent;
    private TextView mTvClarity;
    private ImageView mIvFullScreen;
    private LinearLayout mLlyVideoControl;
    /**
     * Built on first use and then reused, so the layout chosen on the first show (with or without
     * the balanced button) stays for the life of the activity.
     */
    private PopupWindow mQualityPopupWindow = null;
    /**
     * An SDK singleton that holds the screen size and bar allowance used by setRealPlaySvLayout.
     */
    private LocalInfo mLocalInfo;
    /**
     * The quality level last reported by the player. initClarity compares it with the SDK level
     * constants.
     */
    private int mCurrentQulityMode;
    private LinearLayout mLlyFail;
    private TextView mTvFail;

    private CameraEntity1 mCameraEntity;
    /**
     * Holds -1 until createPlayer runs. setRealPlaySvLayout uses it to shorten the video area for
     * kinds that isDhCamera accepts.
     */
    private int deviceKindNum = -1;

    /**
     * Created on the main thread and passed to every player fragment, so fragment events arrive in
     * handleMessage.
     */
    private Handler mHandler;

    /**
     * Packs the camera record and display title under the same keys that initData and initView
     * read back.
     */
    public static void startActivity(Context context, CameraEntity1 cameraEntity, String cameraName) {
        Intent intent = new Intent(context, RealPlayActivity.class);
        intent.putExtra("camera_entity", cameraEntity);
        intent.putExtra("title", cameraName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_paly);
        initAppBarLayout();
        // Views must be found before initData and initView use them.
        findView();
        initData();
        initView();
        // mOrientation must be set before the first layout pass. That pass still sees
        // deviceKindNum as -1, so createPlayer repeats it.
        mOrientation = getResources().getConfiguration().orientation;
        setRealPlaySvLayout();
        mHandler = new Handler(this);
        // The receiver is registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, new IntentFilter("camera.name.change"));
    }

    private void findView() {
        mRlyVideo = (RelativeLayout) findViewById(R.id.rly_video);
        mIvCamera = (ImageView) findViewById(R.id.iv_camera);
        mIvRecord = (ImageView) findViewById(R.id.iv_record);
        mIvTalk = (ImageView) findViewById(R.id.iv_talk);
        mIvSilent = (ImageView) findViewById(R.id.iv_silent);
        mTvClarity = (TextView) findViewById(R.id.tv_clarity);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mLlyVideoControl = (LinearLayout) findViewById(R.id.lly_video_control);
        mLlyFail = (LinearLayout) findViewById(R.id.lly_fail);
        mTvFail = (TextView) findViewById(R.id.tv_fail);

        // A selected silent icon means muted everywhere in this class, so playback starts with
        // sound off.
        mIvSilent.setSelected(true);
    }

    private void initData() {
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        // A fixed 25 dp allowance converted to pixels and rounded up. For example, at density 3.0
        // it is 75 px.
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));
        mCameraEntity = getIntent().getParcelableExtra("camera_entity");
        // finish() only schedules closing, so onCreate keeps running. The null check in onResume
        // then skips building a player.
        if (null == mCameraEntity) finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a screen started for a result closes this one too. The request code
        // is not examined.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }

    private void initView() {
        mIvPersonCenter.setVisibility(View.VISIBLE);
        mIvMessage.setVisibility(View.GONE);
        String cameraName = getIntent().getStringExtra("title");
        // If the title extra is empty, the title set by the layout or base class stays.
        if (!TextUtils.isEmpty(cameraName)) {
            setTitle(cameraName);
        }
        mIvPersonCenter.setImageResource(R.drawable.setting);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_talk) {
            if (mBaseCameraFragment != null) {
                // The talk icon is not toggled here, because it flips only when the player reports
                // back (message 4 selects it, message 5 clears it). The dialog stays up until one
                // of messages 4 to 8 dismisses it.
                if (mIvTalk.isSelected()) {
                    mBaseCameraFragment.stopVoiceTalk();
                    showToast("对讲关闭");
                } else {
                    mBaseCameraFragment.startVoiceTalk();
                }
                showDialog();
            }
        } else if (id == R.id.iv_record) {
            if (mBaseCameraFragment != null) {
                // Unlike talk, recording flips its icon at once, so after this line the selection
                // is the requested state.
                mIvRecord.setSelected(!mIvRecord.isSelected());
                if (mIvRecord.isSelected()) {
                    mBaseCameraFragment.startLocalRecord();
                    // The button is disabled for 2000 ms after a start, so a stop cannot follow
                    // within two seconds.
                    mIvRecord.setEnabled(false);
                    mIvRecord.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvRecord.setEnabled(true);
                        }
                    }, 2000);
                    showToast("录像开始");
                } else {
                    mBaseCameraFragment.stopLocalRecord();
                    FileUtils.scannerFile(getContext(), FileUtils.getDirectory("Video"));
                    showToast("录像结束");
                }
            }
        } else if (id == R.id.iv_silent) {
            if (mBaseCameraFragment != null) {
                // Mute cannot change during talk. Message 4 also disables the silent icon while
                // talk is active.
                if (mIvTalk.isSelected()) {
                    showToast("视频对讲中, 不允许静音");
                } else {
                    // Because selected means muted, a selected icon opens sound and then flips to
                    // unselected.
                    if (mIvSilent.isSelected()) {
                        mBaseCameraFragment.openSound();
                    } else {
                        mBaseCameraFragment.closeSound();
                    }
                    mIvSilent.setSelected(!mIvSilent.isSelected());
                }
            }
        } else if (id == R.id.iv_camera) {
            if (mBaseCameraFragment != null) {
                mBaseCameraFragment.capturePicture();
            }
            showToast("截图成功");
        } else if (id == R.id.iv_full_screen) {
            LogUtils.d(TAG, "mOrientation =" + mOrientation);
            // This only requests an orientation. mOrientation and the layout change later, when
            // the new configuration is delivered.
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.tv_clarity) {
            showQualityPopupWindow();
        } else if (id == R.id.btn_quality_balanced) {
            // These three buttons live in the quality popup. Each passes an SDK level value to the
            // player and closes the popup, and the label updates when message 8 arrives.
            mBaseCameraFragment.setVideoModel(RealPlayActivity.this, EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel());
            mQualityPopupWindow.dismiss();
        } else if (id == R.id.btn_quality_hd) {
            mBaseCameraFragment.setVideoModel(RealPlayActivity.this, EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel());
            mQualityPopupWindow.dismiss();
        } else if (id == R.id.btn_quality_fluent) {
            mBaseCameraFragment.setVideoModel(RealPlayActivity.this, EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel());
            mQualityPopupWindow.dismiss();
        } else if (id == R.id.iv_person_center) {
            Intent intent = new Intent(this, CameraSettingsActivity.class);
            intent.putExtra("camera_entity", mCameraEntity);
            // Request code 10. The result is handled in onActivityResult.
            startActivityForResult(intent, 10);
        } else if (id == R.id.lly_fail) {
            // Tapping the failure panel hides it and builds a new player fragment in place of the
            // old one.
            mLlyFail.setVisibility(View.GONE);
            createPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All controls stay disabled until message 1 reports that playback has started, and that
        // message enables them again.
        mIvSilent.setEnabled(false);
        mTvClarity.setEnabled(false);
        mIvFullScreen.setEnabled(false);
        mIvTalk.setEnabled(false);
        mIvCamera.setEnabled(false);
        mIvRecord.setEnabled(false);
        if (null != mCameraEntity) {
            createPlayer();
        }
    }

    private void createPlayer() {
        if (null == mCameraEntity) {
            finish();
        } else {
            // Copies the owner mobile, serial number, kind and verify code from the record into
            // the entity the factory expects.
            deviceKindNum = mCameraEntity.getDeviceKindNum();
            CameraEntity cameraEntity = new CameraEntity();
            cameraEntity.setMobilePhoneNumber(mCameraEntity.getOwnerMobile());
            cameraEntity.setSerialNumber(mCameraEntity.getDeviceNum());
            cameraEntity.setCameraType(deviceKindNum);
            cameraEntity.setVerifyCode(mCameraEntity.getDeviceCode());
            LogUtils.d(TAG, "cameraEntity : " + cameraEntity);
            BaseFragment fragment = BaseCameraFragment.getInstance(cameraEntity, -1, false, false, mHandler);
            if (fragment instanceof BaseCameraFragment) {
                mBaseCameraFragment = (BaseCameraFragment) fragment;
            }
            // commitAllowingStateLoss lets this replacement run from onResume or the retry click
            // even after instance state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.rly_video, fragment).commitAllowingStateLoss();
            // Runs the layout again now that deviceKindNum is known.
            setRealPlaySvLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mBaseCameraFragment) {
            mBaseCameraFragment.setSelected(false);
        }
        // Only a fragment that is playing is torn down. It is released at the end, and onResume
        // then builds a new one.
        if (null != mBaseCameraFragment && mBaseCameraFragment.isPlayer()) {
            mBaseCameraFragment.stopRealPlay();
            // The record icon is cleared so that the first tap after resuming starts a new
            // recording.
            if (mIvRecord.isSelected()) {
                mIvRecord.setSelected(false);
                FileUtils.scannerFile(this, FileUtils.getDirectory("Video"));
            }
            // Talk is stopped if it is active. Otherwise sound is closed only if it was open,
            // which means silent is unselected.
            if (mIvTalk.isSelected()) {
                mBaseCameraFragment.stopVoiceTalk();
            } else {
                if (!mIvSilent.isSelected()) {
                    mBaseCameraFragment.closeSound();
                }
            }
            mBaseCameraFragment.releasePlayer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is the only place after onCreate where mOrientation changes. Both the layout and
        // the full-screen state follow from it.
        mOrientation = newConfig.orientation;
        setRealPlaySvLayout();
        LogUtils.d(TAG, "onConfigurationChanged mOrientation : " + mOrientation);
    }

    /**
     * 根据横竖屏设置播放界面布局
     */
    private void setRealPlaySvLayout() {
        int relativeWidth = mLocalInfo.getScreenWidth();
        int relativeHeight;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the usable height excludes the 25 dp allowance stored in initData.
            relativeHeight = mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight();
        } else {
            relativeHeight = mLocalInfo.getScreenHeight();
        }

        // The default height is 0.5625 times the screen width. For example, a 1080 px wide screen
        // gives 607 px after the int cast.
        RelativeLayout.LayoutParams realPlaySvlp = Utils.getPlayViewLp(0.5625, mOrientation, mLocalInfo.getScreenWidth(), (int) (0.5625f * mLocalInfo.getScreenWidth()), relativeWidth, relativeHeight);
        RelativeLayout.LayoutParams svLp = new RelativeLayout.LayoutParams(realPlaySvlp.width, realPlaySvlp.height);
        // In portrait, for kinds that isDhCamera accepts, the height is reduced by the dp_4
        // dimension converted to pixels.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT && AVDeviceKind.isDhCamera(deviceKindNum)) {
            float height = getResources().getDimension(R.dimen.dp_4);
            svLp = new RelativeLayout.LayoutParams(realPlaySvlp.width, realPlaySvlp.height - (int) height);
        }
        mRlyVideo.setLayoutParams(svLp);
        // Any orientation other than portrait is treated as full screen.
        fullScreen(mOrientation != Configuration.ORIENTATION_PORTRAIT);
    }

    private void fullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend beyond the screen decorations.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mAppBarLayout.setVisibility(View.GONE);
            mLlyVideoControl.setBackgroundResource(R.mipmap.video_control_bg);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlyVideoControl.getLayoutParams();
            // Passing 0 as the anchor removes the BELOW rule. The control bar is then pinned to
            // the bottom edge of the video, so it overlays the picture.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rly_video);
            mLlyVideoControl.setLayoutParams(layoutParams);
            // A right padding of 62.5% of the screen width keeps the controls on the left. For
            // example, a 1920 px wide screen gives 1200 px of padding.
            mLlyVideoControl.setPadding(0, 0, (int) (getResources().getDisplayMetrics().widthPixels * 0.625), 0);
            mTvClarity.setBackgroundResource(R.color.transparent);
            mIvSilent.setImageResource(R.drawable.silent_bg_1);
            mIvFullScreen.setImageResource(R.drawable.icon_full_screen_1);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mAppBarLayout.setVisibility(View.VISIBLE);
            mLlyVideoControl.setBackgroundResource(R.color.white);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlyVideoControl.getLayoutParams();
            // Reverses the landscape rules, so the control bar sits below the video again with no
            // padding.
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rly_video);
            mLlyVideoControl.setLayoutParams(layoutParams);
            mLlyVideoControl.setPadding(0, 0, 0, 0);
            mTvClarity.setBackgroundResource(R.drawable.stroke_green_gray_bg_5);
            mIvSilent.setImageResource(R.drawable.silent_bg);
            mIvFullScreen.setImageResource(R.drawable.icon_full_screen);
        }
        // The full-screen icon's selection mirrors the orientation, which lets a state drawable
        // switch its look.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvFullScreen.setSelected(false);
        } else {
            mIvFullScreen.setSelected(true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtils.d(TAG, "EZ Callback msg.what : " + msg.what);
        switch (msg.what) {
            // playback started
            case 1: {
                // This flag stays on until onDestroy clears it.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // If talk was active before a pause, the icon is still selected, so the start of
                // playback resumes talk instead of restoring sound.
                if (mIvTalk.isSelected()) {
                    mBaseCameraFragment.startVoiceTalk();
                } else {
                    if (!mIvSilent.isSelected()) {
                        mBaseCameraFragment.openSound();
                    } else {
                        mBaseCameraFragment.closeSound();
                    }
                    // Silent is enabled again only when talk is off. During talk it stays
                    // disabled.
                    mIvSilent.setEnabled(true);
                }
                mIvTalk.setEnabled(true);
                mIvCamera.setEnabled(true);
                mIvRecord.setEnabled(true);
                mTvClarity.setEnabled(true);
                mIvFullScreen.setEnabled(true);
                // Reads the level the player chose and updates the label to match.
                mCurrentQulityMode = mBaseCameraFragment.getVideoLevel();
                initClarity();
                break;
            }
            // playback failed
            case 2: {
                // arg1 carries the error code. An empty lookup falls back to the generic failure
                // string.
                String text = EZCommonUtils.getErrorMessage(getContext(), msg.arg1, null);
                if (TextUtils.isEmpty(text)) text = getString(R.string.video_realplay_fail);
                showPlayFail(text);
                break;
            }
            // voice talk ready
            case 4:
                showToast("对讲已准备好");
                dismissDialog();
                mIvTalk.setSelected(true);
                mIvSilent.setEnabled(false);
                break;
            // Clears the talk state, enables silent again and restores sound according to the
            // silent selection.
            case 5:
                mIvTalk.setSelected(false);
                mIvSilent.setEnabled(true);
                if (!mIvSilent.isSelected()) {
                    mBaseCameraFragment.openSound();
                } else {
                    mBaseCameraFragment.closeSound();
                }
                dismissDialog();
                break;
            // Shows a failure toast and restores sound according to the silent selection. The talk
            // icon keeps its state.
            case 6:
                dismissDialog();
                showToast(R.string.operation_fail);
                if (!mIvSilent.isSelected()) {
                    mBaseCameraFragment.openSound();
                } else {
                    mBaseCameraFragment.closeSound();
                }
                break;
            case 7: {
                dismissDialog();
                break;
            }
            // video quality changed, new level in arg1
            case 8:
                dismissDialog();
                mCurrentQulityMode = msg.arg1;
                initClarity();
                break;
        }
        // Every message is reported as handled, including codes that match no case.
        return true;
    }

    private void showPlayFail(String msg) {
    }

    private void showQualityPopupWindow() {
        // A DHMediaFragment gets a smaller popup with the balanced button hidden. Other non-EZ
        // fragments get no popup. A null fragment or an EZPlayerFragment gets the full 150 dp
        // popup.
        if (mBaseCameraFragment != null && !(mBaseCameraFragment instanceof EZPlayerFragment)) {
            if (mBaseCameraFragment != null && mBaseCameraFragment instanceof DHMediaFragment) {
                // 分辨率状态初始化
                if (mQualityPopupWindow == null) {
                    ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.realplay_quality_items, null, true);
                    layout.findViewById(R.id.btn_quality_balanced).setVisibility(View.GONE);
                    mQualityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                }
                // Centres an 80 dp wide popup on the label and lifts it above the label: y is
                // -(100 dp + label height + 8 dp). For example, at density 2 with a 60 px label, x
                // = -(160 - 60) / 2 = -50.
                mQualityPopupWindow.showAsDropDown(mTvClarity, -(DisplayUtil.dip2px(RealPlayActivity.this, 80) - mTvClarity.getWidth()) / 2,
                        -(DisplayUtil.dip2px(RealPlayActivity.this, 100) + mTvClarity.getHeight() + Utils.dip2px(RealPlayActivity.this, 8)));
            }
        } else {
            // 分辨率状态初始化
            if (mQualityPopupWindow == null) {
                ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.realplay_quality_items, null, true);
                mQualityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(RealPlayActivity.this, 150), true);
                mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                LogUtils.d("tester", "tester" + -(DisplayUtil.dip2px(RealPlayActivity.this, 50) - mTvClarity.getWidth()) / 2);
            }
            // Uses the same centring with a 50 dp width and a 150 dp height. For example, at
            // density 2 with a 60 px label, x = -(100 - 60) / 2 = -20.
            mQualityPopupWindow.showAsDropDown(mTvClarity, -(DisplayUtil.dip2px(RealPlayActivity.this, 50) - mTvClarity.getWidth()) / 2,
                    -(DisplayUtil.dip2px(RealPlayActivity.this, 150) + mTvClarity.getHeight() + Utils.dip2px(RealPlayActivity.this, 8)));
        }

    }

    private void initClarity() {

        // A level that matches none of the three constants leaves the label unchanged.
        if (mCurrentQulityMode == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            mTvClarity.setText(R.string.quality_fluent);
        } else if (mCurrentQulityMode == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            mTvClarity.setText(R.string.quality_balanced);
        } else if (mCurrentQulityMode == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            mTvClarity.setText(R.string.quality_hd);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup, then returns from landscape to portrait, and only after
        // that leaves the screen.
        if (mQualityPopupWindow != null && mQualityPopupWindow.isShowing()) {
            mQualityPopupWindow.dismiss();
            return;
        }
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag that message 1 set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    /**
     * Handles the camera.name.change broadcast. The new name replaces the title and also the
     * nickname on the record that is passed to the settings screen.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newName = intent.getStringExtra("camera_name");
            setTitle(newName);
            mCameraEntity.setNickName(newName);
        }
    };
}
