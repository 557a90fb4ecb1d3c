package cn.lanberen.rcuclient;

import android.app.Activity;
import android.content.Intent;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.activities.RcuMediaActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

/**
 * The media room screen (RcuMediaActivity, opened from a video room of the space drawer), on a
 * gateway with an HD player and an amplifier (src/test/resources/gateway/media-room.json).
 */
public class RcuMediaTest extends ScreenTestBase {

    @Override
    protected File gatewayData() {
        return new File("src/test/resources/gateway/media-room.json");
    }

    /** The left volume-up button turns up the amplifier. */
    @Test
    public void leftVolumeUpReachesAmplifier() throws Exception {
        loginGateway();
        Activity media = start(RcuMediaActivity.class, new Intent(mApp, RcuMediaActivity.class)
                .putExtra("key_floorId", "1").putExtra("area_name", "Media room"));
        click(media, R.id.btn_left_add);
        assertEquals(1, keyStatus("PA-0001", 0));
    }
}
