package cn.lanberen.rcuclient;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;
import cn.lanberen.simple.SimpleMainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The device screens of the phone app, opened from the main screen's tabs with the gateway logged
 * in: their keys reach the gateway stand-in (an air conditioner, a music device, an HD player in
 * the media room, a curtain gateway; see the data file).
 */
public class SmartDevicesTest extends ScreenTestBase {

    @Override
    protected File gatewayData() {
        return new File("src/test/resources/gateway/smart-devices.json");
    }

    /** The air conditioner's power button switches it on. */
    @Test
    public void airConditionerPowersOn() throws Exception {
        Activity room = room("Bedroom");
        click(room, R.id.iv_on_off);
        assertEquals(1, key(0));
    }

    /** The room music's play button plays. */
    @Test
    public void roomMusicPlays() throws Exception {
        Activity room = room("Living room");
        click(room, R.id.iv_operation_play);
        assertEquals(1, key(1));
    }

    /** In the media room, the HD player's page sends its play key. */
    @Test
    public void mediaRoomPlayerPlays() throws Exception {
        Activity room = room("Media room");
        ((RecyclerView) room.findViewById(R.id.recycler_view_type)).getChildAt(1).performClick();
        settle();
        click(room, R.id.lly_play);
        assertEquals(1, key(2));
    }

    /** The online devices of the "me" tab: a curtain motor of the curtain gateway opens. */
    @Test
    public void curtainGatewayMotorOpens() throws Exception {
        Activity main = main();
        click(main, R.id.lly_account);
        click(main, R.id.rly_online_device);
        Activity curtains = follow(main);
        click(curtains, R.id.iv_open_curtains);
        JsonObject motor = mGateway.getState().snapshot().getAsJsonArray("curtainGateways").get(0).getAsJsonObject()
                .getAsJsonArray("curtains").get(0).getAsJsonObject();
        assertEquals("open", motor.get("exeStatus").getAsString());
        assertEquals(100, motor.get("arg").getAsInt());
    }

    /** The main screen as a later boot opens it, the gateway logged in. */
    private Activity main() throws Exception {
        loginGateway();
        return start(SimpleMainActivity.class);
    }

    /** The screen of a room, opened by a tap on its name in the space tab. */
    private Activity room(String area) throws Exception {
        Activity main = main();
        click(main, R.id.lly_space);
        View name = find(main.getWindow().getDecorView(), area);
        assertTrue("no area " + area + " in " + texts(main), name != null);
        while (!name.hasOnClickListeners()) {
            name = (View) name.getParent();
        }
        name.performClick();
        return follow(main);
    }

    /** The shown text view with the text. */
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

    /** The status of the first key of the data file's device at the index. */
    private int key(int device) {
        JsonObject data = mGateway.getState().snapshot().getAsJsonArray("devices").get(device).getAsJsonObject();
        return data.getAsJsonArray("keys").get(0).getAsJsonObject().get("status").getAsInt();
    }
}
