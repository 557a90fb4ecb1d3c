/*
 * Handles push payloads in two ways. As a BroadcastReceiver, onReceive turns a push addressed to
 * the logged-in user into a notification with a sound chosen per device and type, and a tap
 * intent. Its static helpers are also used by JPushBroadcastReceiver: checkUser and getMessageId
 * filter and identify messages, and getIntent builds the tap target. updateGateWayInfo sends type
 * "1030" payloads through processReport into a ScreenEntity. onMessageReceived then posts a
 * PushReportEvent on the default EventBus only when the payload's deviceId equals the cached
 * current device.
 */
package cn.lanberen.rcuclient.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.lanberen.lib.utils.LibCommonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NotificationUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.rcuclient.MainActivity;
import cn.lanberen.rcuclient.activities.MessageDetailActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.entities.ScreenEntity;
import cn.lanberen.rcuclient.event.PushReportEvent;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVUser;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PushBroadcastReceiver";
    private String packName;
    private final String keyContent = "content";
    private final String keyDeviceId = "deviceId";
    private static final String KeyType = "type";

    private static final String keyToUser = "toUser";
    private static final String keyTitle = "title";

    /**
     * Shows a notification for a push addressed to the current user, with the
     * alarm sound chosen for the device, and wakes the screen.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // packName is instance state reset on each call, before any sound path is built from it.
        packName = LibCommonUtils.getPackageName(context);
        String title = null, content = null;
        if (AVUser.getCurrentUser() != null) {
            final String objId = AVUser.getCurrentUser().getObjectId();
            String msgObjId = "";
            // -1 stands for no saved choice. With -1, or any number outside 0 to 7, the switch
            // below keeps this default, which equals choice 1.
            int voice_no = -1;
            String my_sound = packName + File.separator + "2131230721";
            try {
                // Any failure while reading the extra or the fields below is caught at the end,
                // and the push is dropped without a notification.
                JSONObject json = new JSONObject(intent.getExtras().getString(
                        "com.avos.avoscloud.Data"));
                LogUtils.d(TAG, json.toString());
                if (!checkUser(json)) {
                    LogUtils.i(TAG, "toUser为空，或不等user的objId，不提示该消息" + objId);
                    return;
                }
                // title and content remain null when absent or empty; a null title stops
                // processing only inside the device and type branch.
                if (json.has(keyTitle) && !TextUtils.isEmpty(json.getString(keyTitle))) {
                    title = json.getString(keyTitle);
                }
                if (json.has(keyContent) && !TextUtils.isEmpty(json.getString(keyContent))) {
                    content = json.getString(keyContent);
                }
                if (json.has(keyDeviceId) && !TextUtils.isEmpty(json.getString(keyDeviceId))) {
                    if (isHasJsonKeyType(json)) {
                        json.getString(KeyType);
                        // Example: deviceId "A1" and type "5" give "alarm_voiceA1_5", with no
                        // separator after the prefix. AlarmReceiver builds "av_A1_5" for the same
                        // input, so the two receivers read different entries of
                        // "alarm_voice_save".
                        String key = "alarm_voice" + json.getString(keyDeviceId) + "_" + json.getString(KeyType);
                        LogUtils.d(TAG, key);
                        voice_no = PreferenceUtils.getInt(context, "alarm_voice_save",
                                key, -1);
                        Log.d(TAG, "title = " + title);
                        // Device pushes without a title are not shown at all. msgObjId is read
                        // only after this check, so other pushes open MainActivity.
                        if (TextUtils.isEmpty(title)) {
                            return;
                        }
                        msgObjId = getMessageId(json);
                        LogUtils.d(TAG, " msgObjId= " + msgObjId);
                    }
                }
            } catch (Exception e) {
                LogUtils.w(TAG, "Exception: " + e.getMessage(), e);
                return;
            }
            LogUtils.d(TAG, "voice_no：" + voice_no);
            LogUtils.d(TAG, "voice_no：" + voice_no);
            // map the saved voice choice to a sound resource
            switch (voice_no) {
                case 0: // no sound
                    my_sound = null;
                    break;
                case 1:
                    my_sound = packName + File.separator + "2131230721";
                    break;
                case 2:
                    my_sound = packName + File.separator + "2131230722";
                    break;
                case 3:
                    my_sound = packName + File.separator + "2131230723";
                    break;
                case 4:
                    my_sound = packName + File.separator + "2131230724";
                    break;
                case 5:
                    my_sound = packName + File.separator + "2131230725";
                    break;
                case 6:
                    my_sound = packName + File.separator + "2131230726";
                    break;
                case 7:
                    my_sound = packName + File.separator + "2131230727";
                    break;
            }
            // Runs only when parsing succeeded and the user matched, so filtered pushes never wake
            // the device.
            CommonUtils.wakeUp(context);
            Intent it = getIntent(msgObjId, context);
            NotificationUtils.showNotification2(context, title, content, my_sound, it);
        } else {
            LogUtils.d(TAG, "objId获取为空");
            return;
        }
    }

    /**
     * True only when "type" exists and is non-empty; a JSON error yields false instead of
     * propagating.
     */
    public static boolean isHasJsonKeyType(JSONObject jsonObject) {

        try {
            if (jsonObject.has(KeyType)
                    && !TextUtils.isEmpty(jsonObject.getString(KeyType))) {
                return true;
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Throws when "type" is missing, so callers test isHasJsonKeyType first.
     */
    public static String getJsonType(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString(KeyType);
    }

    /**
     * Only "1030" is handled and every other type is ignored. Comparing from the literal makes a
     * null type simply false.
     */
    public static void updateGateWayInfo(Context context, String type, JSONObject jsonObject) {
        if ("1030".equals(type)) {
            processReport(context, jsonObject);
        }
    }

    /**
     * 处理上报信息
     *
     * @param context 上下文
     * @param json    上报信息
     */
    private static void processReport(Context context, JSONObject json) {
        // Expected shape: a top-level "deviceId", later compared with the cached device, and
        // "alertData" holding "deviceId" (stored as address), "reportType" and a "reportData"
        // object. A missing field throws JSONException, which is logged, and nothing is posted.
        try {
            ScreenEntity screen = new ScreenEntity();
            screen.setDeviceNum(json.getString("deviceId"));
            JSONObject json2 = json.getJSONObject("alertData");
            JSONObject data = json2.getJSONObject("reportData");
            int reportType = json2.getInt("reportType");
            screen.setAddress(json2.getString("deviceId"));
            screen.setReportType(reportType);
            // Report types 3, 5 and 6 carry type, master, load and scene; other report types set
            // only the device number, address and report type.
            if (reportType == 0x03 || reportType == 0x06 || reportType == 0x05) {
                int type = data.getInt("type");
                screen.setType(type);
                int master = data.getInt("master");
                // Example: type 1 with master 2 is stored as master 1 plus mainSwitch true; type 1
                // with master 0 keeps master 0.
                if (type == 1 && master == 2) {
                    screen.setMaster(1);
                    screen.setMainSwitch(true);
                } else {
                    screen.setMaster(master);
                }
                screen.setLoad(data.getInt("load"));
                screen.setScene(data.getInt("scene"));
            }
            // Only types 3 and 6 add light, key, Val1 and Val2, so a type 5 report leaves them
            // unset. The field names are case-sensitive.
            if (reportType == 0x03 || reportType == 0x06) {
                screen.setLight(data.getInt("light"));
                // "key" arrives as a string and is parsed to an int.
                screen.setKey(Integer.parseInt(data.getString("key")));
                screen.setVal1(data.getInt("Val1"));
                screen.setVal2(data.getInt("Val2"));
            }
            PushBroadcastReceiver.onMessageReceived(context, reportType, screen);
        } catch (JSONException e) {
            LogUtils.d(TAG, "\n" + e.toString());
        }
    }

    /**
     * 当前网关的推送消息处理器
     *
     * @param context 上下文
     * @param screen  包含上报信息的实体
     */
    private static void onMessageReceived(Context context, int reportType,
                                          ScreenEntity screen) {
        String deviceNum = screen.getDeviceNum();
        // Reports for any other device, or when no device is cached, are dropped without posting.
        RcuDeviceEntity currentDevice = DeviceCacheController.getDeviceInfo();
        LogUtils.d(TAG, "deviceInfo =" + currentDevice);
        if (currentDevice != null
                && TextUtils.equals(deviceNum, currentDevice.getDeviceNum())) {
            PushReportEvent reportEvent = new PushReportEvent(reportType, screen);
            // Subscribers receive the report type together with the filled ScreenEntity.
            EventBus.getDefault().post(reportEvent);
        }
    }

    /**
     * A null or empty msgObjId opens MainActivity; otherwise MessageDetailActivity receives a
     * MessageEntity carrying only the id under "message_entity".
     */
    public static Intent getIntent(String msgObjId, Context context) {
        Intent intent;
        if (TextUtils.isEmpty(msgObjId)) {
            intent = new Intent(context, MainActivity.class);
        } else {
            LogUtils.d(TAG, "getIntent msgObjId =" + msgObjId);
            intent = new Intent(context, MessageDetailActivity.class);
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setId(msgObjId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("message_entity", messageEntity);
        }
        // Every intent gets FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-Activity
        // context, and a "com.avoscloud.push" extra of 1.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.avoscloud.push", 1);
        return intent;
    }

    /**
     * check whether the msg is sent to the current user
     */
    public static boolean checkUser(JSONObject jsonObject) {
        // False when nobody is logged in, when "toUser" is absent or unreadable, or when it
        // differs from the user's objectId under exact, case-sensitive comparison.
        AVUser loginUser = AVUser.getCurrentUser();
        if (loginUser != null && jsonObject.has(keyToUser)) {
            try {
                String msgUserObjectId = jsonObject.getString(keyToUser);
                String objectId = loginUser.getObjectId();
                LogUtils.d(TAG, "keyToUser " + msgUserObjectId);
                LogUtils.d(TAG, "objectId " + objectId);
                if (objectId.equals(msgUserObjectId)) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * Returns null when "msgObjId" is absent or unreadable; getIntent treats null like an empty
     * id.
     */
    public static String getMessageId(JSONObject json) {
        String id = null;
        if (json.has("msgObjId")) {
            try {
                id = json.getString("msgObjId");
            } catch (JSONException e) {
            }
        }
        return id;
    }
}
