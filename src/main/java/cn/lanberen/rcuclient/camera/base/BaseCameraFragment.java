/*
 * Base for camera playback fragments: the static factory picks a concrete subclass from the
 * entity's camera type and packs the entity, the side flags, the position and a Messenger wrapping
 * the caller's Handler into the arguments, which onCreate reads back into fields under the same
 * keys. While the fragment is resumed, a connectivity receiver tracks the network state and calls
 * setSelected with the current isSelected value each time a mobile or Wi-Fi connection appears.
 * Helpers inflate failure, loading and no-Wi-Fi views, post messages to the caller's Handler, and
 * probe microphone access, while subclasses supply the player operations declared abstract at the
 * end.
 */
package cn.lanberen.rcuclient.camera.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.lib.base.BaseActivity;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.fragment.DHMediaFragment;
import cn.lanberen.rcuclient.camera.fragment.EZPlayerFragment;
import cn.lanberen.rcuclient.camera.fragment.UnKnowCameraFragment;

public abstract class BaseCameraFragment extends BaseFragment {
    protected CameraEntity mCameraEntity;
    protected Messenger mMessenger;
    private boolean isNoWifiPlay = false;    //非wifi环境下，是否继续播放
    protected boolean mShowLeft;
    protected boolean mShowRight;
    public static final String KEY_POSITION = "position";
    /**
     * Set from the arguments in onCreate, and -1 when the bundle has no position entry.
     */
    private int mCurrentPosition;
    private boolean isCameraCanUpdate = true;

    public enum NetworkState {
        WIFI_CONNECTED, MOBILE_CONNECTED, DISCONNECTED //wifi连接，手机数据连接，无连接
    }

    /**
     * Starts as null, and the receiver never computes null, so the first broadcast after
     * registration always counts as a change.
     */
    private NetworkState mCurrentState;
    //网络连接监听
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast rebuilds the state from scratch by querying the Wi-Fi and mobile
            // networks separately; either lookup may return null, which leaves that network's
            // state null.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifi = null;
            if (null != networkInfo) {
                wifi = networkInfo.getState();
            }
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobile = null;
            if (null != networkInfo) {
                mobile = networkInfo.getState();
            }
            NetworkState state = NetworkState.DISCONNECTED;
            // Mobile is tested before Wi-Fi, so when both report CONNECTED the state becomes
            // MOBILE_CONNECTED, and anything else falls through to DISCONNECTED.
            if (null != mobile && NetworkInfo.State.CONNECTED == mobile) {
                state = NetworkState.MOBILE_CONNECTED;
            } else if (null != wifi && NetworkInfo.State.CONNECTED == wifi) {
                state = NetworkState.WIFI_CONNECTED;
            }
            LogUtils.d("", "mCurrentState : " + mCurrentState);
            // Only transitions act: repeated broadcasts with the same state do nothing, and a
            // change to DISCONNECTED just records the new state without touching the selection.
            if (state != mCurrentState) {
                mCurrentState = state;
                if (mCurrentState == NetworkState.MOBILE_CONNECTED || mCurrentState == NetworkState.WIFI_CONNECTED) {
                    // 如果当前wifi,或者数据网络可以访问
                    setSelected(isSelected());
                }
            }
        }
    };


    /**
     * Camera type 4002 yields an EZPlayerFragment, types 4003, 4004 and 4005 yield a
     * DHMediaFragment, and any other value falls back to UnKnowCameraFragment; every branch then
     * receives the same argument bundle.
     */
    public static BaseFragment getInstance(CameraEntity cameraEntity, int position, boolean showLeft, boolean showRight, Handler handler) {
        BaseFragment fragment;
        int cameraType = cameraEntity.getCameraType();
        if (4002 == cameraType) {
            fragment = new EZPlayerFragment();
        } else if (4004 == cameraType
                || 4005 == cameraType
                || 4003 == cameraType) {
            LogUtils.d("BaseCameraFragment", "DHMediaFragment");
            fragment = new DHMediaFragment();
        } else {
            fragment = UnKnowCameraFragment.getInstance(showLeft, showRight);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("camera_entity", cameraEntity);
        bundle.putBoolean("showLeft", showLeft);
        bundle.putBoolean("showRight", showRight);
        bundle.putInt(KEY_POSITION, position);
        // The Handler is wrapped so the fragment can reach it later through sendEmptyMessage
        // without holding the Handler itself.
        bundle.putParcelable("messenger", new Messenger(handler));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key names here must match the ones written in getInstance, or the fields stay at
            // their defaults.
            mCurrentPosition = arguments.getInt(KEY_POSITION, -1);
            mCameraEntity = arguments.getParcelable("camera_entity");
            mMessenger = arguments.getParcelable("messenger");
            mShowLeft = arguments.getBoolean("showLeft");
            mShowRight = arguments.getBoolean("showRight");
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause, so network changes are ignored while the
        // fragment is off screen.
        mBaseActivity.registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, since Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        mBaseActivity.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public View getLoadFailView(String error) {
        // Inflated with no parent, so the caller must attach the returned view to a container
        // itself.
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.fragment_play_fail, null);
        TextView tvErrorMsg = (TextView) view.findViewById(R.id.tv_fail);
        tvErrorMsg.setText(error);
        return view;
    }

    public View getLoadingView() {
        return LayoutInflater.from(mBaseActivity).inflate(R.layout.loading1, null);
    }

    public View getNoWifiPromptView() {
        return LayoutInflater.from(mBaseActivity).inflate(R.layout.no_wifi_prompt, null);
    }

    public boolean isNoWifiPlay() {
        return isNoWifiPlay;
    }

    public void setNoWifiPlay(boolean isCanPlay) {
        isNoWifiPlay = isCanPlay;
    }

    public void setIsCameraCanUpdate(boolean isCanUpdate) {
        isCameraCanUpdate = isCanUpdate;
    }

    public boolean isCameraCanUpdate() {
        return isCameraCanUpdate;
    }

    /**
     * Only what and arg1 are filled; a RemoteException is swallowed, so a message to a dead target
     * is silently dropped.
     */
    protected void sendEmptyMessage(int what, int arg1){
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
        }
    }
    /**
     * Judges permission by whether recording actually starts: it builds an AudioRecord on the
     * microphone at 44100 Hz, stereo, 16-bit PCM, with the minimum buffer size, and tries to start
     * it.
     */
    public boolean isHasAudioRecordPermission(Context context) {
        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //根据开始录音判断是否有录音权限
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // The recorder is released on both paths so the probe does not keep the microphone.
            audioRecord.release();
            return false;
        } else {
            // The recorder is stopped before it is released on this path.
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }

    public CameraEntity getCameraEntity() {
        return mCameraEntity;
    }

    /**
     * The remaining methods are the player operations every concrete camera fragment must
     * implement.
     */
    public abstract void createPlayer(String RCUSerial, String serial, int videoLevel, boolean isPlayLB, boolean screenshot, Handler playHandler);

    public abstract void startRealPlay();

    public abstract void stopRealPlay();

    public abstract void setVoiceTalkStatus(boolean voiceTalk);

    public abstract void openSound();

    public abstract void closeSound();

    public abstract void startVoiceTalk();

    public abstract void stopVoiceTalk();

    public abstract void releasePlayer();

    public abstract boolean capturePicture();

    public abstract void startLocalRecord();

    public abstract void stopLocalRecord();

    public abstract int getVideoLevel();

    public abstract void setVideoModel(BaseActivity base, int videolevel);

    public abstract Boolean isPlayer();
}
