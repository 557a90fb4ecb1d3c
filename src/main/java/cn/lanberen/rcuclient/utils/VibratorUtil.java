/*
 * Looks up the system Vibrator from the given Activity and runs it once for the given number of
 * milliseconds.
 */
package cn.lanberen.rcuclient.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration feedback (needs the VIBRATE permission).
 */
public class VibratorUtil {

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
