package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;

import java.io.File;
import java.io.IOException;

import stubs.camera.CameraStore;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): the live player of one camera. It "plays" the
 * camera's picture from {@link CameraStore} (drawn on the surface, if any) and reports through
 * the Handler with the codes of {@link EZConstants.EZRealPlayConstants}. Playing needs the
 * camera bound to the token's account and online, and the verify code of an encrypted camera.
 */
public class EZPlayer {

    private static final int ERROR_PLAY_VERIFY_CODE = 400036;
    private static final int ERROR_TALK = 360010;

    private final String mDeviceSerial;
    private Handler mHandler;
    private SurfaceHolder mSurfaceHolder;
    private String mVerifyCode;
    private boolean mPlaying;
    private boolean mTalking;
    private EZOpenSDKListener.EZStandardFlowCallback mRecordCallback;
    private long mRecordStart;

    EZPlayer(String deviceSerial, int cameraNo) {
        mDeviceSerial = deviceSerial;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
    }

    /** Reports MSG_REALPLAY_PLAY_SUCCESS, or MSG_REALPLAY_PLAY_FAIL with the error in arg1. */
    public boolean startRealPlay() {
        int error = 0;
        try {
            CameraStore.Camera camera = EZOpenSDK.owned(CameraStore.load(), mDeviceSerial);
            if (!camera.online) {
                error = EZOpenSDK.ERROR_OFFLINE;
            } else if (camera.encrypt && !camera.verifyCode.equalsIgnoreCase(mVerifyCode)) {
                error = ERROR_PLAY_VERIFY_CODE;
            }
        } catch (BaseException e) {
            error = ((ErrorInfo) e.getObject()).errorCode;
        }
        if (error != 0) {
            send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, error);
            return false;
        }
        mPlaying = true;
        CameraStore.draw(mSurfaceHolder, mDeviceSerial);
        send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, 0);
        return true;
    }

    /** Ends a recording and a talk still running, then the stream. */
    public boolean stopRealPlay() {
        stopLocalRecord();
        stopVoiceTalk();
        mPlaying = false;
        return true;
    }

    public void release() {
        stopRealPlay();
        mHandler = null;
        mSurfaceHolder = null;
    }

    /** Sound can be on only while playing. */
    public boolean openSound() {
        return mPlaying;
    }

    public boolean closeSound() {
        return true;
    }

    /** Writes the current picture as a JPEG file; false when not playing. */
    public boolean capturePicture(String path) {
        if (!mPlaying) {
            return false;
        }
        try {
            CameraStore.write(new File(path), CameraStore.frame(mDeviceSerial), false);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hands the stream to the callback: one chunk (type 1) at the start and one (type 2) per
     * whole second recorded when it stops.
     */
    public boolean startLocalRecord(EZOpenSDKListener.EZStandardFlowCallback callback) {
        if (!mPlaying || mRecordCallback != null) {
            return false;
        }
        mRecordCallback = callback;
        mRecordStart = System.currentTimeMillis();
        byte[] frame = CameraStore.frame(mDeviceSerial);
        callback.onStandardFlowCallback(1, frame, frame.length);
        return true;
    }

    public boolean stopLocalRecord() {
        EZOpenSDKListener.EZStandardFlowCallback callback = mRecordCallback;
        if (callback == null) {
            return false;
        }
        mRecordCallback = null;
        byte[] frame = CameraStore.frame(mDeviceSerial);
        long seconds = Math.max(1, (System.currentTimeMillis() - mRecordStart) / 1000);
        for (long i = 0; i < seconds; i++) {
            callback.onStandardFlowCallback(2, frame, frame.length);
        }
        return true;
    }

    /**
     * Reports MSG_REALPLAY_VOICETALK_SUCCESS, or MSG_REALPLAY_VOICETALK_FAIL when not playing or
     * the camera has no talkback.
     */
    public boolean startVoiceTalk() {
        boolean talk = false;
        if (mPlaying) {
            try {
                CameraStore.Camera camera = EZOpenSDK.owned(CameraStore.load(), mDeviceSerial);
                talk = !"none".equals(camera.talk);
            } catch (BaseException e) {
                talk = false;
            }
        }
        if (!talk) {
            send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL, ERROR_TALK);
            return false;
        }
        mTalking = true;
        send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS, 0);
        return true;
    }

    /** Reports MSG_REALPLAY_VOICETALK_STOP when a talk was running. */
    public boolean stopVoiceTalk() {
        if (!mTalking) {
            return false;
        }
        mTalking = false;
        send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP, 0);
        return true;
    }

    /** Half-duplex direction (true = the phone speaks); possible only during a talk. */
    public boolean setVoiceTalkStatus(boolean speaking) {
        return mTalking;
    }

    /**
     * Stores the camera's stream quality and reports MSG_SET_VIDEOLEVEL_SUCCESS with the level in
     * arg1, or MSG_SET_VIDEOLEVEL_FAIL with the error.
     */
    public boolean setVideoLevel(int videoLevel) {
        try {
            CameraStore store = CameraStore.load();
            EZOpenSDK.owned(store, mDeviceSerial).videoLevel = videoLevel;
            store.save();
        } catch (BaseException e) {
            send(EZConstants.EZRealPlayConstants.MSG_SET_VIDEOLEVEL_FAIL, ((ErrorInfo) e.getObject()).errorCode);
            return false;
        }
        send(EZConstants.EZRealPlayConstants.MSG_SET_VIDEOLEVEL_SUCCESS, videoLevel);
        return true;
    }

    private void send(int what, int arg1) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, arg1, 0).sendToTarget();
        }
    }
}
