package cn.lanberen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.leancloud.CloudTestBase;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.LoginController;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that go through the app's screens: a fresh cloud store, the gateway stand-in
 * (on the data file gatewayData() names) with every setting pointing at it, the phone on Wi-Fi,
 * and helpers to log in to the gateway, start and follow activities, tap views and read the screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ScreenTestBase extends CloudTestBase {

    protected GatewayServer mGateway;
    protected Application mApp;

    @Before
    public void startStandIns() throws Exception {
        mGateway = StandIns.startGateway(gatewayData());
        System.setProperty(AMapLocationClient.PROP_CITY, "深圳市");
        mApp = RuntimeEnvironment.getApplication();
        StandIns.onWifi(mApp);
    }

    @After
    public void stopStandIns() {
        MqttManager.getInstance(mApp, null).disconnect();
        mGateway.stop();
        System.clearProperty(AMapLocationClient.PROP_CITY);
    }

    /** The data file the gateway stand-in starts on. */
    protected File gatewayData() {
        return new File("stubs/gateway.json");
    }

    protected JsonObject account() {
        return mGateway.getState().snapshot().getAsJsonObject("account");
    }

    /** Logs in to the gateway on the LAN as the gateway search screen does; it becomes the current one. */
    protected void loginGateway() throws Exception {
        final boolean[] loggedIn = new boolean[1];
        new LoginController().doLogin(Robolectric.buildActivity(BaseActivity.class).setup().get(),
                GatewayServer.HOST, account().get("user").getAsString(), account().get("password").getAsString(),
                new LoginController.OnLoginCallBack() {
                    @Override
                    public void onSuccess() {
                        loggedIn[0] = true;
                    }

                    @Override
                    public void onFail(String reason) {
                    }
                });
        settle();
        assertTrue("no gateway login", loggedIn[0]);
    }

    protected <T extends Activity> T start(Class<T> type) throws Exception {
        return start(type, new Intent(mApp, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected Activity start(Intent intent) throws Exception {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the activity the given one started last. */
    protected Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(from.getClass().getSimpleName() + " started nothing", next != null);
        return start(next);
    }

    /** Taps the view with the id and lets the answers come in. */
    protected void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Lets the main looper (its clock too) and the answers from the network run for a second. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The texts on screen, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
