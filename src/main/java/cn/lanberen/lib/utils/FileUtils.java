package cn.lanberen.lib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * The app's media folders on shared storage.
 */
public class FileUtils {

    /** Folder on shared storage that holds the app's media folders. */
    private static final String ROOT = "RcuClient";

    /**
     * Path of the media folder name (e.g. "Video", "Capture_Picture"), created if missing, or
     * null when shared storage is not mounted.
     */
    public static String getDirectory(String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT + File.separator + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Hands path to the media scanner so that it shows in the gallery; for a folder, each file
     * in it is scanned.
     */
    public static void scannerFile(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        String[] paths;
        File[] files = file.listFiles();
        if (files != null) {
            paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].getPath();
            }
        } else {
            paths = new String[]{path};
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }
}
