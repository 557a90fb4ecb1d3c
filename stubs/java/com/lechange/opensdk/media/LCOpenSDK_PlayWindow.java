package com.lechange.opensdk.media;

import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

import stubs.camera.CameraStore;

/**
 * Stand-in for the Lechange SDK (com.lechange.opensdk): the live player of one camera, with
 * sound, snapshot, recording and talk. It "plays" the camera's picture from {@link CameraStore}
 * (drawn on the surface, if any). Playing needs the user token of the account the "lc" camera
 * is bound to and the camera online. Events go to the Handler as the MSG_* codes; a failure
 * carries its reason as text in obj.
 */
public class LCOpenSDK_PlayWindow {

    public static final int MSG_PLAY_SUCCESS = 401;
    public static final int MSG_PLAY_FAIL = 402;
    public static final int MSG_TALK_READY = 403;
    public static final int MSG_TALK_STOP = 404;
    public static final int MSG_TALK_FAIL = 405;
    public static final int MSG_PLAY_STOPPED = 408;

    private final SurfaceHolder mSurfaceHolder;
    private final Handler mHandler;
    private String mDeviceId;
    private boolean mPlaying;
    private boolean mTalking;
    private File mRecordFile;
    private long mRecordStart;

    public LCOpenSDK_PlayWindow(SurfaceHolder surfaceHolder, Handler handler) {
        mSurfaceHolder = surfaceHolder;
        mHandler = handler;
    }

    /** Reports MSG_PLAY_SUCCESS, or MSG_PLAY_FAIL with the reason. */
    public boolean play(String token, String deviceId) {
        CameraStore store = CameraStore.load();
        String phone = store.phoneOf(token);
        CameraStore.Camera camera = store.camera(deviceId);
        String error = null;
        if (phone == null) {
            error = "token无效";
        } else if (camera == null || !"lc".equals(camera.cloud) || !phone.equals(camera.account)) {
            error = "权限不足，无法执行此操作";
        } else if (!camera.online) {
            error = "设备离线";
        }
        if (error != null) {
            send(MSG_PLAY_FAIL, error);
            return false;
        }
        mDeviceId = deviceId;
        mPlaying = true;
        CameraStore.draw(mSurfaceHolder, deviceId);
        send(MSG_PLAY_SUCCESS, null);
        return true;
    }

    /** Ends a recording and a talk still running, then the stream (MSG_PLAY_STOPPED). */
    public void stop() {
        stopRecord();
        stopTalk();
        if (mPlaying) {
            mPlaying = false;
            send(MSG_PLAY_STOPPED, null);
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Sound can be on only while playing. */
    public boolean playAudio() {
        return mPlaying;
    }

    public boolean stopAudio() {
        return true;
    }

    /** Writes the current picture as a JPEG file; false when not playing. */
    public boolean snapShot(String path) {
        return mPlaying && write(new File(path), false);
    }

    /** Starts a recording file with the current picture; stopRecord adds one per second. */
    public boolean startRecord(String path) {
        if (!mPlaying || mRecordFile != null || !write(new File(path), false)) {
            return false;
        }
        mRecordFile = new File(path);
        mRecordStart = System.currentTimeMillis();
        return true;
    }

    public boolean stopRecord() {
        File file = mRecordFile;
        if (file == null) {
            return false;
        }
        mRecordFile = null;
        long seconds = Math.max(1, (System.currentTimeMillis() - mRecordStart) / 1000);
        boolean written = true;
        for (long i = 0; i < seconds && written; i++) {
            written = write(file, true);
        }
        return written;
    }

    /** Reports MSG_TALK_READY, or MSG_TALK_FAIL when not playing or the camera has no talkback. */
    public boolean startTalk() {
        CameraStore.Camera camera = mPlaying ? CameraStore.load().camera(mDeviceId) : null;
        if (camera == null || "none".equals(camera.talk)) {
            send(MSG_TALK_FAIL, "无法对讲");
            return false;
        }
        mTalking = true;
        send(MSG_TALK_READY, null);
        return true;
    }

    /** Reports MSG_TALK_STOP when a talk was running. */
    public boolean stopTalk() {
        if (!mTalking) {
            return false;
        }
        mTalking = false;
        send(MSG_TALK_STOP, null);
        return true;
    }

    private boolean write(File file, boolean append) {
        try {
            CameraStore.write(file, CameraStore.frame(mDeviceId), append);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void send(int what, Object obj) {
        if (mHandler != null) {
            mHandler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
