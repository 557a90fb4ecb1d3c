/*
 * Sends the app's receivers system-style broadcasts and checks what follows: notifications for a
 * cloud push, an EventBus post for a JPush custom message, and the cloud flag after a connectivity
 * change. After each broadcast the main looper is idled so the receiver's queued work runs before
 * the assertions. The test object registers with EventBus only around the JPush broadcast, and
 * each PushReportEvent it receives lands in mReports.
 */
package cn.lanberen.rcuclient.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.event.PushReportEvent;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's receivers as the system delivers to them: the cloud's push, JPush's custom message,
 * the connectivity change.
 */
public class ReceiversTest extends ScreenTestBase {

    /**
     * Filled by onReport while the test is registered; JUnit makes a new test instance for each
     * method, so the list starts empty every time.
     */
    private final List<PushReportEvent> mReports = new ArrayList<>();

    @Test
    public void pushForTheUserNotifiesAndOpensTheMessage() throws Exception {
        // A push for another user is sent first; because exactly one notification is expected
        // afterwards, that push must be dropped and only the current user's push shown.
        signUpWithGateway("13800000031", "pass1234", mGateway);
        push("someone-else");
        push(AVUser.getCurrentUser().getObjectId());
        List<Notification> shown = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // Starts the intent saved in the notification's content intent; the screen it opens must
        // show the alarm text loaded for msg-0001.
        assertTrue(texts(start(shadowOf(shown.get(0).contentIntent).getSavedIntent())).contains("入户门锁检测到撬锁报警"));
    }

    @Test
    public void jpushReportOfTheCurrentGatewayIsPosted() throws Exception {
        loginGateway();
        // Registered before the broadcast and unregistered after idling, so only the post caused
        // by this broadcast is counted.
        EventBus.getDefault().register(this);
        // The message is addressed to the current gateway's device number; deviceId 5 must become
        // the screen entity's address, and the key sent as the string "2" must come back as the
        // int 2.
        mApp.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(mApp.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "{\"type\": \"1030\", \"deviceId\": \""
                        + DeviceCacheController.getDeviceInfo().getDeviceNum() + "\", \"alertData\": {\"deviceId\": \"5\", "
                        + "\"reportType\": 3, \"reportData\": {\"type\": 1, \"master\": 1, \"load\": 1, \"scene\": 0, "
                        + "\"light\": 1, \"key\": \"2\", \"Val1\": 0, \"Val2\": 0}}}"));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals(1, mReports.size());
        assertEquals("5", mReports.get(0).getScreenEntity().getAddress());
        assertEquals(2, mReports.get(0).getScreenEntity().getKey());
    }

    @Test
    public void reconnectTurnsCloudModeOff() throws Exception {
        // Cloud mode is switched on first, so the connectivity broadcast turning it off can be
        // seen.
        CommonUtils.putCloud(mApp, true);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommonUtils.isCloud(mApp));
    }

    @Subscribe
    public void onReport(PushReportEvent report) {
        mReports.add(report);
    }

    /** The cloud's push of message msg-0001 (gateway alarm) to the user. */
    private void push(String toUser) {
        // An explicit intent to PushBroadcastReceiver carries the JSON in the
        // com.avos.avoscloud.Data extra, with deviceId set to the gateway's serial number.
        mApp.sendBroadcast(new Intent(mApp, PushBroadcastReceiver.class).putExtra("com.avos.avoscloud.Data",
                "{\"toUser\": \"" + toUser + "\", \"title\": \"门锁报警\", \"content\": \"请查看\", "
                        + "\"deviceId\": \"" + mGateway.getState().getSn() + "\", \"type\": \"1001\", \"msgObjId\": \"msg-0001\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
