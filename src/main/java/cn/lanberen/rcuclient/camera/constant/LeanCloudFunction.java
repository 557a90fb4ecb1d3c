/*
 * Function-name strings, grouped by the file's comments into shared, detector and smart-lock
 * sections. Each value is a fixed identifier, so changing one changes which name is sent or looked
 * up. Constant names do not always mirror their values: FUNCTION_ADD_CAMERA holds "addYSCamera"
 * while ADD_LC_CAMERA holds "addLCCamera". The removal names differ again ("removeRcuYSCamera",
 * "removeRcuLCCamera"). Search by the string value when tracing a call.
 */
package cn.lanberen.rcuclient.camera.constant;

public class LeanCloudFunction {
    //公共
    public static final String FUNCTION_LOCK_CMD = "lockCmd";//设备命令
    /**
     * Has no descriptive comment; its value differs from FUNCTION_LOCK_CMD only by the "Check"
     * suffix.
     */
    public static final String FUNCTION_LOCK_CMD_CHECK = "lockCmdCheck";
    public static final String FUNCTION_GET_MESSAGE_LIST = "getMessageList";//获取消息列表
    public static final String FUNCTION_GET_MESSAGE_DETAIL = "getMessageDetail";//获取消息详情
    public static final String FUNCTION_DELETE_ALL_MESSAGE = "deleteAllMessage";//清空消息
    public static final String FUNCTION_GET_VERSION_INFO = "getVerInfo";//获取升级信息
    public static final String GET_CAMERA_LIST = "getCameraList";//获取摄像头列表
    public static final String ADD_LC_CAMERA = "addLCCamera";//添加乐橙摄像头
    public static final String REMOVE_LC_CAMERA = "removeRcuLCCamera";//删除乐橙摄像头
    public static final String FUNCTION_ADD_CAMERA = "addYSCamera";//添加摄像头
    public static final String FUNCTION_REMOVE_CAMERA = "removeRcuYSCamera";//删除摄像头
    public static final String SET_DEVICE_NICK_NAME = "setDeviceNickName";//设置设备昵称

    //探测器
    public static final String FUNCTION_GET_DEFENCE = "getDefence";//获取探测器分类信息
    public static final String FUNCTION_ADD_DEFENCE = "addDefence";//添加探测器分类信息
    public static final String FUNCTION_REMOVE_DEFENCE = "removeDefence";//删除探测器分类信息
    public static final String FUNCTION_EDIT_DEFENCE = "editDefence";//更新探测器信息
    public static final String FUNCTION_ADD_ALARM_PLAN = "addAlarmPlan";//添加警戒计划
    public static final String FUNCTION_REMOVE_ALARM_PLAN = "removeAlarmPlan";//删除警戒计划
    public static final String FUNCTION_EDIT_ALARM_PLAN = "editAlarmPlan";//编辑警戒计划
    public static final String FUNCTION_GET_ALARM_PLAN = "getAlarmPlan";//获取警戒计划

    //智能锁
    public static final String FUNCTION_ADD_LOCK = "addLock";//添加门锁
    public static final String FUNCTION_REMOVE_LOCK = "removeLock";//删除门锁
    public static final String FUNCTION_SET_RING_TYPE = "setRingType";//设置铃音
    public static final String FUNCTION_GET_RING_TYPE = "getRingType";//获取铃音
    public static final String FUNCTION_GET_FINGERS = "getFingers";//获取指纹
    public static final String FUNCTION_SET_FINGER_NUM = "setFingerNum";//设置指纹昵称
    public static final String FUNCTION_SHARE_LOCK = "shareLock";//分享智能锁
    public static final String FUNCTION_SHARE_LOCK_CANCEL = "shareLockCancel";//取消分享智能锁
    public static final String FUNCTION_SET_SHARE_NICK_NAME = "setShareNickName";//设置分享昵称
    public static final String FUNCTION_GET_SHARE_LOCK_LIST = "getShareLockList";//获取分享列表
    public static final String FUNCTION_REMOVE_FINGER_NUM = "removeFingerNum"; //删除指纹编号

}
