package cn.lanberen.rcuclient.camera.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.controller.business.ChannelInfo;
import cn.lanberen.lib.utils.FileUtils;

import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.videogo.openapi.EZConstants;

import java.io.File;

/**
 * Live view of a Lechange camera channel: the surface its play window draws on, with sound,
 * snapshot, recording, intercom and quality. Events go to the Handler given to init: the play
 * window's codes (401 playing, 402 failed with the reason in obj, 403-405 intercom, 408
 * stopped), and from here 406 / 407 quality change failed / done, 411 / 412 pan-tilt mode on /
 * off.
 */
public class LCSurfaceView extends SurfaceView {

    public static final int MSG_VIDEO_LEVEL_FAIL = 406;
    public static final int MSG_VIDEO_LEVEL_SUCCESS = 407;
    public static final int MSG_PTZ_OPEN = 411;
    public static final int MSG_PTZ_CLOSE = 412;

    private LCOpenSDK_PlayWindow mPlayWindow;
    private Handler mHandler;
    private ChannelInfo mChannelInfo;
    private int mVideoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel();

    public LCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Prepares playing the channel; parent is the view that holds this surface.
     */
    public void init(Handler handler, ChannelInfo channelInfo, ViewGroup parent) {
        mHandler = handler;
        mChannelInfo = channelInfo;
        mPlayWindow = new LCOpenSDK_PlayWindow(getHolder(), handler);
    }

    /** Plays the channel for the user logged in to the platform (Business's token). */
    public void play() {
        mPlayWindow.play(Business.getInstance().getmToken(), mChannelInfo.getDeviceCode());
    }

    public void stop() {
        mPlayWindow.stop();
    }

    public boolean isPlayer() {
        return mPlayWindow.isPlaying();
    }

    public void openAudio() {
        mPlayWindow.playAudio();
    }

    public void closeAudio() {
        mPlayWindow.stopAudio();
    }

    /** Reports pan-tilt mode on (411); closePTZ reports it off (412). */
    public void openPTZ() {
        mHandler.sendEmptyMessage(MSG_PTZ_OPEN);
    }

    public void closePTZ() {
        mHandler.sendEmptyMessage(MSG_PTZ_CLOSE);
    }

    /**
     * Saves the current picture into the gallery's picture folder as "gts_" + serial + time
     * ".jpg" and returns its path; null when not playing.
     */
    public String capture() {
        String directory = FileUtils.getDirectory("Capture_Picture");
        if (directory == null) {
            return null;
        }
        String path = directory + File.separator + "gts_" + mChannelInfo.getDeviceCode() + System.currentTimeMillis() + ".jpg";
        if (!mPlayWindow.snapShot(path)) {
            return null;
        }
        FileUtils.scannerFile(getContext(), path);
        return path;
    }

    /**
     * Keeps the current picture as the hidden file "." + serial + ".jpg" of the picture folder,
     * shown while the channel is stopped.
     */
    public void saveLastPicture() {
        String directory = FileUtils.getDirectory("Capture_Picture");
        if (directory != null && !TextUtils.isEmpty(mChannelInfo.getDeviceCode())) {
            mPlayWindow.snapShot(directory + File.separator + "." + mChannelInfo.getDeviceCode() + ".jpg");
        }
    }

    /**
     * Plays the channel again at the quality (an EZConstants.EZVideoLevel value) and reports 407,
     * or 406 when it cannot play.
     */
    public void setVideoModel(int videoLevel) {
        mVideoLevel = videoLevel;
        boolean playing = mPlayWindow.play(Business.getInstance().getmToken(), mChannelInfo.getDeviceCode());
        mHandler.sendEmptyMessage(playing ? MSG_VIDEO_LEVEL_SUCCESS : MSG_VIDEO_LEVEL_FAIL);
    }

    public int getVideoLevel() {
        return mVideoLevel;
    }

    /** Records into the gallery's video folder as "gts_" + serial + time ".mp4". */
    public void startRecord() {
        String directory = FileUtils.getDirectory("Video");
        if (directory != null) {
            mPlayWindow.startRecord(directory + File.separator + "gts_" + mChannelInfo.getDeviceCode()
                    + System.currentTimeMillis() + ".mp4");
        }
    }

    public void stopRecord() {
        mPlayWindow.stopRecord();
    }

    public void startTalk() {
        mPlayWindow.startTalk();
    }

    public void stopTalk() {
        mPlayWindow.stopTalk();
    }
}
