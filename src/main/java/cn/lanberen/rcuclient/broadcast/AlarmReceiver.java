/*
 * Turns pushes delivered through AVBroadcastReceiver into notifications. onReceive parses the
 * "com.avos.avoscloud.Data" JSON and drops it unless checkUser matches "toUser" to the logged-in
 * objectId. Payloads with both deviceId and type also look up a saved voice number, must have a
 * title, and supply a message id through getMessageId. The voice number becomes a sound path, and
 * getIntent builds the tap target. The static helpers keep no state; packName is refreshed on
 * every call.
 */
package cn.lanberen.rcuclient.broadcast;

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
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVBroadcastReceiver;
import com.avos.avoscloud.AVUser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends AVBroadcastReceiver {

	private static final String TAG = "AlarmReceiver";
	private String packName;
	private final String keyContent = "content";
	private final String keyDeviceId = "deviceId";
	private static final String keyToUser = "toUser";
	private static final String keyTitle = "title";

	private final String KeyType = "type";

	/**
	 * Shows a notification for a push addressed to the current user, with the
	 * alarm sound chosen for the device, and wakes the screen.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		packName = LibCommonUtils.getPackageName(context);
		String title = null, content = null;
		if (AVUser.getCurrentUser() != null) {
			final String objId = AVUser.getCurrentUser().getObjectId();
			String msgObjId = "";
			// -1 means no saved choice. With -1, or any number outside 0 to 7, the switch below
			// keeps this default path, which is the same as choice 1.
			int voice_no = -1;
			String my_sound = packName + File.separator + "2131230721";
			try {
				// A missing or unparsable extra throws, and the catch below drops the push without
				// notifying.
				JSONObject json = new JSONObject(intent.getExtras().getString(
						"com.avos.avoscloud.Data"));
				LogUtils.d(TAG, json.toString());
				if (!checkUser(json)) {
					LogUtils.i(TAG, "toUser为空，或不等user的objId，不提示该消息" + objId);
					return;
				}
				// title and content stay null when absent or empty; only the device branch below
				// rejects a missing title.
				if (json.has(keyTitle) && !TextUtils.isEmpty(json.getString(keyTitle))) {
					title = json.getString(keyTitle);
				}
				if (json.has(keyContent) && !TextUtils.isEmpty(json.getString(keyContent))) {
					content = json.getString(keyContent);
				}
				if (json.has(keyDeviceId) && !TextUtils.isEmpty(json.getString(keyDeviceId))) {
					if (json.has(KeyType) && !TextUtils.isEmpty(json.getString(KeyType))) {
						json.getString(KeyType);
						// Example: deviceId "A1" and type "5" give the key "av_A1_5", read from
						// the "alarm_voice_save" store with -1 when unset.
						String key = "av_" + json.getString(keyDeviceId) + "_" + json.getString(KeyType);
						LogUtils.d(TAG, key);
						voice_no = PreferenceUtils.getInt(context, "alarm_voice_save", key, -1);
						Log.d(TAG, "title = " + title);
						if (TextUtils.isEmpty(title)) {
							return;
						}
						// msgObjId is read only here, so pushes without deviceId and type open
						// MainActivity when tapped.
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
				my_sound =null;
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
			// Reached only after parsing succeeded and the user matched, so filtered pushes never
			// wake the device.
			CommonUtils.wakeUp(context);
			Intent it = getIntent(msgObjId, context);
			NotificationUtils.showNotification2(context, title, content, my_sound, it);
		} else {
			LogUtils.d(TAG, "objId获取为空");
			return;
		}
	}

	/**
	 * A null or empty msgObjId opens MainActivity; otherwise MessageDetailActivity gets a
	 * MessageEntity holding only the id under "message_entity". FLAG_ACTIVITY_NEW_TASK lets the
	 * intent start from a non-Activity context.
	 */
	public static Intent getIntent(String msgObjId, Context context) {
		Intent it;
		if (TextUtils.isEmpty(msgObjId)) {
			it = new Intent(context, MainActivity.class);
		} else {
			it = new Intent(context, MessageDetailActivity.class);
			MessageEntity messageEntity = new MessageEntity();
			LogUtils.d(TAG, "55555");
			messageEntity.setId(msgObjId);
			it.putExtra("message_entity", messageEntity);
		}
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("com.avoscloud.push", 1);
		return it;
	}

	/**
	 * check whether the msg is sent to the current user
	 */
	public static boolean checkUser(JSONObject jsonObject) {
		// False when nobody is logged in, when "toUser" is absent or unreadable, or when it
		// differs from the user's objectId by exact string comparison.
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
	 * Null when "msgObjId" is absent or unreadable; getIntent treats null like an empty id.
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
