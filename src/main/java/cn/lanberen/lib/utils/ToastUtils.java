package cn.lanberen.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts one at a time: a new toast replaces the one still on screen.
 */
public class ToastUtils {

    private static Toast mToast;

    /**
     * Shows msg as a short toast.
     */
    public static void show(Context context, String msg) {
        show(Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT));
    }

    /**
     * Shows a toast the caller has prepared (custom view, gravity, duration).
     */
    public static void show(Toast toast) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = toast;
        toast.show();
    }
}
