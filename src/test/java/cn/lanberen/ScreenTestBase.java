package cn.lanberen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.leancloud.CloudTestBase;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.LoginController;
import cn.lanberen.rcuclient.utils.MqttManager;
import cn.lanberen.simple.SimpleMainActivity;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that go through the app's screens: a fresh cloud store, the gateway stand-in
 * (on the data file gatewayData() names) with every setting pointing at it, the phone on Wi-Fi,
 * and helpers to log in to the gateway, start and follow activities, tap views, type, read the screen
 * and read the gateway stand-in's devices.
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

    /** Logs in to the gateway and starts the phone app's main screen, as a later boot opens it. */
    protected Activity startMainScreen() throws Exception {
        loginGateway();
        return start(SimpleMainActivity.class);
    }

    /** The gateway stand-in's record of the device with the id. */
    protected JsonObject device(String id) {
        for (JsonElement device : mGateway.getState().snapshot().getAsJsonArray("devices")) {
            if (id.equals(device.getAsJsonObject().get("id").getAsString())) {
                return device.getAsJsonObject();
            }
        }
        throw new AssertionError("no device " + id);
    }

    /** The status of the device's key at the index, in the gateway stand-in. */
    protected int keyStatus(String device, int key) {
        return device(device).getAsJsonArray("keys").get(key).getAsJsonObject().get("status").getAsInt();
    }

    /** The Wi-Fi the phone is on is called "Home". */
    protected void onHomeWifi() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Home\"");
        shadowOf((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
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

    /** tap(View, Object) on the activity's screen. */
    protected static void tap(Activity activity, Object what) throws Exception {
        tap(activity.getWindow().getDecorView(), what);
    }

    /**
     * Taps the view under root with the id or the text as a finger would (the view itself or the
     * nearest parent that takes clicks), and lets the answers come in while the screen is drawn.
     */
    protected static void tap(View root, Object what) throws Exception {
        View view = find(root, what);
        assertNotNull("no " + what + " on screen", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settleDrawing(root);
    }

    /** Taps the view of the id in the dialog shown last. */
    protected static void tapDialog(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** Types into the field as a user can: only when it is shown and enabled. */
    protected static void type(View field, String text) {
        assertTrue("the field takes no input", field.isShown() && field.isEnabled());
        ((TextView) field).setText(text);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void deliver(Activity from, Activity finished) throws InterruptedException {
        assertTrue(finished.getClass().getSimpleName() + " is open", finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /** Lets the main looper (its clock too) and the answers from the network run for a second. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** As settle(), drawing root's screen at each step, so that pagers finish their smooth scroll. */
    protected static void settleDrawing(View root) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            root.getRootView().draw(canvas);
        }
    }

    /**
     * The shown view under root with the id (an Integer) or the text (a String), one on screen
     * first; else one off screen (further down a list, or on a page a pager has not scrolled to).
     */
    protected static View find(View root, Object what) {
        View onScreen = find(root, what, true);
        return onScreen != null ? onScreen : find(root, what, false);
    }

    private static View find(View view, Object what, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (what.equals(view.getId()) || view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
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
