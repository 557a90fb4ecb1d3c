package cn.lanberen.lib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Byte packing for the socket frames (big-endian) and small app helpers.
 */
public class LibCommonUtils {

    /**
     * Reads four bytes from offset as a big-endian int.
     */
    public static int bytesToInt(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF);
    }

    /**
     * value as four big-endian bytes.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * value as eight big-endian bytes.
     */
    public static byte[] long2bytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (56 - i * 8));
        }
        return bytes;
    }

    /**
     * Hex text of bytes, two lowercase digits a byte separated by spaces, for logs; null stays
     * null.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * True when the app holds the runtime permission.
     */
    public static boolean checkPermissionExist(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Hides the middle four digits of a mobile number: 13812345678 becomes 138****5678.
     * Shorter texts are returned as they are.
     */
    public static String mobileFourHide(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Starts the launcher activity of another installed app.
     *
     * @throws ActivityNotFoundException when the app is not installed or has no launcher activity
     */
    public static void startActivityFromPackageName(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException("No launcher activity in " + packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
