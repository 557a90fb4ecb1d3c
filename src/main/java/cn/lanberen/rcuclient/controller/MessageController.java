/*
 * Wraps each message operation of the current user as a named LeanCloud cloud function call. Every
 * method builds a fresh parameter map, adds the current AVUser under the user key and hands the
 * map and the caller's callback to LeanCloudUtils.callFunctionInBackground, so results arrive
 * asynchronously and nothing is kept between calls. Deletion has three entry points: a raw id
 * list, a single message, and a message list filtered by its checked flag. All three end in the
 * same "deleteRcuAllMessage" function with a list of ids.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.entities.PageEntity;
import cn.lanberen.rcuclient.entities.BaseListEntity;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.entities.MessageItemEntity;
import cn.lanberen.rcuclient.entities.MessageSettingEntity;
import cn.lanberen.rcuclient.entities.PushSettingEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息处理对接的controller
 */
public class MessageController {
    // ***************传参的命名********************//
    public static final String USER_ID = "userId";
    public static final String OBJECT_ID = "id";
    public static final String OBJECT_IDS = "ids";

    // *****************传参参数***********************//
    public static final String PARAMS_PAGE = "page";
    public static final String PARAMS_ROWS = "rows";
    public static final String PARAMS_MSG_TIME = "msgTime";
    public static final String PARAMS_MSG_TYPE = "msgType";
    public static final String PARAMS_DEVICE_ID = "deviceId";

    /**
     * 获取当前设备的消息列表
     *
     * @param mPageInfo
     * @param msgType
     * @param msgTime
     * @param deviceId
     * @param callback
     */
    public static void getMessageList(PageEntity mPageInfo, int msgType, long msgTime, String deviceId, FunctionCallback<AVBaseInfo<BaseListEntity<MessageEntity>>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The current user is read each time a call is made, not cached, so every request carries
        // whoever is logged in at that moment.
        params.put(USER_ID, AVUser.getCurrentUser());
        // The page number is sent one higher than PageEntity holds it, so a page number of 0 is
        // sent as page 1; the row count is passed through unchanged.
        params.put(PARAMS_PAGE, (mPageInfo.getPageNum() + 1));
        params.put(PARAMS_ROWS, mPageInfo.getSize());
        params.put(PARAMS_MSG_TIME, msgTime);
        params.put(PARAMS_MSG_TYPE, msgType);
        params.put(PARAMS_DEVICE_ID, deviceId);
        LeanCloudUtils.callFunctionInBackground("getRcuMessageList", params, callback);
    }

    /**
     * 批量删除信息列表
     *
     * @param objectIds
     * @param callback
     */
    public static void deleteMessages(List<String> objectIds, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(USER_ID, AVUser.getCurrentUser());
        // The ids are sent exactly as given; unlike the checked-list overload, an empty list is
        // not intercepted here and still reaches the server.
        params.put(OBJECT_IDS, objectIds);
        LeanCloudUtils.callFunctionInBackground("deleteRcuAllMessage", params, callback);
    }

    /**
     * 获取消息详情
     *
     * @param objectId
     * @param callback
     */
    public static void getMessageDetail(String objectId, FunctionCallback<AVBaseInfo<MessageEntity>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(USER_ID, AVUser.getCurrentUser());
        params.put(OBJECT_ID, objectId);
        LeanCloudUtils.callFunctionInBackground("getRcuMessageDetail", params, callback);
    }

    /**
     * 单条消息设置已读
     *
     * @param objectId
     * @param callback
     */
    public static void setMessageRead(String objectId, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(USER_ID, AVUser.getCurrentUser());
        params.put(OBJECT_ID, objectId);
        LeanCloudUtils.callFunctionInBackground("setRcuMessageRead", params, callback);
    }

