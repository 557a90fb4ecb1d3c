package cn.lanberen.rcuclient.camera.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceView;

import cn.lanberen.lib.base.BaseActivity;
import cn.lanberen.lib.utils.FileUtils;
import cn.lanberen.rcuclient.camera.controller.DeviceController;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;

import java.io.File;

/**
 * Live view of an EZVIZ camera: the surface its EZPlayer draws on, with the player's sound,
 * snapshot, recording, intercom and quality. The player reports to the Handler given to
 * createPlayer with the codes of EZConstants.EZRealPlayConstants.
 */
public class EZSurfaceView extends SurfaceView {

    private EZPlayer mPlayer;
    private String mSerialNumber;
    private EZConstants.EZVideoLevel mVideoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;

    public EZSurfaceView(Context context) {
        super(context);
    }

    public EZSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the camera's player (DeviceController.createPlayer, under the SDK's current access
     * token) and starts it on this surface. When no player can be made, the handler gets what -1
     * with the reason in obj.
     */
    public void createPlayer(String serialNumber, String verifyCode, final Handler handler) {
        releasePlayer();
        mSerialNumber = serialNumber;
        new DeviceController().createPlayer(getContext(), serialNumber, verifyCode, new DeviceController.CreatePlayerListener() {
            @Override
            public void onCreatePlayerComplete(EZPlayer player, EZCameraInfo cameraInfo, String message) {
                if (player == null) {
                    handler.obtainMessage(-1, message).sendToTarget();
                    return;
                }
                mPlayer = player;
                mVideoLevel = cameraInfo.getVideoLevel();
                player.setHandler(handler);
                player.setSurfaceHold(getHolder());
                player.startRealPlay();
            }
        });
    }

    public boolean hasEZPlayer() {
        return mPlayer != null;
    }

    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void stopRealPlay() {
        if (mPlayer != null) {
            mPlayer.stopRealPlay();
        }
    }

    public void openSound() {
        if (mPlayer != null) {
            mPlayer.openSound();
        }
    }

    public void closeSound() {
        if (mPlayer != null) {
            mPlayer.closeSound();
        }
    }

    /**
     * Saves the current picture into the gallery's picture folder as "gts_" + serial + time
     * ".jpg"; false when not playing.
     */
    public boolean capturePicture() {
        String directory = FileUtils.getDirectory("Capture_Picture");
        if (mPlayer == null || directory == null) {
            return false;
        }
        String path = directory + File.separator + "gts_" + mSerialNumber + System.currentTimeMillis() + ".jpg";
        if (!mPlayer.capturePicture(path)) {
            return false;
        }
        FileUtils.scannerFile(getContext(), path);
        return true;
    }

    /** Hands the stream to callback until stopLocalRecord. */
    public void startLocalRecord(EZOpenSDKListener.EZStandardFlowCallback callback) {
        if (mPlayer != null) {
            mPlayer.startLocalRecord(callback);
        }
    }

    public void stopLocalRecord() {
        if (mPlayer != null) {
            mPlayer.stopLocalRecord();
        }
    }

    public boolean startVoiceTalk() {
        return mPlayer != null && mPlayer.startVoiceTalk();
    }

    public boolean stopVoiceTalk() {
        return mPlayer != null && mPlayer.stopVoiceTalk();
    }

    /** Half-duplex intercom: true while the phone speaks. */
    public void setVoiceTalkStatus(boolean speaking) {
        if (mPlayer != null) {
            mPlayer.setVoiceTalkStatus(speaking);
        }
    }

    /**
     * Changes the stream quality; the activity's progress dialog shows until the player reports
     * the change.
     */
    public void setVideoModel(BaseActivity activity, EZConstants.EZVideoLevel videoLevel) {
        if (mPlayer != null) {
            activity.showDialog();
            if (mPlayer.setVideoLevel(videoLevel.getVideoLevel())) {
                mVideoLevel = videoLevel;
            }
        }
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        return mVideoLevel;
    }
}
