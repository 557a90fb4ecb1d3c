/*
 * Key strings, with SETTINGS as the first constant. KEY_ERROR_COUNT, KEY_LAST_TIME and
 * KEY_ALARM_VOICE end in an underscore. KEY_CAMERA_ENTITY has the same value as
 * ParcelableKey.KEY_CAMERA_ENTITY.
 */
package cn.lanberen.rcuclient.camera.constant;

public class PreferenceKey {
    public static final String SETTINGS = "settings";
    public static final String KEY_MOBILE_PHONE = "mobile_phone";
    public static final String KEY_SAFE_PASSWORD = "safe_password";
    public static final String KEY_FIRST_BOOT = "first_boot";
    public static final String KEY_USER_PASSWORD = "user_password";
    public static final String KEY_USER_FINGERPRINT = "user_fingerprint";
    public static final String KEY_CAMERA_ENTITY = "camera_entity";
    public static final String KEY_CAMERA_NO = "camera_no";
    public static final String MEDIA_MODE = "media_mode";
    public static final String KEY_CURRENT_ITEM = "current_item";
    public static final String KEY_ERROR_COUNT = "error_count_";
    public static final String KEY_LAST_TIME = "last_time_";
    /**
     * These two are not final, so any code can reassign them at runtime, unlike every other key
     * here.
     */
    public static String EXTRA_DEVICE_INFO = "device_info";
    public static String KEY_TRIGGER_INFO = "trigger_info";
    public static final String KEY_ALARM_VOICE = "av_";
    public static final String ALARM_VOICE_SAVE = "alarm_voice_save";

}