    /**
     * 单条记录删除
     *
     * @param mMessage
     * @param callback
     */
    public static void deleteMessages(MessageEntity mMessage, FunctionCallback<AVBaseInfo> callback) {
        // The single id is wrapped in a one-element list so that the same batch delete function
        // also serves one message; mMessage must be non-null.
        ArrayList<String> list = new ArrayList<>();
        list.add(mMessage.getId());
        HashMap<String, Object> params = new HashMap<>();
        params.put(USER_ID, AVUser.getCurrentUser());
        params.put(OBJECT_IDS, list);
        LeanCloudUtils.callFunctionInBackground("deleteRcuAllMessage", params, callback);
    }

    /**
     * Collects the ids of the messages whose checked flag is set and deletes them in one batch; a
     * null list is treated like an empty one. Example: with three messages where the first and
     * third are checked, a two-id list is sent.
     */
    public static void deleteMessages(List<MessageEntity> data, final DeleteMessagesListener listener) {
        List<MessageEntity> mData = data;
        final ArrayList<String> list = new ArrayList<>();
        if (mData != null) {
            for (MessageEntity message : mData) {
                if (message.isChecked()) {
                    list.add(message.getId());
                }
            }
        }
        // When nothing is checked, the listener is called at once on the caller's thread with no
        // error, an empty id list and null info, and no cloud call is made.
        if (list.size() > 0) {
            deleteMessages(list, new FunctionCallback<AVBaseInfo>() {
                @Override
                public void done(AVBaseInfo avBaseInfo, AVException e) {
                    // The same id list that was sent is handed back, so the caller knows which
                    // items were targeted; on failure e is non-null and the list still holds the
                    // attempted ids.
                    listener.onDeleteMessageComplete(e, list, avBaseInfo);
                }
            });
        } else {
            listener.onDeleteMessageComplete(null, list, null);
        }
    }

    /**
     * Receives the outcome of the checked-list delete; deleteIds is always a list built by the
     * method, never null.
     */
    public interface DeleteMessagesListener {
        void onDeleteMessageComplete(AVException e, ArrayList<String> deleteIds, AVBaseInfo info);
    }

    /**
     * 获取分类信息
     *
     * @param callback
     */
    public static void getRcuMessageInfo(FunctionCallback<AVBaseInfo<List<MessageItemEntity>>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(USER_ID, AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("getRcuMessageInfo", params, callback);
    }

    /**
     * 获取推送消息的设置列表
     */
    public static void getRcuPushInfo(FunctionCallback<AVBaseInfo<List<MessageSettingEntity>>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(USER_ID, AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("getRcuPushInfo", params, callback);
    }

    /**
     * 设置推送设置
     */
    public static void setRcuPushInfo(MessageSettingEntity entity, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceNum", entity.getDeviceNum());
        // The push setting is used without a null check, so entity must carry one.
        PushSettingEntity pushSetting = entity.getPushSetting();
        // Each push flag goes out as its own top-level key, alongside deviceNum and the begin and
        // end times.
        params.put("isPush", pushSetting.isPush());
        params.put("SecurityIsPush", pushSetting.isSecurityIsPush());
        params.put("lockIsPush", pushSetting.isLockIsPush());
        params.put("curtainIsPush", pushSetting.isCurtainIsPush());
        params.put("noDisturb", pushSetting.isNoDisturb());
        params.put("beginTime", pushSetting.getBeginTime());
        params.put("endTime", pushSetting.getEndTime());
        params.put(USER_ID, AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("setRcuPushInfo", params, callback);
    }

    /**
     * 消息设置已读
     */
    public static void setInformationIsRead(int type, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // type is always sent here, unlike delInformation, which leaves it out when it is -1.
        params.put("type", type);
        params.put(USER_ID, AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("setRcuAllMessageIsRead", params, callback);
    }

    /**
     * 消息删除信息
     */
    public static void delInformation(int type, FunctionCallback<AVBaseInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // type 为 -1 时不按类型过滤
        if (type != -1) {
            params.put("type", type);
        }
        params.put(USER_ID, AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("deleteRcuMessageByType", params, callback);
    }
}
