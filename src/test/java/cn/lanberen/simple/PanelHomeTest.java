package cn.lanberen.simple;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.music.R;
import cn.lanberen.simple.activities.BackgroundMusicHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The panel's home (a landscape wall screen on a dark background) with the gateway stand-in on a
 * data file of its own.
 */
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class PanelHomeTest extends ScreenTestBase {

    @Override
    protected File gatewayData() {
        return new File("src/test/resources/stubs/device-control.json");
    }

    /** The gateway's scenes show with names in a light colour. */
    @Test
    public void sceneNamesReadable() throws Exception {
        loginGateway();
        Activity panel = start(BackgroundMusicHomeActivity.class);
        RecyclerView scenes = (RecyclerView) panel.findViewById(R.id.recycler_view_scene);
        TextView name = (TextView) scenes.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Movie night", name.getText().toString());
        assertTrue(Integer.toHexString(name.getCurrentTextColor()), Color.luminance(name.getCurrentTextColor()) > 0.5f);
    }
}
