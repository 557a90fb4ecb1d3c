/*
 * Plays live video from one camera through a custom surface view. It first logs the user in with
 * the camera's phone number, then checks the bound device's status before starting playback.
 * Selecting the fragment runs that login, status and play chain, while deselecting or pausing
 * stops the surface. The surface view reports playback events to this fragment's Handler, whose
 * handleMessage updates the loading overlay and PTZ button and forwards a numbered event to the
 * base class through sendEmptyMessage. Failures other than the TK1004 login code end in
 * showPlayFail, and orientation changes resize the player container and switch full screen.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanberen.camera_base.controller.LCController;
import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.controller.business.ChannelInfo;
import cn.lanberen.camera_base.controller.business.MediaPlayHelper;
import cn.lanberen.camera_base.controller.business.UserToken;
import cn.lanberen.camera_base.utils.LCMessageUtils;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.FileUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.camera.activities.DhUserBindSmsActivity;
import cn.lanberen.rcuclient.camera.base.BaseCameraFragment;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.camera.widget.LCSurfaceView;
import cn.lanberen.usercenter.utils.ImageLoader1;

import com.lechange.opensdk.api.bean.BindDeviceInfo;

/**
 * 大华设备视频播放
 *
 */
public class DHMediaFragment extends BaseCameraFragment implements Handler.Callback {

    private final String TAG = DHMediaFragment.class.getSimpleName();
    private LCSurfaceView mLCSurfaceView;
    private LoadView mLoadView;
    /**
     * Shared by the runtime permission dialog and checkPermission; onRequestPermissionsResult
     * matches on it to start talking.
     */
    public static final int REQUEST_CAPTURE_AUDIO_PERMISSION = 0x01;
    private View mStopPromptView;
    private ImageView mIvPlay;
    private ImageView mStopBg;
    private View mIvLeftArrow;
    private View mIvRightArrow;
    protected ImageView mIvPtz;
    protected ViewGroup mSurfaceParentView;
    /**
     * Created in onCreate with this fragment as callback and handed to the surface view in
     * initView, so surface events and the fragment's own 201 posts all reach handleMessage.
     */
    protected Handler mHandler;
    /**
     * The one channel being played; its device code keys the device-status and upgrade requests
     * and the snapshot file name used for message 408.
     */
    private ChannelInfo channelInfo = new ChannelInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, because initView passes it to the surface view.
        mHandler = new Handler(this);

