package cn.lanberen.simple;

import android.app.Activity;
import android.view.View;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;


import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals(1, keyStatus("TV-L", 0));
    }

    /** Open, then stop: the curtain stops (no key of it stays on). */
    @Test
    public void curtainStops() throws Exception {
        Activity drapes = deviceType("Drapes");
        click(drapes, R.id.rly_open);
        assertEquals(1, keyStatus("CT-01", 0));
        click(drapes, R.id.rly_stop);
        for (int i = 0; i < 3; i++) {
            assertEquals(0, keyStatus("CT-01", i));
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
        assertEquals(0, keyStatus("PS-01", 0));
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
        Activity main = startMainScreen();
        click(main, tab);
        tap(main, name);
        return follow(main);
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
}
