/*
 * Walks the add-by-IP flow of the phone and panel add-device screens in Robolectric against a
 * GatewayServer fed from gateway-lakeside.json. Each test hands a screen class to one of three
 * helpers, and the panel variants run under a 1024x600dp landscape qualifier. Every helper types
 * GatewayServer.HOST into et_ip and goes on with btn_next to the user name page. It then fills
 * et_name and et_pwd and presses btn_next_step3 to reach the result page, whose visible texts are
 * checked.
 */
package cn.lanberen.simple;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.simple.activities.BgMusicNewAddRcuDeviceActivity;
import cn.lanberen.simple.activities.NewAddRcuDeviceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 手动添加 (adding a gateway by IP) on the phone and on the panel: a wrong password, 上一步, the right one. */
public class AddGatewayByIpTest extends ScreenTestBase {

    /**
     * Replaces the base class's data file, so the gateway in these tests answers from the lakeside
     * data.
     */
    @Override
    protected File gatewayData() {
        return new File("src/test/resources/gateway-lakeside.json");
    }

    @Test
    public void phoneShowsSuccessAfterAFailure() throws Exception {
        addAfterAWrongPassword(NewAddRcuDeviceActivity.class);
    }

    /**
     * The qualifiers give a landscape mdpi screen of 1024x600dp, so the panel screen's resources
     * resolve as on the wall panel.
     */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void panelShowsSuccessAfterAFailure() throws Exception {
        addAfterAWrongPassword(BgMusicNewAddRcuDeviceActivity.class);
    }

    @Test
    public void phoneGoesBackToTheLoginPageWithoutWifi() throws Exception {
        backWithoutWifi(NewAddRcuDeviceActivity.class);
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void panelGoesBackToTheLoginPageWithoutWifi() throws Exception {
        backWithoutWifi(BgMusicNewAddRcuDeviceActivity.class);
    }

    /**
     * Each screen is turned to the orientation opposite its start, so the configuration really
     * changes.
     */
    @Test
    public void phoneKeepsItsStepWhenTurned() throws Exception {
        addAfterTurning(NewAddRcuDeviceActivity.class, "+land");
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void panelKeepsItsStepWhenTurned() throws Exception {
        addAfterTurning(BgMusicNewAddRcuDeviceActivity.class, "+port");
    }

    /** Turned on the user name page, the screen stays there and logs in to the IP typed before. */
    private void addAfterTurning(Class<? extends Activity> screen, String orientation) throws Exception {
        // Built through a controller rather than start() because the controller is needed later to
        // apply the configuration change.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity add = controller.get();
        type(add.findViewById(R.id.et_ip), GatewayServer.HOST);
        click(add, R.id.btn_next);
        // The leading "+" merges with the current qualifiers, so only the orientation changes.
        RuntimeEnvironment.setQualifiers(orientation);
        // configurationChange may recreate the activity, so add is read again from the controller;
        // the old reference could point at a destroyed instance.
        add = controller.configurationChange(mApp.getResources().getConfiguration()).get();
        settle();
        // If the turn had sent the screen back to the IP page, et_name would not be there to type
        // into.
        type(add.findViewById(R.id.et_name), account().get("user").getAsString());
        type(add.findViewById(R.id.et_pwd), account().get("password").getAsString());
        click(add, R.id.btn_next_step3);
        assertTrue(texts(add).contains("连接成功"));
    }

    /** Off Wi-Fi the result page comes at once; 上一步 shows the user name and password again. */
    private void backWithoutWifi(Class<? extends Activity> screen) throws Exception {
        Activity add = start(screen);
        type(add.findViewById(R.id.et_ip), GatewayServer.HOST);
        click(add, R.id.btn_next);
        type(add.findViewById(R.id.et_name), account().get("user").getAsString());
        type(add.findViewById(R.id.et_pwd), account().get("password").getAsString());
        // With no active network reported, btn_next_step3 takes the no-Wi-Fi path.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(add, R.id.btn_next_step3);
        click(add, R.id.btn_back);
        View name = add.findViewById(R.id.et_name);
        // isShown also checks the ancestors, so a name field on a hidden page fails too; the null
        // check keeps a missing view an assertion failure rather than an exception.
        assertTrue(name != null && name.isShown());
    }

    /**
     * A first attempt whose password differs from account()'s must show 连接失败. After btn_back the
     * right credentials must give a success page that keeps no failure text, and the cached device
     * number must be RCU7342.
     */
    private void addAfterAWrongPassword(Class<? extends Activity> screen) throws Exception {
        Activity add = start(screen);
        type(add.findViewById(R.id.et_ip), GatewayServer.HOST);
        click(add, R.id.btn_next);
        type(add.findViewById(R.id.et_name), account().get("user").getAsString());
        type(add.findViewById(R.id.et_pwd), "lake-7342");
        click(add, R.id.btn_next_step3);
        assertTrue(texts(add).contains("连接失败"));
        click(add, R.id.btn_back);
        // Both fields are typed again rather than relying on what the page kept after back.
        type(add.findViewById(R.id.et_name), account().get("user").getAsString());
        type(add.findViewById(R.id.et_pwd), account().get("password").getAsString());
        click(add, R.id.btn_next_step3);
        List<String> shown = texts(add);
        // The whole list is the failure message, so a miss shows every text on screen.
        assertTrue(shown.toString(), shown.contains("连接成功") && shown.contains("完成"));
        assertFalse(shown.contains("连接失败"));
        // DeviceCacheController's current device is expected to be the gateway just logged in to.
        assertEquals("RCU7342", DeviceCacheController.getDeviceInfo().getDeviceNum());
    }
}
