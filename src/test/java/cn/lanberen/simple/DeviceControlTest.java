package cn.lanberen.simple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device control from the phone app's main screen: the devices tab (a device type, then its areas
 * as tabs) and the area page of the space tab, against the gateway stand-in on a data file of its
 * own (src/test/resources/stubs/device-control.json).
 */
public class DeviceControlTest extends ScreenTestBase {

    @Override
    protected File gatewayData() {
        return new File("src/test/resources/stubs/device-control.json");
    }

    /** Each area tab of a light type shows the lights of its own area. */
    @Test
    public void lightsByArea() throws Exception {
        Activity lamps = deviceType("Lamps");
        tap(lamps, "Nursery");
        assertTrue(texts(lamps).toString(), texts(lamps).toString().contains("Night lamp"));
    }

    /** A dimmer at level 40: + sets it to 50. */
    @Test
    public void dimmerStepsFromItsLevel() throws Exception {
        Activity dimmers = deviceType("Dimmer channels");
        click(dimmers, R.id.iv_increase);
        assertEquals(50, device("DM-01").get("value").getAsInt());
    }

    /** The TV remote of an area's tab controls the TV of that area. */
    @Test
    public void tvRemoteOfItsRoom() throws Exception {
        Activity tv = deviceType("Television");
        click(tv, R.id.tv_volume_increase);
        assertEquals(1, key("TV-L", 0).get("status").getAsInt());
    }

    /** Open, then stop: the curtain stops (no key of it stays on). */
    @Test
    public void curtainStops() throws Exception {
        Activity drapes = deviceType("Drapes");
        click(drapes, R.id.rly_open);
        assertEquals(1, key("CT-01", 0).get("status").getAsInt());
        click(drapes, R.id.rly_stop);
        for (int i = 0; i < 3; i++) {
            assertEquals(0, key("CT-01", i).get("status").getAsInt());
        }
    }

    /** The area page: the second channel of a dimmer at level 70: + sets it to 80. */
    @Test
    public void areaDimmerStepsFromItsLevel() throws Exception {
        Activity den = area("Den");
        near(den, "Spot\n(Den dimmer)", R.id.iv_increase).performClick();
        settle();
        assertEquals(80, device("DM-01").get("value1").getAsInt());
    }

    /** The area page: an other device's key that is on shows as on, and a tap switches it off. */
    @Test
    public void areaOtherKeySwitchesOff() throws Exception {
        Activity den = area("Den");
        tap(den, "Den power");
        View heater = near(den, "Heater", R.id.lly_light1);
        assertTrue(heater.isSelected());
        heater.performClick();
        settle();
        assertEquals(0, key("PS-01", 0).get("status").getAsInt());
    }

    /** Opens the main screen's devices tab and, by tapping its name, one device type. */
    private Activity deviceType(String name) throws Exception {
        return open(R.id.lly_device, name);
    }

    /** Opens the main screen's space tab and, by tapping its name, one area. */
    private Activity area(String name) throws Exception {
        return open(R.id.lly_space, name);
    }

    private Activity open(int tab, String name) throws Exception {
        mApp.getSharedPreferences("app_config", 0).edit().putBoolean("app_first_boot", false).commit();
        loginGateway();
        Activity main = start(SimpleMainActivity.class);
        click(main, tab);
        tap(main, name);
        return follow(main);
    }

    private JsonObject device(String id) {
        for (JsonElement device : mGateway.getState().snapshot().getAsJsonArray("devices")) {
            if (id.equals(device.getAsJsonObject().get("id").getAsString())) {
                return device.getAsJsonObject();
            }
        }
        throw new AssertionError("no device " + id);
    }

    private JsonObject key(String device, int index) {
        return device(device).getAsJsonArray("keys").get(index).getAsJsonObject();
    }

    /** Taps the shown text (the nearest clickable view holding it) and lets the answers come in. */
    private static void tap(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + texts(activity), view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        // A page change scrolls as the screen is drawn.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The view with the id nearest to the text. */
    private static View near(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + texts(activity), view != null);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
