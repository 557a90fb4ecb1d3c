package cn.lanberen.rcuclient;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.activities.AreaDeviceListActivity;
import cn.lanberen.rcuclient.activities.DoorCourtActivity;
import cn.lanberen.rcuclient.broadcast.PushBroadcastReceiver;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.fragment.DrawerFragment;
import cn.lanberen.rcuclient.widget.SwitchView;

import com.avos.avoscloud.AVUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older main screens (MainActivity, opened from a cloud push's notification without a message
 * id), on a gateway with the old device types and a lock gateway
 * (src/test/resources/stubs/old-main-screens.json).
 */
public class OldMainScreensTest extends ScreenTestBase {

    private static final String LAMP = "设备名称：客厅灯";

    @Override
    protected File gatewayData() {
        return new File("src/test/resources/stubs/old-main-screens.json");
    }

    /** The notification opens MainActivity, whose space tab shows the first area's lamp. */
    @Test
    public void notificationOpensMainScreenWithSpaceTab() throws Exception {
        signUp("13800000010", "pass1234");
        loginGateway();
        JSONObject push = new JSONObject().put("toUser", AVUser.getCurrentUser().getObjectId())
                .put("title", "门铃").put("content", "有人按门铃");
        mApp.sendBroadcast(new Intent(mApp, PushBroadcastReceiver.class)
                .putExtra("com.avos.avoscloud.Data", push.toString()));
        settle();
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        Activity main = start(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertEquals(MainActivity.class, main.getClass());
        tap(main, R.id.lly_space);
        assertTrue(texts(main).toString(), texts(main).contains(LAMP));
    }

    /** The drawer's first area reaches the space tab even when the gateway answered the drawer first. */
    @Test
    public void spaceTabGetsAreaSentBeforeItWasMade() throws Exception {
        loginGateway();
        // The pager makes its pages at its first layout; the drawer's answer comes before that.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        settle();
        MainActivity main = controller.resume().visible().get();
        settle();
        tap(main, R.id.lly_space);
        assertTrue(texts(main).toString(), texts(main).contains(LAMP));
    }

    /** After a rotation the restored drawer is the only one. */
    @Test
    public void rotationKeepsOneDrawer() throws Exception {
        loginGateway();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        controller.recreate();
        settle();
        int drawers = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DrawerFragment) {
                drawers++;
            }
        }
        assertEquals(1, drawers);
    }

    /** Set-top box page of the space tab: 频道- presses the box's channel-down key. */
    @Test
    public void setTopBoxChannelDown() throws Exception {
        Activity main = main();
        tap(main, R.id.lly_space);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).select();
        settleDrawing(main.getWindow().getDecorView());
        tap(main, R.id.iv_pgdn);
        assertEquals(1, keyStatus("STB-0001", 2));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /** Devices tab: a lamp's key turns it on, and again off. */
    @Test
    public void devicesTabKeyTogglesLamp() throws Exception {
        Activity main = main();
        tap(main, R.id.lly_device);
        tap(main, "吊灯");
        assertEquals(1, keyStatus("L-0001", 0));
        assertTrue(find(main.getWindow().getDecorView(), "吊灯").isSelected());
        tap(main, "吊灯");
        assertEquals(0, keyStatus("L-0001", 0));
    }

    /** A gateway login while the main screen is open reloads the space drawer: each area once. */
    @Test
    public void drawerListsEachAreaOnceAfterALogin() throws Exception {
        Activity main = main();
        loginGateway();
        tap(main, R.id.lly_space);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        settleDrawing(main.getWindow().getDecorView());
        assertEquals(texts(main).toString(), 1, Collections.frequency(texts(main), "卧室"));
    }

    /** The devices tab's key panel, given keys twice before it is laid out, shows and follows the last. */
    @Test
    public void keyPanelFollowsTheKeysGivenLast() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchView panel = new SwitchView(screen);
        Gson gson = new Gson();
        panel.setKeys(new ArrayList<>(Arrays.asList(gson.fromJson("{name:'吊灯'}", KeyInfo.class))));
        ArrayList<KeyInfo> last = new ArrayList<>(Arrays.asList(gson.fromJson("{name:'壁灯'}", KeyInfo.class)));
        panel.setKeys(last);
        screen.setContentView(panel);
        settle();
        last.get(0).setStatus(1);
        panel.refresh();
        assertTrue(find(panel, "壁灯").isSelected());
    }

    /** After the system recreates the main screen, the devices tab's drawer still lists the types. */
    @Test
    public void devicesDrawerListsTypesAfterRecreation() throws Exception {
        loginGateway();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(controller.get(), R.id.lly_device);
        MainActivity main = controller.recreate().get();
        settle();
        tap(main, R.id.lly_device);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        settleDrawing(main.getWindow().getDecorView());
        assertTrue(texts(main).toString(), texts(main).contains("窗帘"));
    }

    /** Space tab: a lamp's key turns it on, and again off. */
    @Test
    public void spaceTabKeyTogglesLamp() throws Exception {
        Activity main = main();
        tap(main, R.id.lly_space);
        tap(main, "吊灯");
        assertEquals(1, keyStatus("L-0001", 0));
        tap(main, "吊灯");
        assertEquals(0, keyStatus("L-0001", 0));
    }

    /** Home -> an area: a lamp turns on, and again off. */
    @Test
    public void areaListLampOnThenOff() throws Exception {
        Activity main = main();
        tap(main, "客厅");
        Activity area = follow(main);
        assertEquals(AreaDeviceListActivity.class, area.getClass());
        tap(area, "照明");
        tap(area, "吊灯");
        assertEquals(1, keyStatus("L-0001", 0));
        tap(area, "吊灯");
        assertEquals(0, keyStatus("L-0001", 0));
    }

    /** Home -> 门庭: the buttons open the lock gateway's lock and sound its alarm. */
    @Test
    public void doorHallOpensLockAndAlarm() throws Exception {
        Activity main = main();
        tap(main, "门庭");
        Activity hall = follow(main);
        assertEquals(DoorCourtActivity.class, hall.getClass());
        click(hall, R.id.rly_lock);
        click(hall, R.id.rly_alarm);
        JsonObject lock = mGateway.getState().snapshot().getAsJsonArray("lockGateways").get(0).getAsJsonObject();
        assertEquals("on", lock.get("lock").getAsString());
        assertEquals("on", lock.get("alarm").getAsString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /** MainActivity on the gateway logged in on the LAN. */
    private Activity main() throws Exception {
        loginGateway();
        return start(MainActivity.class);
    }
}
