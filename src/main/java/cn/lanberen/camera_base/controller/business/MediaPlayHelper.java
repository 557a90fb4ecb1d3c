package cn.lanberen.camera_base.controller.business;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Full-screen switching for a player screen.
 */
public class MediaPlayHelper {

    /** Hides the status bar. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Shows the status bar again. */
    public static void quitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
