package cn.lanberen.simple;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.activities.BgMusicDeviceConfigureActivity;
import cn.lanberen.rcuclient.activities.BgMusicDeviceDetailActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.simple.activities.BackgroundMusicHomeActivity;
import cn.lanberen.simple.activities.BgMusicMyScenceActivity;
import cn.lanberen.simple.activities.ScreenSaverActivity;

import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wall panel's home (BackgroundMusicHomeActivity) and the screens it opens: screen saver,
 * scene editing, LAN search and login, gateway list and detail.
 */
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class PanelTest extends ScreenTestBase {

    /** When the screen goes off the saver shows the home's weather; a tap closes it. */
    @Test
    public void screenSaverShowsTheWeather() throws Exception {
        Activity panel = panel();
        panel.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        Activity saver = follow(panel);
        assertEquals(ScreenSaverActivity.class, saver.getClass());
        String weather = ((TextView) saver.findViewById(R.id.tv_weather_des)).getText().toString();
        assertTrue(weather, weather.startsWith(System.getProperty(AMapLocationClient.PROP_CITY)));
        click(saver, R.id.layout_screen);
        assertTrue(saver.isFinishing());
    }

    /** A scene taken off in "my scenes" leaves the panel's scene grid. */
    @Test
    public void sceneEditingChangesThePanelGrid() throws Exception {
        loginGateway();
        Activity panel = panel();
        assertTrue(texts(panel).contains("Welcome home"));
        Activity editor = choose(panel, R.id.btn_left);
        assertEquals(BgMusicMyScenceActivity.class, editor.getClass());
        click(editor, R.id.text_view1);
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        click(editor, R.id.text_view1);
        deliver(panel, editor);
        assertFalse(texts(panel).contains("Welcome home"));
        assertTrue(texts(panel).contains("All off"));
    }

    /** A scene taken off and then cancelled stays on the panel's scene grid after back. */
    @Test
    public void cancelledSceneEditingKeepsThePanelGrid() throws Exception {
        loginGateway();
        Activity panel = panel();
        Activity editor = choose(panel, R.id.btn_left);
        click(editor, R.id.text_view1);
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        click(editor, R.id.tv_cancel);
        click(editor, R.id.iv_back);
        deliver(panel, editor);
        assertTrue(texts(panel).contains("Welcome home"));
    }

    /** "More" searches the LAN; the gateway found logs in and its scenes come on the panel. */
    @Test
    public void lanSearchLogsIn() throws Exception {
        Activity panel = panel();
        click(panel, R.id.lly_more);
        Activity search = follow(panel);
        assertEquals(BgMusicDeviceConfigureActivity.class, search.getClass());
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        for (int i = 0; i < 15 && found.getChildCount() == 0; i++) {
            settle();
        }
        found.getChildAt(0).performClick();
        settle();
        Dialog login = ShadowDialog.getLatestDialog();
        type(login.findViewById(R.id.et_username), account().get("user").getAsString());
        type(login.findViewById(R.id.et_password), account().get("password").getAsString());
        login.findViewById(R.id.btn_right).performClick();
        settle();
        assertTrue(search.isFinishing());
        assertEquals(mGateway.getState().getSn(), DeviceCacheController.getDeviceInfo().getDeviceNum());
        assertTrue(texts(panel).contains("Welcome home"));
    }

    /** "My devices" lists the gateway; its detail shows it from the gateway and deletes it. */
    @Test
    public void gatewayDetailDeletes() throws Exception {
        loginGateway();
        Activity list = choose(panel(), R.id.btn_right);
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.rly_gateway).performClick();
        Activity detail = follow(list);
        assertEquals(BgMusicDeviceDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).contains(account().get("model").getAsString()));
        click(detail, R.id.tv_delete);
        tapDialog(R.id.btn_right);
        assertTrue(detail.isFinishing());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount());
    }

    /** The panel's home, started as the panel's system starts it (with the location granted). */
    private Activity panel() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return start(BackgroundMusicHomeActivity.class);
    }

    /** Taps the scene grid's last cell and, in the dialog it opens, the button; the screen opened. */
    private Activity choose(Activity panel, int button) throws Exception {
        RecyclerView scenes = (RecyclerView) panel.findViewById(R.id.recycler_view_scene);
        scenes.getChildAt(scenes.getChildCount() - 1).findViewById(R.id.iv_scene).performClick();
        settle();
        tapDialog(button);
        return follow(panel);
    }
}
