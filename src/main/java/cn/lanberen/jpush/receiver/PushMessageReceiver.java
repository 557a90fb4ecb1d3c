package cn.lanberen.jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lanberen.lib.utils.LogUtils;

/**
 * Receives JPush's broadcasts and hands them to the hooks: a notification shown, a notification
 * opened, a custom (pass-through) message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = PushMessageReceiver.class.getSimpleName();

    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtils.d(TAG, "onReceive " + intent.getAction());
        if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            onReceivePassThroughMessage(context, bundle.getString(EXTRA_MESSAGE));
        } else if (ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            receivingNotification(context, bundle);
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, bundle.getString(EXTRA_EXTRA));
        }
    }

    /**
     * A custom message arrived; message is its text.
     */
    protected void onReceivePassThroughMessage(Context context, String message) {
        LogUtils.d(TAG, "pass-through message " + message);
    }

    /**
     * A notification was shown; bundle holds JPush's extras (notification id, extra JSON...).
     */
    protected void receivingNotification(Context context, Bundle bundle) {
        LogUtils.d(TAG, "notification " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
    }

    /**
     * The user opened a notification; extras is its extra JSON.
     */
    protected abstract void onNotificationMessageClicked(Context context, String extras);
}
