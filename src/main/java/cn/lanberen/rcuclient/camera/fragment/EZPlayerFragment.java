/*
 * Plays a camera's live stream through an EZ SDK surface view and implements the base camera
 * fragment's player controls on it. Playback starts on selection or on a play or reload tap. An
 * auth token is fetched in the background for the camera's phone number, then the surface creates
 * a player whose SDK callbacks reach handleMessage through a Handler wrapping this fragment.
 * handleMessage updates the load view and relays known callbacks as event codes through
 * sendEmptyMessage. Deselecting stops recording, then playback, then releases the player;
 * destroying the view does the last two.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanberen.camera_base.controller.EZTokenController;
import cn.lanberen.camera_base.entities.EZAccessTokenData;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.lib.base.BaseActivity;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.fragment.DefaultInputDialogFragment;
import cn.lanberen.lib.utils.FileUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.base.BaseCameraFragment;
import cn.lanberen.rcuclient.camera.widget.EZSurfaceView;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EZPlayerFragment extends BaseCameraFragment implements Handler.Callback {
    private static final String TAG = EZPlayerFragment.class.getSimpleName();

    /**
     * Request code that onRequestPermissionsResult matches for the audio permission.
     */
    private static final int REQUEST_CAPTURE_AUDIO_PERMISSION = 1;

    private EZSurfaceView mEZSurfaceView;
    private LoadView mLoadView;
    private ImageView mIvPlay;
    private View mIvLeftArrow;
    private View mIvRightArrow;

    /**
     * Current recording sink; it is non-null only between startLocalRecord and stopLocalRecord.
     */
    private MyEZStandardFlowCallback mFlowCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_ez_surface_view, container, false);
        mEZSurfaceView = (EZSurfaceView) rootView.findViewById(R.id.surface_view);
        mLoadView = (LoadView) rootView.findViewById(R.id.load_view);
        mIvLeftArrow = rootView.findViewById(R.id.iv_left_arrow);
        mIvRightArrow = rootView.findViewById(R.id.iv_right_arrow);
        mIvPlay = (ImageView) rootView.findViewById(R.id.iv_play);

        // The view starts in the loading state; code 102 in handleMessage or showPlayFail later
        // replaces it.
        mLoadView.startLoading(getLoadingView());

        // findViewById gives null when the layout has no such id, so the arrows are configured
        // only when both exist.
        if (mIvLeftArrow != null && mIvRightArrow != null) {
            mIvLeftArrow.setVisibility(mShowLeft ? View.VISIBLE : View.GONE);
            mIvRightArrow.setVisibility(mShowRight ? View.VISIBLE : View.GONE);
        }

        setEvent();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopRealPlay();
        releasePlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the surface's layout size; nothing is resized here.
        LogUtils.d(TAG, "onConfigurationChanged");
        if (mEZSurfaceView != null) {
            ViewGroup.LayoutParams lp = mEZSurfaceView.getLayoutParams();
            LogUtils.d(TAG, "width = " + lp.width + " ," + lp.height);
        }
    }

    /**
     * The load view's reload action and the play button both rerun the whole token-then-player
     * sequence in startPlay.
     */
    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                startPlay();
            }
        });

        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlay();
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        LogUtils.d(TAG, "context 2: " + mBaseActivity);
        // Nothing happens before there is a host activity. On deselection, recording is closed
        // before the stream feeding it is stopped, and then the player is released.
        if (mBaseActivity != null) {
            LogUtils.d(TAG, "selected 2: " + selected);
            if (selected) {
                startPlay();
            } else {
                stopLocalRecord();
                stopRealPlay();
                releasePlayer();
            }
        }
    }

    public void startPlay() {

        mIvPlay.setVisibility(View.GONE);
        // Playback goes ahead only on Wi-Fi or after no-Wi-Fi play has been allowed. Otherwise the
        // no-Wi-Fi prompt is shown, and its play button sets that flag and calls back into this
        // method.
        if (isNoWifiPlay() || NetworkUtils.isWifiConnected(mBaseActivity)) {

            mLoadView.startLoading(getLoadingView());
            new EZTokenController().getAuthTokenInBackground(mCameraEntity.getMobilePhoneNumber(), new EZTokenController.TokenCallback() {
                @Override
                public void getAuthComplete(HttpResponseEntity<EZAccessTokenData> response) {

                    // The token arrives asynchronously; if the fragment was deselected meanwhile,
                    // the result is dropped so no player is created for a hidden page.
                    if (isSelected()) {

                        if (response.isSuccess()) {

                            EZAccessTokenData tokenData = response.getResult();
                            // A successful request can still carry a failure in its body. Any code
                            // other than "200" is shown as a failure, using the body's message or
                            // a fixed fallback text when that message is empty.
                            if (tokenData == null || !tokenData.getCode().equals("200")) {

                                String errorMsg = null;
                                if (tokenData != null) {
                                    errorMsg = tokenData.getMsg();
                                }

                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "获取Token失败，请重试";
                                }

                                showPlayFail(errorMsg);
                            } else {
                                // The token is stored before the player is created; the Handler
                                // wraps this fragment, so every player callback lands in
                                // handleMessage.
                                EZTokenController.setAuthToken(response);
                                mEZSurfaceView.createPlayer(mCameraEntity.getSerialNumber(), mCameraEntity.getVerifyCode(), new Handler(EZPlayerFragment.this));
                            }
                        } else {

                            String errorMsg = response.getErrorMessage(getContext());
                            showPlayFail(errorMsg);

                        }
                    }
                }
            });
        } else {

            View noWifiPromptView = getNoWifiPromptView();
            mLoadView.startLoading(noWifiPromptView);
            noWifiPromptView.findViewById(R.id.tv_go_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setNoWifiPlay(true);
                    startPlay();
                }
            });
        }
    }

    @Override
    public void createPlayer(String phoneNumber, String deviceId, int deviceKindNum, boolean showLeft, boolean showRight, Handler handler) {
    }

    @Override
    public void startRealPlay() {
        startPlay();
    }

    @Override
    public void stopRealPlay() {
        if (mEZSurfaceView != null) {

            // The replay button is offered only while the load view is GONE; event code 3 is sent
            // before the surface stops.
            if (mLoadView.getVisibility() == View.GONE) {
                mIvPlay.setVisibility(View.VISIBLE);
            }

            sendEmptyMessage(3, -1);
            mEZSurfaceView.stopRealPlay();
        }
    }

    @Override
    public void releasePlayer() {
        if (mEZSurfaceView != null) {
            mEZSurfaceView.releasePlayer();
        }
    }

    @Override
    public void stopVoiceTalk() {
        if (mEZSurfaceView != null) {
            // A failed stop is reported as event code 6, the code used for every voice-talk
            // failure in this class.
            if (!mEZSurfaceView.stopVoiceTalk()) {
                sendEmptyMessage(6, -1);
            }
        }
    }

    @Override
    public void startVoiceTalk() {
        if (mEZSurfaceView != null) {
            // Voice talk starts only once the audio permission is granted; the grant is handled in
            // onRequestPermissionsResult under REQUEST_CAPTURE_AUDIO_PERMISSION.
            checkPermission(true, true, Manifest.permission.RECORD_AUDIO, getString(R.string.get_record_permission), REQUEST_CAPTURE_AUDIO_PERMISSION);
        }
    }

    @Override
    protected void onRequestPermissionsCanceled(int requestCode, String[] permissions, int[] grantResults) {

        // A cancelled permission request counts as a failed start.
        sendEmptyMessage(6, -1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CAPTURE_AUDIO_PERMISSION) {
            // An empty result array counts as denied. On denial, startAppInfo is called and code 6
            // is sent; on grant, a false return from the surface also sends 6.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean state = mEZSurfaceView.startVoiceTalk();
                LogUtils.d(TAG, "startVoiceTalk " + state);
                if (!state) {
                    sendEmptyMessage(6, -1);
                }
            } else {

                startAppInfo();
                sendEmptyMessage(6, -1);
            }
        }
    }

    @Override
    public void setVideoModel(BaseActivity baseActivity, int model) {
        if (mEZSurfaceView != null) {
            // Matches the int against each of the SDK's three levels by its getVideoLevel value;
            // any other int changes nothing.
            if (model == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                mEZSurfaceView.setVideoModel(baseActivity, EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
            } else if (model == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                mEZSurfaceView.setVideoModel(baseActivity, EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
            } else if (model == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                mEZSurfaceView.setVideoModel(baseActivity, EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
            }
        }
    }

    @Override
    public void setVoiceTalkStatus(boolean voiceTalkStatus) {
        if (mEZSurfaceView != null) {
            mEZSurfaceView.setVoiceTalkStatus(voiceTalkStatus);
        }
    }

    @Override
    public void stopLocalRecord() {
        // The surface stops recording before the file sink is closed; clearing the field makes the
        // next startLocalRecord open a fresh file.
        if (mEZSurfaceView != null) {
            mEZSurfaceView.stopLocalRecord();
        }
        if (mFlowCallback != null) {
            mFlowCallback.close();
            mFlowCallback = null;
        }
    }

    @Override
    public void openSound() {
        if (mEZSurfaceView != null) {
            mEZSurfaceView.openSound();
        }
    }

    @Override
    public void closeSound() {
        if (mEZSurfaceView != null) {
            mEZSurfaceView.closeSound();
        }
    }

    @Override
    public Boolean isPlayer() {
        if (mEZSurfaceView != null) {
            return mEZSurfaceView.hasEZPlayer();
        }
        return false;
    }

    @Override
    public void startLocalRecord() {

        if (mEZSurfaceView != null) {
            // A new sink is made for each recording; it opens its file only when the first chunk
            // arrives.
            mFlowCallback = new MyEZStandardFlowCallback();
            mEZSurfaceView.startLocalRecord(mFlowCallback);
        }
    }

    /**
     * Writes each raw stream chunk from the SDK into one file that is opened lazily. close and the
     * callback share the object lock, so no chunk is written during or after closing; mClosed also
     * makes late chunks return without reopening a file.
     */
    class MyEZStandardFlowCallback implements EZOpenSDKListener.EZStandardFlowCallback {

        FileOutputStream mOs;
        boolean mClosed;

        synchronized void close() {
            mClosed = true;
            if (mOs != null) {
                try {
                    mOs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized void onStandardFlowCallback(int type, byte[] data, int dataLen) {

            if (mClosed) {
                return;
            }

            if (mOs == null) {
                // The name is "gts_" plus the serial plus the millis with no separator; for
                // example, serial X1 at 123 ms gives gts_X1123.mp4. If opening fails, mOs stays
                // null and the next chunk tries again.
                File file = new File(FileUtils.getDirectory("Video"), "gts_" + mCameraEntity.getSerialNumber() + System.currentTimeMillis() + ".mp4");
                try {
                    mOs = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // The output file could not be opened; drop this chunk
            if (mOs == null) {
                return;
            }

            try {
                // Only the first dataLen bytes are written. A write error is printed and that
                // chunk is lost, while later chunks still go to the same stream.
                mOs.write(data, 0, dataLen);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getVideoLevel() {
        // 0 is returned while there is no surface view.
        if (mEZSurfaceView != null) {
            return mEZSurfaceView.getVideoLevel().getVideoLevel();
        } else {
            return 0;
        }
    }

    @Override
    public boolean capturePicture() {
        return mEZSurfaceView != null && mEZSurfaceView.capturePicture();
    }

    // Translates EZ SDK player callbacks into camera events for the host
    @Override
    public boolean handleMessage(Message msg) {
        LogUtils.d(TAG, "EZ Callback msg.what : " + msg.what + ", msg.arg1 : " + msg.arg1);

        // Callbacks are acted on only while the page is selected and visible; any callback
        // arriving otherwise stops and releases the player instead. true is always returned, so
        // every message counts as handled.
        if (isSelected() && isVisible()) {
            switch (msg.what) {

                case 105:

                    // Code 105 relays arg1 as event 8, then restarts through startPlay, which also
                    // fetches a new token.
                    sendEmptyMessage(8, msg.arg1);
                    stopRealPlay();
                    startRealPlay();
                    break;
                case 400903:
                    String errorMsg = getString(R.string.tip_close_ez_terminal_bind);
                    showPlayFail(errorMsg);
                    sendEmptyMessage(2, -1);
                    break;
                case 102:
                    // Code 102 ends the loading state and relays arg1 as event 1.
                    mLoadView.loadComplete(1, "");
                    sendEmptyMessage(1, msg.arg1);
                    break;
                case 103:

                    // For code 103, arg1 400036 opens the verify-code dialog alongside the failure
                    // view. Other arg1 values are turned into text by EZCommonUtils, with a
                    // resource fallback when it returns none. Both paths send event 2 with arg1.
                    if (msg.arg1 == 400036) {
                        showInputVerifyCodeDialog();
                        showPlayFail("视频播放验证码错误");
                        sendEmptyMessage(2, msg.arg1);
                    } else {
                        errorMsg = EZCommonUtils.getErrorMessage(getContext(), msg.arg1, null);
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.video_realplay_fail);
                        }

                        showPlayFail(errorMsg);
                        sendEmptyMessage(2, msg.arg1);
                    }

                    break;
                case -1:

                    // For -1, the text of msg.obj is the message when it is present.
                    errorMsg = null;
                    if (msg.obj != null) {
                        errorMsg = msg.obj.toString();
                    }

                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.video_realplay_fail);
                    }

                    LogUtils.d(TAG, "xiaode" + msg.arg1);
                    showPlayFail(errorMsg);
                    sendEmptyMessage(2, msg.arg1);
                    break;
                // The remaining codes are only relayed: 106 as 7 without arg, and 113 as 4, 115 as
                // 5 and 114 as 6 with arg1. Unlisted codes are ignored.
                case 106:
                    sendEmptyMessage(7, -1);
                    break;
                case 113:
                    sendEmptyMessage(4, msg.arg1);
                    break;
                case 115:
                    sendEmptyMessage(5, msg.arg1);
                    break;
                case 114:
                    sendEmptyMessage(6, msg.arg1);
                    break;
            }
        } else {
            LogUtils.d(TAG, "isSelected : " + isSelected());
            stopRealPlay();
            releasePlayer();
        }

        return true;
    }

    private void showInputVerifyCodeDialog() {

        FragmentManager fragmentManager = mBaseActivity.getSupportFragmentManager();
        // Does nothing once the activity's fragment manager is destroyed.
        if (!fragmentManager.isDestroyed()) {
            final DefaultInputDialogFragment fragment = new DefaultInputDialogFragment();
            fragment.setLayoutId(R.layout.fragment_default_input_number1);
            fragment.setContent("", 1, null);
            fragment.setText("温馨提示", "请输入播放验证码", 1, getString(R.string.cancel), getString(R.string.confirm));
            fragment.setOnClickListener(new DefaultInputDialogFragment.OnClickListener() {
                @Override
                public void onLeftClick(String content) {
                    fragment.dismiss();
                }

                @Override
                public void onRightClick(String content) {

                    // An empty entry shows a toast and keeps the dialog open. Otherwise the code
                    // is stored on the camera entity before startPlay, so the next createPlayer
                    // receives it.
                    if (TextUtils.isEmpty(content)) {
                        showToast("验证码为空");
                    } else {
                        mCameraEntity.setVerifyCode(content);
                        startPlay();
                        fragment.dismiss();
                    }
                }
            });

            fragment.show(fragmentManager, "InputVerifyCodeDialog");
        }
    }

    private void showPlayFail(String msg) {
        // Calls loadComplete with 2 and a failure view built from the message; the reload listener
        // set in setEvent then retries via startPlay.
        mIvPlay.setVisibility(View.GONE);
        mLoadView.loadComplete(2, getLoadFailView(msg), null);
    }
}
