/*
 * Tests the phone home tab against a gateway fed from gateway-lakeside.json. One test logs in to
 * that gateway on the LAN, signs up an account tied to a second GatewayServer and switches the
 * current gateway through the title's popup. The other picks scenes in the scene editor and starts
 * the main screen again to check that the choice persists.
 */
package cn.lanberen.simple;

import android.app.Activity;
import android.widget.PopupWindow;

import cn.lanberen.StandIns;
import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.cache.DeviceCacheController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's home tab (SimpleHomeFragment in SimpleMainActivity): the gateway picker and the scene card. */
public class SimpleHomeFragmentTest extends ScreenTestBase {

    @Override
    protected File gatewayData() {
        return new File("src/test/resources/gateway-lakeside.json");
    }

    /** Logged in with a local and a cloud gateway, the title's picker makes the cloud one current. */
    @Test
    public void titlePicksAnotherGateway() throws Exception {
        loginGateway();
        // The second gateway is stopped in finally, so its server never outlives the test, even
        // when an assertion fails.
        GatewayServer cloud = StandIns.startGateway(new File("stubs/gateway.json"));
        try {
            signUpWithGateway("13900007342", "lake-7342", cloud);
            ActivityController<SimpleMainActivity> main = Robolectric.buildActivity(SimpleMainActivity.class).setup();
            settle();
            // The local gateway's name is expected in the title before anything is picked.
            assertTrue(texts(main.get()).contains("湖畔别墅"));
            click(main.get(), R.id.tv_title);
            PopupWindow picker = shadowOf(mApp).getLatestPopupWindow();
            tap(picker.getContentView(), "Home");
            // Pausing and resuming makes the screen show the newly picked gateway before the
            // check.
            main.pause().resume();
            settle();
            assertTrue(texts(main.get()).contains("Home"));
            assertEquals(cloud.getState().getSn(), DeviceCacheController.getDeviceInfo().getDeviceNum());
        } finally {
            cloud.stop();
        }
    }

    /** Scenes chosen under 我的场景 stay on the home page the next time the app starts. */
    @Test
    public void chosenScenesShowAfterRestart() throws Exception {
        Activity main = startMainScreen();
        click(main, R.id.lly_scene_head);
        Activity scenes = follow(main);
        click(scenes, R.id.text_view1);
        // Between the two text_view1 clicks the editor is in edit mode; tapping 全关 takes that
        // scene off, and the second click saves and finishes.
        tap(scenes.findViewById(R.id.recycler_view), "全关");
        click(scenes, R.id.text_view1);
        assertTrue(scenes.isFinishing());
        // A fresh SimpleMainActivity shows that the choice was stored, not only held by the first
        // instance.
        Activity again = start(SimpleMainActivity.class);
        assertTrue(texts(again).contains("观影模式"));
        assertFalse(texts(again).contains("全关"));
    }
}
