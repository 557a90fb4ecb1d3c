package cn.lanberen.simple;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.activities.ArmingActivity;
import cn.lanberen.rcuclient.widget.ThridSwitchSeekBar;
import cn.lanberen.simple.activities.HomeMenuChooseActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab (SimpleHomeFragment, tab 0 of the main screen) with the gateway logged in on the
 * LAN: arming, the lock card and the scene grid reach the gateway stand-in.
 */
public class HomeTabTest extends ScreenTestBase {

    /** Letting the slider go at its start arms the security device for away (its first key). */
    @Test
    public void sliderArmsTheSecurityDevice() throws Exception {
        ThridSwitchSeekBar slider = (ThridSwitchSeekBar) startMainScreen().findViewById(R.id.third_switch_seekBar);
        slider.setProgress(0);
        slider.onStopTrackingTouch(slider);
        settle();
        assertEquals(1, keyStatus("SEC-0001", 0));
    }

    /** The security screen arms "at home" on the device and moves the home slider to its end. */
    @Test
    public void armingScreenArmsAndMovesTheSlider() throws Exception {
        Activity main = startMainScreen();
        click(main, R.id.lly_safe_head);
        Activity arming = follow(main);
        assertEquals(ArmingActivity.class, arming.getClass());
        click(arming, R.id.iv_at_home);
        assertEquals(1, keyStatus("SEC-0001", 1));
        assertEquals(100, ((ThridSwitchSeekBar) main.findViewById(R.id.third_switch_seekBar)).getProgress());
    }

    /** The lock card's button opens the lock of the gateway's lock gateway. */
    @Test
    public void lockButtonOpensTheLock() throws Exception {
        Activity main = startMainScreen();
        click(main, R.id.iv_dingdong_lock);
        JsonObject lock = mGateway.getState().snapshot().getAsJsonArray("lockGateways").get(0).getAsJsonObject();
        assertEquals("on", lock.get("lock").getAsString());
    }

    /** A scene taken off in the scene editor leaves the home grid. */
    @Test
    public void editedScenesChangeTheHomeGrid() throws Exception {
        Activity main = startMainScreen();
        assertTrue(texts(main).contains("Welcome home"));
        click(main, R.id.lly_scene_head);
        Activity editor = follow(main);
        assertEquals(HomeMenuChooseActivity.class, editor.getClass());
        click(editor, R.id.text_view1);
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        click(editor, R.id.text_view1);
        deliver(main, editor);
        assertFalse(texts(main).contains("Welcome home"));
        assertTrue(texts(main).contains("All off"));
    }
}
