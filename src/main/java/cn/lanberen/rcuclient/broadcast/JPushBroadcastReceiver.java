/*
 * Routes JPush events from the PushMessageReceiver base to the static helpers of
 * PushBroadcastReceiver. A displayed notification is cancelled when its extra JSON is not
 * addressed to the current user; otherwise its type is passed to updateGateWayInfo. A tapped
 * notification opens the intent from getIntent. Pass-through messages go straight to
 * updateGateWayInfo with no user check.
 */
package cn.lanberen.rcuclient.broadcast;

import android.content.Context;
import android.os.Bundle;

import cn.lanberen.jpush.receiver.PushMessageReceiver;
import cn.lanberen.lib.utils.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcastReceiver extends PushMessageReceiver {

    @Override
    protected void receivingNotification(Context context, Bundle bundle) {
        super.receivingNotification(context, bundle);
        int id = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        try {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject json = new JSONObject(extra);
            if (!PushBroadcastReceiver.checkUser(json)) {
                // Cancels by the id read from the bundle, removing a notification meant for
                // another user.
                NotificationUtils.cancelNotification(context, id);
            } else {
                if (PushBroadcastReceiver.isHasJsonKeyType(json)) {
                    String type = PushBroadcastReceiver.getJsonType(json);
                    PushBroadcastReceiver.updateGateWayInfo(context, type, json);
                }

            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onNotificationMessageClicked(Context context, String s) {
        try {
            JSONObject json = new JSONObject(s);
            if (PushBroadcastReceiver.checkUser(json)) {
                String msgObjId = PushBroadcastReceiver.getMessageId(json);
                // startActivity from a receiver context works because getIntent always adds
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(PushBroadcastReceiver.getIntent(msgObjId, context));
            }
        } catch (JSONException e) {

        }
    }

    @Override
    protected void onReceivePassThroughMessage(Context context, String s) {
        super.onReceivePassThroughMessage(context, s);
        try {
            JSONObject json = new JSONObject(s);
            // Unlike receivingNotification, no toUser check is made before the report is
            // processed.
            if (PushBroadcastReceiver.isHasJsonKeyType(json)) {
                String type = PushBroadcastReceiver.getJsonType(json);
                PushBroadcastReceiver.updateGateWayInfo(context, type, json);
            }
        } catch (JSONException e) {
        }

    }
}
