/*
 * Intent extra keys; as interface fields they are implicitly public static final.
 * KEY_CAMERA_ENTITY is the key LCWifiConfigFragment uses both to read and to pass on the camera
 * entity.
 */
package cn.lanberen.rcuclient.camera.constant;

public interface ParcelableKey {
    String KEY_NEXT_INTENT = "next_intent";
    String KEY_TITLE = "title";
    String KEY_MESSENGER = "messenger";
    String KEY_DEVICE_ID = "device_id";
    String KEY_DEVICE_KIND_NUM = "deviceKindNum";
    String KEY_DEVICE_NUM = "device_num";

    String KEY_CAMERA_NAME = "camera_name";
    String KEY_CAMERA_VERIFY_CODE = "verifyCode";
    String KEY_CAMERA_ENTITY = "camera_entity";
    String KEY_OWNER_MOBILE = "owner_mobile";
    String KEY_MOBILE_PHONE_NUMBER = "mobile_phone_number";
    String KEY_REASON = "reason";
    String KEY_SHOW_LEFT = "showLeft";
    String KEY_SHOW_RIGHT = "showRight";
    String KEY_DEVICE_INFO = "device_info";
    String KEY_POSITION = "position";
}
