/*
 * An EZVIZ camera is played through EZSurfaceView, one picture is captured, and the test checks
 * that it shows up in the gallery listing. External storage is marked mounted, and the camera is
 * bound to PHONE with encryption on, before the player is built. The auth token for PHONE is set
 * before createPlayer. Player events arrive through handler(): await() blocks for one message, and
 * lastWhat() tells which one it was. MediaController.loadImage then lists the camera's images
 * through its listener, which forwards them to done().
 */
package cn.lanberen.rcuclient.camera;

import android.os.Environment;

import cn.lanberen.camera_base.controller.EZTokenController;
import cn.lanberen.rcuclient.camera.controller.MediaController;
import cn.lanberen.rcuclient.camera.entities.MediaEntity;
import cn.lanberen.rcuclient.camera.widget.EZSurfaceView;

import com.videogo.openapi.EZConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.camera.CameraStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A player plays an EZVIZ camera and captures its picture into the gallery folder (EZSurfaceView
 * as the player page drives it; MediaController as the gallery lists it).
 */
public class CameraPlayerTest extends CameraTestBase {

    @Test
    public void playerPlaysAndCapturesIntoGallery() throws Exception {
        // External storage counts as mounted only from here on, and the capture that follows needs
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addCamera("E10000001", "ez", "C6", "ABCDEF");
        CameraStore store = CameraStore.load();
        store.camera("E10000001").account = PHONE;
        store.camera("E10000001").encrypt = true;
        store.save();

        // The player works under the token set here, so it must come before createPlayer.
        EZTokenController.setAuthToken(EZTokenController.getAuthToken(PHONE));
        EZSurfaceView view = new EZSurfaceView(RuntimeEnvironment.getApplication());
        view.createPlayer("E10000001", "ABCDEF", handler());
        await();
        // Only the last message is checked, and it must be the play-success code.
        assertEquals(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, lastWhat());
        assertTrue(view.capturePicture());

        // Index 0 is passed along with the serial, and the listener forwards the list with no
        // error.
        new MediaController().loadImage("E10000001", 0, new MediaController.OnLoadMediaListener() {
            @Override
            public void onLoadComplete(ArrayList<MediaEntity> list) {
                done(list, null);
            }
        });
        ArrayList<MediaEntity> gallery = await();
        // Exactly one picture is expected, the one just captured.
        assertEquals(1, gallery.size());
        byte[] picture = Files.readAllBytes(new File(gallery.get(0).getFilePath()).toPath());
        // The first two bytes must be the JPEG start-of-image marker, 0xFF 0xD8.
        assertEquals((byte) 0xFF, picture[0]);
        assertEquals((byte) 0xD8, picture[1]);
    }
}
