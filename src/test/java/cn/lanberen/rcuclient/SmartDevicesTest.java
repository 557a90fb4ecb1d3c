package cn.lanberen.rcuclient;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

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
        assertEquals(1, keyStatus("AC-0001", 0));
    }

    /** The room music's play button plays. */
    @Test
    public void roomMusicPlays() throws Exception {
        Activity room = room("Living room");
        click(room, R.id.iv_operation_play);
        assertEquals(1, keyStatus("BGM-0001", 0));
    }

    /** In the media room, the HD player's page sends its play key. */
    @Test
    public void mediaRoomPlayerPlays() throws Exception {
        Activity room = room("Media room");
        ((RecyclerView) room.findViewById(R.id.recycler_view_type)).getChildAt(1).performClick();
        settle();
        click(room, R.id.lly_play);
        assertEquals(1, keyStatus("HD-0001", 0));
    }

    /** The online devices of the "me" tab: a curtain motor of the curtain gateway opens. */
    @Test
    public void curtainGatewayMotorOpens() throws Exception {
        Activity main = startMainScreen();
        click(main, R.id.lly_account);
        click(main, R.id.rly_online_device);
        Activity curtains = follow(main);
        click(curtains, R.id.iv_open_curtains);
        JsonObject motor = mGateway.getState().snapshot().getAsJsonArray("curtainGateways").get(0).getAsJsonObject()
                .getAsJsonArray("curtains").get(0).getAsJsonObject();
        assertEquals("open", motor.get("exeStatus").getAsString());
        assertEquals(100, motor.get("arg").getAsInt());
    }

    /** The screen of a room, opened by a tap on its name in the space tab. */
    private Activity room(String area) throws Exception {
        Activity main = startMainScreen();
        click(main, R.id.lly_space);
        tap(main, area);
        return follow(main);
    }
}
