/*
 * Integer and string codes for the camera screens: a request code for adding a camera, message
 * codes for live play, voice talk and video mode results, and further values. The static final
 * ones can be read from the class name; the rest are either non-static final ints, read through an
 * instance, or package-private strings.
 */
package cn.lanberen.rcuclient.camera.constant;

public class CameraConstant {
    /**
     * 请求camera
     */
    public static final int REQUEST_ADD_CAMERA = 104;

    /**
     * 开始播放
     */
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 1;

    /**
     * 连接失败
     */
    public static final int MSG_REALPLAY_PLAY_FAIL = 2;
    /**
     * 停止播放
     */
    public static final int MSG_REALPLAY_PLAY_STOP = 3;
    /**
     * 开始对讲
     */
    public static final int MSG_REALPLAY_VOICETALK_SUCCESS = 4;
    /**
     * 停止对讲
     */
    public static final int MSG_REALPLAY_VOICETALK_STOP = 5;
    /**
     * 设置对讲失败
     */
    public static final int MSG_REALPLAY_VOICETALK_FAIL = 6;
    /**
     * 设置视频模式失败
     */
    public static final int MSG_SET_VEDIOMODE_FAIL = 7;
    /**
     * 设置视频模式成功
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 8;


    /**
     * Instance fields, unlike the static constants above, so they are read through a
     * CameraConstant object.
     */
    public final int GO_VALIDATE_PASSWORD = 101;//前往验证密码
    public final int GO_UPDATE_DETECTION = 102;//更新探测器信息
    public final int GO_UPDATE_DOOR_LOCK = 103;//更新门锁信息
    /**
     * Package-private with no modifier, so these strings are visible only inside
     * cn.lanberen.rcuclient.camera.constant.
     */
    String FINGERPRINT_LOCK_REMOVE = "10";
    public static final String MEDIA_PLAY_DEVICE_TYPE = "dh_device_type";//播放设备种类

    String CAMERA_DELETE = "1002";
    String FINGERPRINT_LOCK_CANCEL_SHARE = "1001";
    String FINGERPRINT_LOCK_SHARE = "1003";
    String DEVICE_UPGRDE_SUCCESS = "12";
    String GATEWAY_RESET = "9";

}
