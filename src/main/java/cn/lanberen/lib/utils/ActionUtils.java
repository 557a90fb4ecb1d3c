package cn.lanberen.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts other apps on local files.
 */
public final class ActionUtils {

    private ActionUtils() {
    }

    /**
     * Opens file in a viewer for mimeType. The file is shared through the app's FileProvider
     * (authority "&lt;package&gt;.fileprovider") with read permission for the viewer.
     */
    public static void startActionView(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