        // Fills the channel from the camera serial number, used as both name and device code, with
        // channel index 0.
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.getDeviceCode())) {
            channelInfo = new ChannelInfo();
            channelInfo.setName(mCameraEntity.getSerialNumber());
            channelInfo.setDeviceCode(mCameraEntity.getSerialNumber());
            channelInfo.setIndex(0);
        }
        if (mIvLeftArrow != null && mIvRightArrow != null) {
            mIvLeftArrow.setVisibility(mShowLeft ? View.VISIBLE : View.GONE);
            mIvRightArrow.setVisibility( mShowLeft ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_dh_media, container, false);
        // Views must be bound before initView, which uses every one of these fields.
        findView(mView);
        initView();

        return mView;
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        LogUtils.d(TAG,"selected 1: "+ this);
        if (null != mBaseActivity) {
            LogUtils.d(TAG,"selected 2: "+ selected);
            if (selected) {
                loginDh(mCameraEntity.getMobilePhoneNumber());
            } else {
                stopRealPlay();
            }
        }
    }

    /**
     * On a non-WiFi network without the no-WiFi-play flag, a prompt replaces playback; its button
     * sets the flag and calls this again, so the second pass gets past the check. Otherwise it
     * logs in, stores the user token and moves on to getDeviceInfo.
     */
    public void loginDh(String phone) {
        if(!isNoWifiPlay() && !NetworkUtils.isWifiConnected(mBaseActivity)){
            final View noWifiPromptView = getNoWifiPromptView();
            mLoadView.startLoading(noWifiPromptView);
            noWifiPromptView.findViewById(R.id.tv_go_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNoWifiPlay(true);
                    loginDh(mCameraEntity.getMobilePhoneNumber());
                }
            });
            return;
        }
        // The overlay shows loading during login and the device check, until message 401 or a
        // failure view replaces it.
        mLoadView.startLoading(getLoadingView());
        Business.getInstance().userlogin(mBaseActivity, phone, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                // Success needs both message code 0 and error code 0; any other pair counts as
                // failure.
                if (msg.what == 0 && retObject.mErrorCode == 0) {
                    UserToken.Response res = (UserToken.Response) retObject.resp;
                    Business.getInstance().setmToken(res.data.userToken);
                    getDeviceInfo();
                } else {
                    LogUtils.d(TAG, "mMsgCode:" + retObject.mMsgCode + " mMsgContent：" + retObject.mMsg);
                    // The TK1004 code routes the user to SMS binding instead of showing a failure
                    // view here.
                    if (TextUtils.equals(retObject.mMsgCode, "TK1004")) {
                        FragmentManager fragmentManager = getChildFragmentManager();
                        // Skips the binding flow when the child fragment manager is already
                        // destroyed.
                        if (!fragmentManager.isDestroyed()) {
                            new LCController().goUserBindSms(mBaseActivity, new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(mBaseActivity, DhUserBindSmsActivity.class));
                                }
                            });
                        }
                    }else {
                        String error = LCMessageUtils.getErrorMessage(mBaseActivity, msg);
                        showPlayFail(error);

                        if (null != mHandler) {
                            mHandler.sendEmptyMessage(201);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for the bound device's status by device code. Status 1 plays or offers an upgrade,
     * status 3 shows the upgrading message, and 0 or any other value shows the offline message.
     */
    public void getDeviceInfo() {
        Business.getInstance().bindDeviceInfo(channelInfo.getDeviceCode(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                // A reply after the fragment is detached goes to the else branch, where
                // showPlayFail then does nothing because of its own isAdded check.
                if (retObject.mErrorCode == 0 && retObject.resp != null
                     && isAdded()) {
                    BindDeviceInfo.Response resq = (BindDeviceInfo.Response) retObject.resp;
                    if (resq != null && resq.data != null) {
                        BindDeviceInfo.ResponseData data = resq.data;
                        if (data.status == 1) {
                            // The prompt needs both the server's upgrade flag and the base class
                            // flag; declining clears the latter, so later plays skip the prompt.
                            if (data.canBeUpgrade && isCameraCanUpdate()) {
                                showDeviceUpdateDialog();
                            } else {
                                mLCSurfaceView.play();
                            }
                        } else if (data.status == 0) {
                            showPlayFail(mBaseActivity.getString(R.string.device_offline_please_check_network));
                        } else if (data.status == 3) {
                            showPlayFail(mBaseActivity.getString(R.string.device_upgrade));
                        } else {
                            showPlayFail(mBaseActivity.getString(R.string.device_offline_please_check_network));
                        }
                    }
                } else {
                    String error = LCMessageUtils.getErrorMessage(mBaseActivity, msg);
                    showPlayFail(error);
                }
            }
        });
    }

    /**
     * Skipped once the activity's fragment manager is destroyed. Cancel plays without upgrading,
     * while confirm sends an upgrade request and, on success, shows the upgrading message, a
     * toast, and goes back.
     */
    public void showDeviceUpdateDialog() {
        if (!mBaseActivity.getSupportFragmentManager().isDestroyed()) {
            final DefaultConfirmFragment dialogFragment = new DefaultConfirmFragment();
            dialogFragment.setTitle("温馨提示");//NON-NLS
            dialogFragment.setContent("设备有新版本，请先更新");//NON-NLS
            dialogFragment.setLeftButton("取消");//NON-NLS
            dialogFragment.setRightButton("确定");//NON-NLS

            dialogFragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
                @Override
                public void onLeftClick() {
                    // Clears the flag first so the play that follows and later status checks do
                    // not ask again.
                    setIsCameraCanUpdate(false);
                    mLCSurfaceView.play();
                    dialogFragment.dismiss();
                }

                @Override
                public void onRightClick() {
                    // Runs asynchronously; the dialog is dismissed right after sending, without
                    // waiting for the reply.
                    Business.getInstance().upgradeDevice(channelInfo.getDeviceCode(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            Business.RetObject retObject = (Business.RetObject) msg.obj;
                            if (msg.what == 0 && retObject.mErrorCode == 0) {
                                showPlayFail(mBaseActivity.getString(R.string.device_upgrade));
                                showToast("设备更新中，请稍后查看");
                                onBackPressed();
                            } else {
                                String error = LCMessageUtils.getErrorMessage(mBaseActivity, msg);
                                showPlayFail(error);
                            }
                        }
                    });
                    dialogFragment.dismiss();
                }
            });
            dialogFragment.show(mBaseActivity, "is_device_update");
        }
    }

    /**
     * Binds views from the inflated layout and builds the stop prompt separately.
     */
    private void findView(View view) {
        mLCSurfaceView = (LCSurfaceView) view.findViewById(R.id.play_window);
        mSurfaceParentView = (ViewGroup)view.findViewById(R.id.basicSurfaceParentView);
        mIvPtz = (ImageView)view.findViewById(R.id.imgVi_ptz);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);
        mIvLeftArrow = view.findViewById(R.id.iv_left_arrow);
        mIvRightArrow = view.findViewById(R.id.iv_right_arrow);
        // Inflated without a parent; it is shown only through mLoadView.startLoading for message
        // 408, and its play icon restarts playback.
        mStopPromptView = LayoutInflater.from(mBaseActivity).inflate(R.layout.media_stop_prompt, null);
        mIvPlay = (ImageView) mStopPromptView.findViewById(R.id.iv_play);
        mStopBg = (ImageView) mStopPromptView.findViewById(R.id.iv_stop_bg);

    }

    /**
     * Starts the loading overlay at once and binds the surface view to the handler, channel and
     * container. The PTZ button appears only for TP1 cameras.
     */
    private void initView() {
        mLoadView.startLoading(getLoadingView());
        // Gives the surface view the handler that its play events come back on, and the container
        // that initWindow later resizes.
        mLCSurfaceView.init(mHandler, channelInfo, mSurfaceParentView);
        if(mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TP1){
            mIvPtz.setVisibility(View.VISIBLE);
            // The button's selected state is set by messages 411 and 412, not by the click. A
            // click while selected enables pager scrolling, restores the arrows and closes PTZ,
            // while one while unselected disables scrolling, hides the arrows and opens PTZ.
            mIvPtz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBaseActivity instanceof BaseActivity){
                        ((BaseActivity)mBaseActivity).setViewPageScroll(mIvPtz.isSelected());
                    }
                    if (mIvPtz.isSelected()) {
                        mIvLeftArrow.setVisibility(mShowLeft ? View.VISIBLE : View.GONE);
                        mIvRightArrow.setVisibility( mShowRight ? View.VISIBLE : View.GONE);
                        mLCSurfaceView.closePTZ();
                    } else {
                        mIvLeftArrow.setVisibility(View.GONE);
                        mIvRightArrow.setVisibility(View.GONE);
                        mLCSurfaceView.openPTZ();
                    }
                }
            });
        }else{
            mIvPtz.setVisibility(View.GONE);
        }
        if (mIvLeftArrow != null && mIvRightArrow != null) {
            mIvLeftArrow.setVisibility(mShowLeft ? View.VISIBLE : View.GONE);
            mIvRightArrow.setVisibility( mShowRight ? View.VISIBLE : View.GONE);
        }

        // Reload reruns the whole login chain, including the network check.
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                loginDh(mCameraEntity.getMobilePhoneNumber());
            }
        });
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRealPlay();
            }
        });

    }

    /**
     * Playback is set up in initView through the surface view, so this override takes no action.
     */
    @Override
    public void createPlayer(String phone, String deviceId, int deviceKindNum, boolean showLeft, boolean showRight, Handler handler) {

    }

    /**
     * Plays directly, without the login and device status steps that setSelected runs.
     */
    @Override
    public void startRealPlay() {
        mLoadView.startLoading(getLoadingView());
        mLCSurfaceView.play();
    }

    @Override
    public void stopRealPlay() {
        // Saves the last picture before stopping; releasePlayer, onPause and handleMessage stop
        // without saving.
        mLCSurfaceView.saveLastPicture();
        mLCSurfaceView.stop();
    }

    @Override
    public void releasePlayer() {
        mLCSurfaceView.stop();
    }

    @Override
    public void stopVoiceTalk() {
        mLCSurfaceView.stopTalk();
    }

    /**
     * Does nothing without a surface view. From API 23 a missing RECORD_AUDIO grant shows the
     * permission dialog and sends event 6 with code 400027 to the base class; below 23 the check
     * is left to checkPermission.
     */
    @Override
    public void startVoiceTalk() {
        if(null != mLCSurfaceView){
            if(Build.VERSION.SDK_INT >= 23){
                if( isHasAudioRecordPermission(getContext())) {
                    mLCSurfaceView.startTalk();
                }else{
                    showDialog(true, new String[]{Manifest.permission.RECORD_AUDIO}, getString(R.string.get_record_permission), new int[]{-1}, REQUEST_CAPTURE_AUDIO_PERMISSION);
                    sendEmptyMessage(6, 400027);
                }
            }else{
                //android 6.0以下自行检查
                checkPermission(true, true, Manifest.permission.RECORD_AUDIO, getString(R.string.get_record_permission), REQUEST_CAPTURE_AUDIO_PERMISSION);
            }

        }
    }

    @Override
    protected void onRequestPermissionsCanceled(int requestCode, String permissions[], int[] grantResults) {
        // A cancelled request reports event 6 with code -1, as a denial does.
        sendEmptyMessage(6, -1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAPTURE_AUDIO_PERMISSION:
                // An empty result array, as from an interrupted request, counts as denied: the app
                // info screen opens and event 6 is sent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    mLCSurfaceView.startTalk();
                }else{
                    startAppInfo();
                    sendEmptyMessage(6, -1);
                }
                break;
            default:
        }
    }

    /**
     * The activity argument is not used; loading is shown while the surface view switches model.
     */
    @Override
    public void setVideoModel(cn.lanberen.lib.base.BaseActivity baseActivity, int model) {
        mLoadView.startLoading(getLoadingView());
        mLCSurfaceView.setVideoModel(model);
    }

    @Override
    public void stopLocalRecord() {
        mLCSurfaceView.stopRecord();
    }

    @Override
    public void openSound() {
        mLCSurfaceView.openAudio();
    }

    @Override
    public void closeSound() {
        mLCSurfaceView.closeAudio();
    }

    @Override
    public Boolean isPlayer() {
        return mLCSurfaceView.isPlayer();
    }

    @Override
    public void startLocalRecord() {
        mLCSurfaceView.startRecord();
    }

    @Override
    public int getVideoLevel() {
        return mLCSurfaceView.getVideoLevel();
    }

    /**
     * True only when the capture returns a non-empty path; TextUtils.isEmpty treats null and ""
     * both as failure.
     */
    @Override
    public boolean capturePicture() {
        return !TextUtils.isEmpty(mLCSurfaceView.capture());
    }

    @Override
    public void setVoiceTalkStatus(boolean voiceTalkStatus) {

    }
    /**
     * Applies the current orientation once the activity exists, since both helpers need its
     * window.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initSurFace(getActivity().getResources().getConfiguration());
        initWindow(getActivity().getResources().getConfiguration());

    }

    /**
     * Stops the surface on pause without saving a last picture, unlike stopRealPlay.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "暂停 onPause");
        mLCSurfaceView.stop();
    }
    /**
     * 屏幕方向变化时，重置播放窗口大小
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "---屏幕方向改变 onConfigurationChanged---");
        initSurFace(newConfig);
        initWindow(newConfig);
        LogUtils.d(TAG, "onConfigurationChanged over" + newConfig.orientation);
    }

    /**
     * 初始化全屏或非全屏
     * @param mConfiguration
     */
    private void initSurFace(Configuration mConfiguration) {
        LogUtils.d(TAG, "初始化全屏或非全屏 initSurFace:"+mConfiguration.orientation);
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MediaPlayHelper.setFullScreen(getActivity());
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            MediaPlayHelper.quitFullScreen(getActivity());
        }
    }

    /**
     * 初始化播放窗口
     * @param mConfiguration
     */
    private void initWindow(Configuration mConfiguration) {
        LogUtils.d(TAG, "初始化playWindow initWindow");
        int mScreenWidth = 0;
        int mScreenHeight = 0;
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            mScreenWidth = metric.widthPixels;
            mScreenHeight = metric.heightPixels;
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            mScreenWidth = metric.widthPixels;
            // Converts 200 dp to pixels and truncates toward zero, so density 2.625 gives 525 px.
            mScreenHeight = (int) (200 * metric.density);
        }

        // Changes the existing params and sets them again so the container lays out with the new
        // size.
        ViewGroup.LayoutParams mLayoutParams = mSurfaceParentView.getLayoutParams();
        mLayoutParams.width = mScreenWidth;
        mLayoutParams.height = mScreenHeight;
        mSurfaceParentView.setLayoutParams(mLayoutParams);

        LogUtils.d(TAG, "mSurfaceParentView width = " + mScreenWidth + " ," + mScreenHeight);
        LogUtils.d(TAG, "initWindow 结束");
    }

    /**
     * Ignored when the fragment is not added. Otherwise it shows the failure view and posts 201,
     * which handleMessage forwards as event 2.
     */
    private void showPlayFail(String errorMsg) {
        if (isAdded()) {
            mLoadView.loadComplete(2, getLoadFailView(errorMsg), null);
            mHandler.sendEmptyMessage(201);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtils.d(TAG, "isAdded:"+isAdded() + " isSelected:" + isSelected() + " what:" + msg.what);
        // Stops the surface when the fragment is detached or not selected, yet the switch below
        // still handles the message.
        if(!isAdded() || !isSelected()){
            //界面销毁时，调用surface中的关闭方法，防止surface中界面销毁时，handler回调
            mLCSurfaceView.stop();
        }
        switch (msg.what) {
            // Clears the overlay and tells the base class with event 1.
            case 401://播放成功
                mLoadView.loadComplete(1, "");
                sendEmptyMessage(1,-1);
                break;
            case 402://播放停止
                // Resets the PTZ button only if it is shown, so a stop leaves PTZ unselected.
                if (mIvPtz != null && mIvPtz.getVisibility() == View.VISIBLE)
                mIvPtz.setSelected(false);
                String errorMsg = LCMessageUtils.getPlayFailMsg(msg);
                showPlayFail(errorMsg);
                sendEmptyMessage(2,-1);
                break;
            case 403:
                sendEmptyMessage(4,-1);
                break;
            case 404:
                sendEmptyMessage(5,-1);
                break;
            case 405:
                sendEmptyMessage(6,-1);
                break;
            case 406:
                sendEmptyMessage(7,-1);
                break;
            case 407:
                sendEmptyMessage(8,-1);
                break;
            // 411 and 412 copy the PTZ state into the button's selection, which the click listener
            // reads to decide open or close.
            case 411:
                mIvPtz.setSelected(true);
                break;
            case 412:
                mIvPtz.setSelected(false);
                break;
            // Has no break, so it falls through to 201 and event 2 is also sent after the failure
            // view.
            case 202:
                showPlayFail("参数获取出错");
            case 201://播放结束
                sendEmptyMessage(2,-1);
                break;
            case 408: {
                mLoadView.startLoading(mStopPromptView);
                // The file name is the device code with a leading dot, for example "/.ABC.jpg" in
                // the Capture_Picture directory; if loading fails, the fallback icon is shown.
                String filePath = FileUtils.getDirectory("Capture_Picture") + "/." + channelInfo.getDeviceCode() + ".jpg";
                ImageLoader1.getInstance().displayImageFromLocal(filePath, mStopBg, R.mipmap.icon_load_fail);
                if(mBaseActivity instanceof BaseActivity){
                    ((BaseActivity)mBaseActivity).setViewPageScroll(true);
                }
                sendEmptyMessage(3,-1);
                break;
            }
            default:
                break;
        }
        return true;
    }

}
